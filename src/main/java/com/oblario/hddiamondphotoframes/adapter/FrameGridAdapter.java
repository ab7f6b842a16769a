/*
 * Supplies a grid with one square image tile per frame drawable id, each tile as wide as the
 * column width the caller passes in. getItem returns the id at a position, and getItemId returns
 * the position itself.
 */
package com.oblario.hddiamondphotoframes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class FrameGridAdapter extends BaseAdapter {
	private Context context;
	private Integer[] frameIds;
	private int columnWidth;

	public FrameGridAdapter(Context context, Integer[] frameIds, int columnWidth) {
		this.context = context;
		this.frameIds = frameIds;
		this.columnWidth = columnWidth;
	}

	@Override
	public int getCount() {
		return frameIds.length;
	}

	@Override
	public Object getItem(int position) {
		return frameIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new tile and sets its drawable again,
		// including when the tile scrolls back into view.
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new GridView.LayoutParams(columnWidth, columnWidth));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(frameIds[position]);
		return imageView;
	}
}
