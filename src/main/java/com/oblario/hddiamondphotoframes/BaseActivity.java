package com.oblario.hddiamondphotoframes;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.oblario.hddiamondphotoframes.util.FrameRepository;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BaseActivity extends Activity {
	private AdView adView;
	private long adDelay;

	// banner of the given size at the end of the given view group, loaded once the screen shows
	protected void attachAdView(int rootViewGroupId, AdSize size) {
		adView = new AdView(this);
		adView.setAdSize(size);
		((ViewGroup) findViewById(rootViewGroupId)).addView(adView);
	}

	protected void setAdDelay(long millis) {
		adDelay = millis;
	}

	protected void setTitleVisible(boolean visible) {
		ActionBar actionBar = getActionBar();
		if (actionBar == null)
			return;
		if (visible)
			actionBar.show();
		else
			actionBar.hide();
	}

	protected void showMessage(String message) {
		FrameRepository.showMessage(this, message);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (adView != null) {
			// a view's delayed post starts counting once the view is on screen
			adView.postDelayed(new Runnable() {
				@Override
				public void run() {
					adView.loadAd(new AdRequest.Builder().build());
				}
			}, adDelay);
		}
	}
}
