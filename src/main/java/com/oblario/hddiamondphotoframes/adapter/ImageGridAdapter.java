/*
 * Shows image files as a grid of square thumbnails. Each tile is built on request by decoding the
 * whole file at its path, then cropping and scaling it to the column width. getItem returns the
 * path, so a click handler can tell which file was tapped.
 */
package com.oblario.hddiamondphotoframes.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<String> paths;
	private int columnWidth;

	public ImageGridAdapter(Activity activity, ArrayList<String> paths, int columnWidth) {
		this.activity = activity;
		this.paths = paths;
		this.columnWidth = columnWidth;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(activity);
		imageView.setLayoutParams(new GridView.LayoutParams(columnWidth, columnWidth));
		// extractThumbnail scales the image so that it covers the square, then crops the centre.
		// For example, a 400x200 picture in a 100-pixel column is scaled to 200x100 and keeps its
		// middle 100x100, which is the original's central 200x200.
		imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(
				BitmapFactory.decodeFile(paths.get(position)), columnWidth, columnWidth));
		return imageView;
	}
}
