/*
 * Checks the app's launch points and the banner timing on the saved-pictures screen. The first
 * test finds each launcher activity of the package, starts it, and expects exactly the chooser and
 * the saved-pictures grid, in that order, with neither finishing during setup. The second checks
 * that the grid hides its action bar, and that its banner, added last to the root view group,
 * stays hidden until the delayed load runs.
 */
package com.oblario.hddiamondphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherEntriesStartChooserAndSavedPictures() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		List<String> names = new ArrayList<String>();
		// Each match is built with the launcher intent aimed at its class name, and must not be
		// finishing once setup completes.
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
			names.add(info.activityInfo.name);
			Activity activity = Robolectric.buildActivity(
					Class.forName(info.activityInfo.name).asSubclass(Activity.class),
					new Intent(main).setClassName(context, info.activityInfo.name)).setup().get();
			assertFalse(activity.isFinishing());
		}
		assertEquals(Arrays.asList(GalleryActivity.class.getName(),
				GridViewActivity.class.getName()), names);
	}

	@Test
	public void savedPicturesHideTitleAndLoadBannerAfterItsDelay() {
		Activity activity = Robolectric.setupActivity(GridViewActivity.class);
		assertFalse(activity.getActionBar().isShowing());
		ViewGroup root = activity.findViewById(R.id.rootViewGroup);
		View banner = root.getChildAt(root.getChildCount() - 1);
		assertTrue(banner instanceof AdView);
		// The banner must still be hidden at 5900 ms and shown by 6000 ms, which pins the screen's
		// delay after onPostCreate to that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
		assertEquals(View.GONE, banner.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
