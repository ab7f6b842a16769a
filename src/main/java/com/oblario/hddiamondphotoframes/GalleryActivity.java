/*
 * Lets the user pick a frame for an image path received from the previous screen. Frame resource
 * ids from FrameRepository fill a two-column grid. Tapping one opens ImageEditingActivity with the
 * same "imgpath" extra and the frame's index as "imgframe", then closes this screen. The path and
 * the chosen index are also kept in static fields, which outlive this activity.
 */
package com.oblario.hddiamondphotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.oblario.hddiamondphotoframes.adapter.FrameGridAdapter;
import com.oblario.hddiamondphotoframes.helper.ImageHelper;
import com.oblario.hddiamondphotoframes.util.FrameRepository;
import com.google.android.gms.ads.AdSize;

public class GalleryActivity extends BaseActivity {
	private ImageHelper imageHelper;
	private int columnWidth;
	GridView gridView;
	public static int selectedFrame;
	public static String imagePath;

	private static Integer[] frameIds;

	// two columns with 8dp of padding around and between them
	private void setupGrid() {
		final float padding = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8.0f,
				getResources().getDisplayMetrics());

		// Screen width minus three paddings (left, middle and right), split between two columns.
		// For example, 1080 px at 3x density gives 24 px padding and (1080 - 72) / 2 = 504 px per
		// column.
		columnWidth = (int) ((imageHelper.getScreenWidth() - (3.0f * padding)) / 2.0f);

		gridView.setNumColumns(2);
		gridView.setColumnWidth(columnWidth);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int) padding, (int) padding, (int) padding,
				(int) padding);
		gridView.setHorizontalSpacing((int) padding);
		gridView.setVerticalSpacing((int) padding);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery);
		imagePath = getIntent().getStringExtra("imgpath");
		attachAdView(R.id.rootViewGroup, new AdSize(AdSize.FULL_WIDTH, 150));

		imageHelper = new ImageHelper(this);

		frameIds = FrameRepository.frameIds;

		gridView = (GridView) findViewById(R.id.gallerygrid);
		setupGrid();
		gridView.setAdapter(new FrameGridAdapter(this, frameIds, columnWidth));
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id){
				startActivity(new Intent(GalleryActivity.this,
				ImageEditingActivity.class).putExtra("imgpath",
					imagePath).putExtra("imgframe", position));
		        finish();
				// finish() only schedules the close, so this line still runs and records the
				// index.
				selectedFrame = position;
			}
		});
	}
}
