/*
 * Drives the frame chooser and the photo editor through Robolectric and checks each editor action
 * end to end: opening with a path and a frame, picking or capturing a new photo, dragging and
 * rotating, switching frames, saving, sharing and setting the wallpaper. Pictures are written into
 * the app folder on the emulated external storage, and each test gives its pictures different
 * widths, so a shown photo is recognised by its decoded width. After each click the main looper is
 * idled, so posted work and dialogs settle before the asserts run.
 */
package com.oblario.hddiamondphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import com.oblario.hddiamondphotoframes.util.FrameRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * This is the folder the app saves into and lists from: the app name under external storage.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(),
			context.getString(R.string.app_name));
	private ImageEditingActivity editor;

	// a picture of the given width, told apart by it once decoded
	static File writePicture(File file, int width) throws IOException {
		// Creates the app folder on first use; the tests read back only the width, never the
		// 30-pixel height.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	private ImageView openEditor(String path) {
		editor = Robolectric.buildActivity(ImageEditingActivity.class, new Intent()
				.putExtra("imgpath", path).putExtra("imgframe", 1)).setup().get();
		return editor.findViewById(R.id.img_movable);
	}

	private void click(int id) {
		editor.findViewById(id).performClick();
		// Runs any work the click posted to the main thread, such as showing a dialog, before the
		// test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the width of the bitmap the view currently draws, which tells the 40-, 50- and
	 * 60-pixel test pictures apart.
	 */
	private static int photoWidth(ImageView photo) {
		return ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
	}

	/**
	 * Frames are compared by their top-left pixel alone, taken from the decoded resource and from
	 * the editor's frame background.
	 */
	private void assertFrame(int frame) {
		assertEquals(BitmapFactory.decodeResource(context.getResources(),
				FrameRepository.frameIds[frame]).getPixel(0, 0),
				((BitmapDrawable) editor.frameImage.getBackground()).getBitmap().getPixel(0, 0));
	}

	@Test
	public void chooserOpensEditorWithTappedFrameAndGivenPath() {
		// The path extra given to the chooser must reach the editor unchanged.
		GalleryActivity chooser = Robolectric.buildActivity(GalleryActivity.class,
				new Intent().putExtra("imgpath", "/photo.jpg")).setup().get();
		GridView grid = chooser.findViewById(R.id.gallerygrid);
		assertEquals(2, grid.getNumColumns());
		assertEquals(FrameRepository.frameIds.length, grid.getAdapter().getCount());

		// Tapping position 2 must start the editor with frame index 2 and leave the chooser
		// finishing.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent next = shadowOf(chooser).getNextStartedActivity();
		assertEquals(ImageEditingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("imgframe", -1));
		assertEquals("/photo.jpg", next.getStringExtra("imgpath"));
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void editorShowsChosenFrameOverPhotoFromPath() throws IOException {
		ImageView photo = openEditor(writePicture(new File(folder, "a.jpg"), 40).getPath());
		assertFrame(1);
		assertEquals(40, photoWidth(photo));
	}

	@Test
	public void galleryPickShowsPhotoWithRotationResetAndCancelChangesNothing() throws IOException {
		ImageView photo = openEditor(writePicture(new File(folder, "a.jpg"), 40).getPath());
		ShadowActivity shadow = shadowOf(editor);
		// A rotation set before the pick shows the two outcomes: a cancelled pick keeps it, and a
		// successful pick resets it to zero.
		photo.setRotation(40);
		click(R.id.img_gallery);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals(40, photoWidth(photo));
		assertEquals(40f, photo.getRotation(), 0f);

		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The content Uri is backed by the 60-pixel b.jpg, so a width of 60 after the OK result
		// proves the picked picture replaced the 40-pixel one from the path.
		shadowOf(context.getContentResolver()).registerInputStream(picked,
				new FileInputStream(writePicture(new File(folder, "b.jpg"), 60)));
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(60, photoWidth(photo));
		assertEquals(0f, photo.getRotation(), 0f);
	}

	// the platform's media provider, which Robolectric lacks: a file it scans keeps its own Uri
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Every call returns the path given as arg as a file Uri under EXTRA_STREAM, whatever
			// the method name.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void cameraWritesToTempFileAndItsPhotoIsShown() throws IOException {
		// Installs the provider under the media store authority before the editor starts, so any
		// call made there answers with a file Uri.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		ImageView photo = openEditor(null);
		click(R.id.img_camera);
		Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The capture must be told to write to a file Uri of IMG.tmp in the app folder.
		assertEquals(Uri.fromFile(new File(folder, "IMG.tmp")), output);

		// Plays the camera's part: it writes a 50-pixel picture where the intent asked and returns
		// OK with no data, so the photo can only come from the output Uri.
		writePicture(new File(output.getPath()), 50);
		shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(50, photoWidth(photo));
	}

	@Test
	public void cameraWithoutItsFolderSaysSoAndCapturesNothing() throws IOException {
		File storage = Environment.getExternalStorageDirectory();
		// Replacing the storage directory with a plain file means the app folder can't be created
		// under it, and the editor must report that with a toast and start no capture.
		storage.delete();
		storage.createNewFile();
		openEditor(null);
		click(R.id.img_camera);
		assertEquals("sd card not present", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivityForResult());
	}

	@Test
	public void dragMovesAndButtonsRotateThePhoto() {
		ImageView photo = openEditor(null);
		float x = photo.getX(), y = photo.getY();
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 90, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 150, 80, 0));
		// The down event is at (100,100), then moves go to (130,90) and (150,80). Each move adds
		// the travel since the last event, 30 then 20 in x and -10 twice in y, for a total of +50
		// and -20.
		assertEquals(x + 50, photo.getX(), 0.01f);
		assertEquals(y - 20, photo.getY(), 0.01f);

		// Each rotate button turns the photo by 20 degrees: one left gives -20, then two rights
		// give +20.
		click(R.id.img_LeftR);
		assertEquals(-20f, photo.getRotation(), 0f);
		click(R.id.img_RightR);
		click(R.id.img_RightR);
		assertEquals(20f, photo.getRotation(), 0f);
	}

	@Test
	public void framesDialogSetsTappedOrSelectedFrame() {
		openEditor(null);
		// The dialog offers two ways to choose. Tapping an item applies it at once, and selecting
		// an item then pressing the select button applies the selection; both must close the
		// dialog.
		click(R.id.loadframes);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Choose Frame here...", shadowOf(dialog).getTitle());
		Gallery gallery = dialog.findViewById(R.id.gallerydlg);
		assertEquals(FrameRepository.frameIds.length, gallery.getAdapter().getCount());
		gallery.performItemClick(null, 3, 3);
		assertFrame(3);
		assertFalse(dialog.isShowing());

		click(R.id.loadframes);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((Gallery) dialog.findViewById(R.id.gallerydlg)).setSelection(2);
		// Lets the gallery's selection settle before the select button reads it.
		shadowOf(Looper.getMainLooper()).idle();
		dialog.findViewById(R.id.seldlgframe).performClick();
		assertFrame(2);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void saveWritesJpegIntoAppFolderAndScansIt() throws IOException {
		openEditor(null);
		click(R.id.save);
		// Exactly one file must appear. It must be named by digits with a .jpg extension, hold
		// JPEG content as sniffed from its first bytes, be handed to the media scanner, and be
		// announced by a toast naming the folder.
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
		assertEquals("image/jpeg", URLConnection.guessContentTypeFromStream(
				new BufferedInputStream(new FileInputStream(saved[0]))));
		assertEquals(Collections.singleton(saved[0].getPath()),
				ShadowMediaScannerConnection.getSavedPaths());
		// The expected toast text has two spaces before the folder name.
		assertEquals("Image is Saved in  " + folder.getName(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareWritesTempJpegAndOffersToSendIt() {
		openEditor(null);
		click(R.id.sharebut);
		// The shared image is written as temp.jpg at the storage root, outside the app folder, and
		// offered through a chooser that wraps a JPEG send intent.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "temp.jpg").length() > 0);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
	}

	@Test
	public void wallpaperIsSetOnYesOnly() {
		openEditor(null);
		WallpaperManager wallpaper = WallpaperManager.getInstance(context);
		click(R.id.setwall);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The negative button must close the dialog without setting any system wallpaper; only the
		// positive button sets it and shows the success toast.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

		click(R.id.setwall);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals("Wallpaper Successfully Changed", ShadowToast.getTextOfLatestToast());
	}
}
