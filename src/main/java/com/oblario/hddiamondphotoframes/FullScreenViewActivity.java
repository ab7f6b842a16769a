/*
 * Shows the images listed by ImageHelper in a swipeable ViewPager, opening at the index passed in
 * the "position" extra, and lets the visible one be shared. The page-change listener keeps the
 * position field in step with the page on screen. The share button reads that field to pick a path
 * from imagePaths and hands the file to a share chooser. The extra is only an index, so it matches
 * the caller's grid only while both read the paths in the same order.
 */
package com.oblario.hddiamondphotoframes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.oblario.hddiamondphotoframes.adapter.FullScreenPagerAdapter;
import com.oblario.hddiamondphotoframes.helper.ImageHelper;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.util.ArrayList;

public class FullScreenViewActivity extends BaseActivity {
	private ImageHelper imageHelper;
	private FullScreenPagerAdapter adapter;
	private ViewPager pager;
	private ImageView shareButton;
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_view);
		attachAdView(R.id.rootViewGroup, new AdSize(AdSize.FULL_WIDTH, 150));

		pager = (ViewPager) findViewById(R.id.pager);
		shareButton = (ImageView) findViewById(R.id.sharesaveimg);
		imageHelper = new ImageHelper(getApplicationContext());

		position = getIntent().getIntExtra("position", 0);
		imagePaths = imageHelper.getImagePaths();

		adapter = new FullScreenPagerAdapter(
                FullScreenViewActivity.this, imageHelper.getImagePaths());

		// The adapter is set before the current item because ViewPager ignores setCurrentItem
		// while it has no pages.
		pager.setAdapter(adapter);
		pager.setCurrentItem(position);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int selectedPosition) {
				Log.e("FullScreenViewActivity", "onPageSelected: " + selectedPosition);
				// Records the visible page so a later share sends the image the user is looking
				// at.
				position = selectedPosition;
			}

			@Override
			public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				Log.e("Corvin", ""
						+ imagePaths.get(position));
				Log.e("On sharemyimg", "position\n" + position);
				shareIntent
						.putExtra(
								Intent.EXTRA_STREAM,
								Uri.fromFile(new File(imagePaths
										.get(position))));
				shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				startActivity(Intent.createChooser(shareIntent,
						"Share Image"));
			}
			
		});
	}
}
