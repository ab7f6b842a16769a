/*
 * Checks the saved-pictures side of the app: which files in the app folder get listed, the grid
 * that shows them, and the full-screen pager opened from a tap, down to sharing the picture shown
 * after a swipe. Every file is written as a 40-pixel JPEG whatever its name, so the non-picture
 * names exercise the filter.
 */
package com.oblario.hddiamondphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;

import com.oblario.hddiamondphotoframes.helper.ImageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final File folder = new File(Environment.getExternalStorageDirectory(),
			context.getString(R.string.app_name));

	/**
	 * The content is JPEG data whatever the extension, so only the name decides whether a file is
	 * listed.
	 */
	private void savePictures(String... names) throws IOException {
		for (String name : names)
			EditorTest.writePicture(new File(folder, name), 40);
	}

	@Test
	public void onlyPicturesOfTheAppFolderAreListed() throws IOException {
		ImageHelper helper = new ImageHelper(context);
		// With nothing saved yet, the list is empty.
		assertTrue(helper.getImagePaths().isEmpty());

		savePictures("1.jpg", "2.JPEG", "3.png", "IMG.tmp", "notes.txt");
		// The expected paths are in name order, with the upper-case extension kept and the temp
		// and text files dropped.
		assertEquals(Arrays.asList(new File(folder, "1.jpg").getPath(),
				new File(folder, "2.JPEG").getPath(), new File(folder, "3.png").getPath()),
				helper.getImagePaths());
	}

	@Test
	public void gridShowsSavedPicturesAndTapOpensFullScreenAtIt() throws IOException {
		savePictures("1.jpg", "2.jpg", "IMG.tmp");
		GridViewActivity activity = Robolectric.setupActivity(GridViewActivity.class);
		GridView grid = activity.findViewById(R.id.grid_view);
		assertEquals(2, grid.getNumColumns());
		// Of the three files, only the two .jpg ones count; IMG.tmp is left out.
		assertEquals(2, grid.getAdapter().getCount());

		// Tapping position 1 must open the full-screen view with 1 as the "position" extra.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreenViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("position", -1));
	}

	@Test
	public void fullScreenSharesThePictureOnScreenAfterASwipe() throws IOException {
		savePictures("1.jpg", "2.jpg", "3.jpg");
		FullScreenViewActivity activity = Robolectric.buildActivity(FullScreenViewActivity.class,
				new Intent().putExtra("position", 1)).setup().get();
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());

		// Swipes left: down at x 250, then moves every 20 pixels from 230 to 50, each timed one
		// millisecond per pixel travelled, then up at 50 after 200 ms. That 200-pixel drag carries
		// the pager to the next page.
		long down = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 250, 100, 0));
		for (int x = 230; x >= 50; x -= 20)
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 250 - x, MotionEvent.ACTION_MOVE, x, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 50, 100, 0));
		// Idling for a second lets the settle animation finish, so the current item reads 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, pager.getCurrentItem());

		activity.findViewById(R.id.sharesaveimg).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The share must carry a file Uri of 3.jpg, the picture on screen after the swipe, not
		// 2.jpg at the starting position.
		assertEquals(Uri.fromFile(new File(folder, "3.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
