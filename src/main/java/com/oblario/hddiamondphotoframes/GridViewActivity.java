/*
 * Shows every image path ImageHelper returns as thumbnails in a two-column grid and opens the
 * full-screen pager on a tap. setupGrid must run before the adapter is built because it computes
 * the column width the adapter is given. Only the tapped index is passed on, and
 * FullScreenViewActivity reloads the path list itself.
 */
package com.oblario.hddiamondphotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.oblario.hddiamondphotoframes.adapter.ImageGridAdapter;
import com.oblario.hddiamondphotoframes.helper.ImageHelper;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;

public class GridViewActivity extends BaseActivity {
	private ImageHelper imageHelper;
	private ImageGridAdapter adapter;
	private GridView gridView;
	private int columnWidth;
	private ArrayList<String> imagePaths = new ArrayList<String>();

	// two columns with 8dp of padding around and between them
	private void setupGrid() {
		final float padding = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8.0f,
				getResources().getDisplayMetrics());

		// Width minus three paddings, halved. For example, 720 px at 2x density gives 16 px
		// padding and (720 - 48) / 2 = 336 px columns.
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
		setContentView(R.layout.activity_grid_view);
		attachAdView(R.id.rootViewGroup, new AdSize(AdSize.FULL_WIDTH, 150));
		setTitleVisible(false);
		setAdDelay(6000L);
		
		gridView = (GridView) findViewById(R.id.grid_view);

		imageHelper = new ImageHelper(this);

		setupGrid();

		imagePaths = imageHelper.getImagePaths();

		adapter = new ImageGridAdapter(this, imagePaths, columnWidth);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent i = new Intent(GridViewActivity.this, FullScreenViewActivity.class);
	            // The index follows this grid's order, and the full-screen pager relies on its own
	            // list having the same order.
	            i.putExtra("position", position);
	            startActivity(i);
			}
		});
	}
}
