/*
 * Lists the pictures in the folder named after the app at the root of external storage, and
 * reports the screen width in pixels.
 */
package com.oblario.hddiamondphotoframes.helper;

import android.content.Context;
import android.os.Environment;

import com.oblario.hddiamondphotoframes.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageHelper {
	private Context context;

	public ImageHelper(Context context) {
		this.context = context;
	}

	// the pictures saved in the app's folder, oldest first
	public ArrayList<String> getImagePaths() {
		ArrayList<String> paths = new ArrayList<String>();
		File[] files = new File(Environment.getExternalStorageDirectory(),
				context.getString(R.string.app_name)).listFiles();
		// listFiles returns null when the folder is missing or can't be read, and that case yields
		// an empty list rather than an error.
		if (files == null)
			return paths;
		// Files sort by path name, so "10.jpg" comes before "2.jpg".
		Arrays.sort(files);
		for (File file : files) {
			// The name is lowercased before matching, so "2.JPEG" is kept while "IMG.tmp" and
			// "notes.txt" are skipped.
			if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)"))
				paths.add(file.getAbsolutePath());
		}
		return paths;
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
