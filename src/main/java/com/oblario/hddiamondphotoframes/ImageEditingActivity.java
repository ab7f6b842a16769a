/*
 * Lets the user place a photo over a decorative frame and then save it, share it or set it as
 * wallpaper. The photo arrives as a file path and the frame as an index into
 * FrameRepository.frameIds. The photo can be replaced from the camera or the gallery through
 * startActivityForResult, and onActivityResult handles request code 1 or 0. Every toolbar button
 * uses ToolbarClickListener, which tells the buttons apart by identity. Each output first captures
 * the mainframe layout with captureView, so what the frame and the moved, rotated photo show on
 * screen is what gets written.
 */
package com.oblario.hddiamondphotoframes;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.oblario.hddiamondphotoframes.listener.FrameTouchListener;
import com.oblario.hddiamondphotoframes.util.BitmapLoader;
import com.oblario.hddiamondphotoframes.util.FrameRepository;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageEditingActivity extends BaseActivity {
	ImageView saveButton;
	ImageView shareButton;
	ImageView loadFramesButton;
	ImageView wallpaperButton;
	ImageView cameraButton;
	ImageView galleryButton;
	ImageView leftRotateButton;
	ImageView rightRotateButton;
	FrameLayout mainFrame;
	ImageView frameImage;
	int screenWidth;
	int screenHeight;
	String savedFileName;
	AlertDialog dialog;
	AlertDialog galleryDialog;
	AlertDialog.Builder galleryDialogBuilder;
	Bitmap bitmap = null;
	/**
	 * Index of the frame last highlighted or tapped in the frame picker dialog. It is static, so
	 * every instance shares it.
	 */
	public static int selectedFrame;
	private ImageView movableImage;

	/**
	 * The output URI is kept in FrameRepository so onActivityResult can read the photo back. If no
	 * temp file could be made, no camera is launched and the tap does nothing.
	 */
	private void launchCamera() {
		FrameRepository.tempImageUri = getImageUri();
		Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (FrameRepository.tempImageUri != null) {
			intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					FrameRepository.tempImageUri);
			// request code 1: camera capture
			startActivityForResult(intentCamera, 1);
		}
	}

	/**
	 * Returns IMG.tmp inside a folder named after the app on external storage, creating the folder
	 * if needed. It returns null, after showing a message, when the folder neither exists nor can
	 * be made. Every capture uses the same name, so a new photo replaces the last one.
	 */
	private File createTempImageFile() {
		String thisApp = getResources().getString(R.string.app_name);

		File dir = new File(Environment.getExternalStorageDirectory()
				+ File.separator + thisApp);
		if (!dir.exists() && !dir.mkdirs()) {
			Log.d(thisApp, "Oops! Failed create " + thisApp + " directory");
			FrameRepository.showMessage(this, "sd card not present");
			return null;
		}else{
			File tempImageFile = new File(dir.getPath() + File.separator
					+ "IMG.tmp");
			return tempImageFile;
		}
	}

	private void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// request code 0: gallery pick
		startActivityForResult(intent, 0);
	}

	/**
	 * Shows the bitmap held in BitmapHolder and resets rotation to 0, so earlier rotate taps don't
	 * carry over to the new photo.
	 */
	private void showCapturedBitmap() {
		try {
			Bitmap b = BitmapHolder.get();
			movableImage.setImageBitmap(b);
				movableImage.setRotation(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders the view through its drawing cache and copies the result with createBitmap before
	 * the cache is switched off again.
	 */
	protected Bitmap captureView(View view) {
		view.buildDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		return bmp;
	}


	/**
	 * Wraps the temp file as a file URI, or returns null when createTempImageFile fails or throws
	 * NullPointerException.
	 */
	public Uri getImageUri() {
		Uri uri = null;

		File cachedImage = null;
		try {
			cachedImage = createTempImageFile();
		} catch (NullPointerException e) {
			cachedImage = null;
			e.printStackTrace();
		}

		if (cachedImage != null)
			uri = Uri.fromFile(cachedImage);
		return uri;
	}

	public void setAsWallpaper() {
		try {
			mainFrame = (FrameLayout) findViewById(R.id.mainframe);
			// The captured layout is stretched to the screen's pixel size before it is set. For
			// example, a 1080 x 1200 capture becomes 1080 x 1920 on a screen of that size.
			Bitmap b = Bitmap.createScaledBitmap(captureView(mainFrame), screenWidth, screenHeight, true);
			WallpaperManager w = WallpaperManager.getInstance(this);
			w.setWallpaperOffsetSteps(1, 1);
			w.suggestDesiredDimensions(screenWidth, screenHeight);
			WallpaperManager myWallpaperManager = WallpaperManager
					.getInstance(getApplicationContext());
			// An IOException from setBitmap and any other failure both end in an error message
			// instead of a crash.
			try {
				myWallpaperManager.setBitmap(b);
				myWallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
				Toast.makeText(getApplicationContext(),
						"Wallpaper Successfully Changed", Toast.LENGTH_SHORT)
						.show();
			} catch (IOException e) {
				e.printStackTrace();
				showMessage("Unable to set Wallpaer");
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Unable to set Wallpaer", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void shareImage() {
		mainFrame = (FrameLayout) findViewById(R.id.mainframe);
		Bitmap framedBitmap = captureView(mainFrame);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		framedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// The JPEG goes to temp.jpg at the root of external storage. Opening the stream truncates
		// the file, so each share overwrites the previous one. If writing fails, no chooser is
		// shown.
		File f = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "temp.jpg");
		try {
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
			fo.close();
		} catch (IOException e) {
			e.printStackTrace();
			showMessage("Unable to share image");
			return;
		}
		share.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(f));
		startActivity(Intent.createChooser(share, "Share Image"));

	}

	/**
	 * The dialog can't be cancelled, so the user must answer. Both buttons close it through the
	 * dialog field, which holds this dialog once create() has run.
	 */
	public void showWallpaperDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage("Do you want to Set this photo frame as Wallpaper?");
		builder.setTitle("Choose an operation");

		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialogInterface, int which) {
						setAsWallpaper();
						dialog.dismiss();
					}
				});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int which) {
				dialog.dismiss();
			}
		});

		dialog = builder.create();
		dialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick returns early and leaves the current photo in place.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		// The gallery result carries the picked image's content URI in data.
		case 0: // gallery pick
			try {
				BitmapHolder.set(BitmapLoader.load(this, data.getData()));
				showCapturedBitmap();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 1: // camera capture

			// The camera writes to the URI saved by launchCamera, so the photo is read from there
			// rather than from data. If loading fails, null is stored and shown.
			Bitmap bmp = null;

			try {
				bmp = BitmapLoader.load(this, FrameRepository.tempImageUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			BitmapHolder.set(bmp);
			showCapturedBitmap();
			break;
		}
	}

	/**
	 * Supplies one ImageView per frame resource, stretched to fill its cell, for the picker
	 * dialog. Both item and id are simply the position.
	 */
	public class FrameGalleryAdapter extends BaseAdapter {
		private Context context;

		public FrameGalleryAdapter(Context context) {
			this.context = context;

		}

		@Override
		public int getCount() {
			return FrameRepository.frameIds.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View listView, ViewGroup parent) {
			ImageView image = new ImageView(context);
			image.setImageResource(FrameRepository.frameIds[position]);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			return image;
		}
	}

	/**
	 * One class serves every toolbar button by comparing the clicked view against the fields set
	 * in onCreate, so those fields must be assigned before any click.
	 */
	public class ToolbarClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == loadFramesButton) {
				LayoutInflater layoutInflater = LayoutInflater
						.from(ImageEditingActivity.this);
				View view = layoutInflater.inflate(R.layout.dialoggallery, null);
				// The dialog is rebuilt on every tap. Highlighting an item only records its index,
				// while tapping an item or the select button applies the frame and closes the
				// dialog. galleryDialog is assigned after the listeners are set, but they only run
				// once the dialog is shown.
				galleryDialogBuilder = new AlertDialog.Builder(
						ImageEditingActivity.this).setView(view).setTitle("Choose Frame here...");

				Gallery gallery = (Gallery) view.findViewById(R.id.gallerydlg);
				Button selectButton = (Button) view.findViewById(R.id.seldlgframe);

				gallery.setAdapter(new FrameGalleryAdapter(
						ImageEditingActivity.this));

				gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View convertView, int position, long id) {
						selectedFrame = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// do nothing
					}
				});
				gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View convertView,
							int position, long id) {
						selectedFrame = position;
						frameImage
								.setBackgroundResource(FrameRepository.frameIds[selectedFrame]);
						galleryDialog.dismiss();
					}
				});
				selectButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						frameImage
						.setBackgroundResource(FrameRepository.frameIds[selectedFrame]);
						galleryDialog.dismiss();
					}
				});
				galleryDialog = galleryDialogBuilder.create();
				galleryDialog.show();
			} else if (v == cameraButton) {
				launchCamera();
			} else if (v == saveButton) {
				showMessage("Please wait,Saving Image in to Device...");

				mainFrame = (FrameLayout) findViewById(R.id.mainframe);
				frameImage = (ImageView) findViewById(R.id.image_frame);

				Log.v("savebut clicked", "");
				mainFrame.setDrawingCacheEnabled(true);
				bitmap = captureView(mainFrame);

				try {
					// Saved images go to a folder named after the app on external storage, each
					// named by the current time in milliseconds plus .jpg.
					File file = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ getResources().getString(R.string.app_name)
							+ "/");

					file.mkdirs();
					savedFileName = Long.toString(System
							.currentTimeMillis())
							+ ".jpg";
					Log.d("image", "" + savedFileName);

					File newFile = new File(file, savedFileName);

					FileOutputStream out = new FileOutputStream(newFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

					out.flush();
					out.close();

					String[] paths = new String[] { newFile.toString() };

					// Registers the new file with the media scanner so gallery apps can list it.
					// The completion callback does nothing.
					MediaScannerConnection.scanFile(
							ImageEditingActivity.this, paths, null,
							new MediaScannerConnection.OnScanCompletedListener() {
								@Override
								public void onScanCompleted(String path, Uri uri) {
								}
							});
					Toast.makeText(
							getApplicationContext(),
							"Image is Saved in  "
									+ newFile.getParentFile().getName(), Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e) {
					e.printStackTrace();
					showMessage("Unable to save image");
				}
			} else if (v == shareButton) {
				Log.v("Textbut clicked", "");
				shareImage();
			} else if (v == wallpaperButton) {
				showWallpaperDialog();
			} else if (v == galleryButton) {
				pickImageFromGallery();
			} else if (v == leftRotateButton) {
				// Each tap turns the photo by 20 degrees, so two left taps from 0 give -40.
				movableImage.setRotation(movableImage.getRotation() - 20f);
			} else if (v == rightRotateButton) {
				movableImage.setRotation(movableImage.getRotation() + 20f);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_editing);
		setTitleVisible(true);

		// Raw display size in pixels, used later to size the wallpaper.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		shareButton = (ImageView) findViewById(R.id.sharebut);
		loadFramesButton = (ImageView) findViewById(R.id.loadframes);
		wallpaperButton = (ImageView) findViewById(R.id.setwall);
		movableImage = (ImageView) findViewById(R.id.img_movable);
		mainFrame = (FrameLayout) findViewById(R.id.mainframe);
		frameImage = (ImageView) findViewById(R.id.image_frame);
		saveButton = (ImageView) findViewById(R.id.save);
		cameraButton = (ImageView) findViewById(R.id.img_camera);
		galleryButton = (ImageView) findViewById(R.id.img_gallery);
		leftRotateButton = (ImageView) findViewById(R.id.img_LeftR);
		rightRotateButton = (ImageView) findViewById(R.id.img_RightR);

		movableImage.setOnTouchListener(new FrameTouchListener(this));

		// The frame comes from the "imgframe" index (default 0), and the photo is decoded from the
		// "imgpath" file path sent by GalleryActivity.
		frameImage.setBackgroundResource(FrameRepository.frameIds[getIntent()
				.getIntExtra("imgframe", 0)]);
		movableImage.setImageBitmap(BitmapFactory.decodeFile(getIntent()
				.getStringExtra("imgpath")));

		loadFramesButton.setOnClickListener(new ToolbarClickListener());
		shareButton.setOnClickListener(new ToolbarClickListener());
		wallpaperButton.setOnClickListener(new ToolbarClickListener());
		saveButton.setOnClickListener(new ToolbarClickListener());
		cameraButton.setOnClickListener(new ToolbarClickListener());
		galleryButton.setOnClickListener(new ToolbarClickListener());
		leftRotateButton.setOnClickListener(new ToolbarClickListener());
		rightRotateButton.setOnClickListener(new ToolbarClickListener());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
