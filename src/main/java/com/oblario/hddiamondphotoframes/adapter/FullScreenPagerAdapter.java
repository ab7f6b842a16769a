/*
 * Feeds a pager one page per image file path. When the pager asks for a page, the file is decoded
 * into an image view that is centred and keeps its aspect ratio, and that view is removed again
 * when the pager drops the page.
 */
package com.oblario.hddiamondphotoframes.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class FullScreenPagerAdapter extends PagerAdapter {
	private Activity activity;
	private ArrayList<String> paths;

	public FullScreenPagerAdapter(Activity activity, ArrayList<String> paths) {
		this.activity = activity;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page object, so identity is the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Each time a page is instantiated, the file is decoded at full size; if decoding fails,
		// the page shows nothing.
		imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
