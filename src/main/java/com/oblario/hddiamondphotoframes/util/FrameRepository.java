/*
 * Holds the app-wide list of frame drawables, a shared Uri for the camera's output, and a short
 * toast helper. Frames are referred to by their index in this array, as the tests do with the
 * frame extra.
 */
package com.oblario.hddiamondphotoframes.util;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.oblario.hddiamondphotoframes.R;

public class FrameRepository {
	public static Integer[] frameIds = { R.drawable.frame1, R.drawable.frame2,
			R.drawable.frame3, R.drawable.frame4 };

	// where the camera writes the photo it takes
	public static Uri tempImageUri;

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
