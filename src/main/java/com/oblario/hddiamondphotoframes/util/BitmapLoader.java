/*
 * Decodes the picture behind a content Uri into a bitmap. The stream it opens is closed even when
 * decoding throws.
 */
package com.oblario.hddiamondphotoframes.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
	public static Bitmap load(Context context, Uri uri) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
