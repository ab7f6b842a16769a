// Stand-in for the ad SDK's AdSize (the ad service is not rebuilt here): a banner's size in dp.
package com.google.android.gms.ads;

public final class AdSize {
	public static final int FULL_WIDTH = -1;

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
