package com.oblario.hddiamondphotoframes;

import android.graphics.Bitmap;

// the photo being framed, handed from a pick or a capture to the editor's view
public class BitmapHolder {
	private static Bitmap bitmap;

	public static Bitmap get() {
		return bitmap;
	}

	public static void set(Bitmap b) {
		bitmap = b;
	}
}
