// Stand-in for the ad SDK's AdView (the ad service is not rebuilt here): it loads nothing from
// anywhere; once asked to load, it shows a plain grey box of its size in the banner slot.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setAdSize(AdSize size) {
		float density = getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams(size.width == AdSize.FULL_WIDTH
				? ViewGroup.LayoutParams.MATCH_PARENT : (int) (size.width * density),
				(int) (size.height * density)));
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.LTGRAY);
		setVisibility(VISIBLE);
	}
}
