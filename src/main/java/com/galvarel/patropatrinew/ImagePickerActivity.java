/*
 * Runs a one-shot image pick. onCreate reads the options from the starting intent and launches
 * either the camera or the gallery; the camera writes into a fresh cache file shared through
 * FileProvider. onActivityResult then decodes the returned picture, crops and scales it if asked,
 * writes it as PNG into the cache folder and finishes with its file Uri. The option fields and
 * cameraFile are set in onCreate and read in onActivityResult. showImagePickerOptions lets a
 * caller choose the source beforehand, and clearCache empties the folder that both kinds of file
 * go into.
 */
package com.galvarel.patropatrinew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera (image_picker_option 0) or picks one from the gallery (1),
 * crops it to the locked aspect ratio, scales it down to the maximum size when asked, saves it in
 * the cache folder "camera" and returns its Uri under "path". Backing out returns RESULT_CANCELED.
 */
public class ImagePickerActivity extends AppCompatActivity
{
	/**
	 * Callback for showImagePickerOptions: list item 0 calls onTakeCameraSelected, and any other
	 * item calls onChooseGallerySelected.
	 */
	public
	interface PickerOptionListener
	{
		void onTakeCameraSelected();

		void onChooseGallerySelected();
	}

	/**
	 * These double as the image_picker_option values: 0 takes the camera branch in onCreate and
	 * makes onActivityResult read cameraFile; 1 and any other value go to the gallery.
	 */
	private static final int REQUEST_IMAGE_CAPTURE = 0;
	private static final int REQUEST_GALLERY_IMAGE = 1;

	/**
	 * Copied from the intent extras in onCreate; the defaults are no crop, a 1:1 ratio, no cap and
	 * a 1000 x 1000 cap size.
	 */
	private boolean lockAspectRatio, setBitmapMaxWidthHeight;
	private int     aspectRatioX, aspectRatioY, maxWidth, maxHeight;
	/**
	 * Set only on the camera branch; it is both where the camera app writes and where
	 * onActivityResult reads the picture back.
	 */
	private File    cameraFile;

	@Override
	protected
	void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		lockAspectRatio = intent.getBooleanExtra("lock_aspect_ratio", false);
		aspectRatioX = intent.getIntExtra("aspect_ratio_x", 1);
		aspectRatioY = intent.getIntExtra("aspect_ratio_Y", 1);
		setBitmapMaxWidthHeight = intent.getBooleanExtra("set_bitmap_max_width_height", false);
		maxWidth = intent.getIntExtra("max_width", 1000);
		maxHeight = intent.getIntExtra("max_height", 1000);

		if (intent.getIntExtra("image_picker_option", -1) == REQUEST_IMAGE_CAPTURE)
		{
			// The millisecond timestamp gives each capture its own name in the shared cache
			// folder.
			cameraFile = new File(cacheFolder(this), System.currentTimeMillis() + ".jpg");
			// A private file path can't be handed to the camera app, so the file goes out as a
			// content Uri under the authority package name + ".provider", and the write grant
			// below lets that app fill it.
			Uri output = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
			camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivityForResult(camera, REQUEST_IMAGE_CAPTURE);
		}
		else
		{
			Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(gallery, REQUEST_GALLERY_IMAGE);
		}
	}

	@Override
	protected
	void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, including backing out of the camera or gallery, is
		// passed on as RESULT_CANCELED.
		if (resultCode != RESULT_OK)
		{
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// With EXTRA_OUTPUT given, the picture is read from cameraFile rather than from data; the
		// gallery returns the picked item's Uri in data.
		Uri source = requestCode == REQUEST_IMAGE_CAPTURE ? Uri.fromFile(cameraFile) : data.getData();
		try (InputStream in = getContentResolver().openInputStream(source))
		{
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// Cropping comes before scaling, so the cap applies to the cropped size.
			if (lockAspectRatio)
			{
				bitmap = crop(bitmap);
			}
			if (setBitmapMaxWidthHeight && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight))
			{
				// The smaller ratio keeps both sides within the cap and keeps the shape: 1500 x
				// 1000 under 1000 x 1000 gives min(0.667, 1.0) = 0.667, so 1000 x 667.
				float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
												   Math.round(bitmap.getHeight() * scale), true);
			}
			// The PNG goes into the same cache folder under a new timestamp name, so clearCache
			// removes it along with camera files.
			File picked = new File(cacheFolder(this), System.currentTimeMillis() + ".png");
			try (OutputStream out = new FileOutputStream(picked))
			{
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			setResult(RESULT_OK, new Intent().putExtra("path", Uri.fromFile(picked)));
		}
		catch (IOException e)
		{
			// A failed read or write also reports RESULT_CANCELED, and finish runs in both cases.
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * The largest centred part of bitmap in the ratio aspectRatioX : aspectRatioY.
	 */
	private
	Bitmap crop(Bitmap bitmap)
	{
		// Example at 1:1 on 300 x 200: 300*1 > 200*1, so width becomes 200, and the crop starts at
		// x = (300-200)/2 = 50, y = 0. The long casts keep the comparison itself from overflowing.
		int width  = bitmap.getWidth();
		int height = bitmap.getHeight();
		if ((long) width * aspectRatioY > (long) height * aspectRatioX)
		{
			width = height * aspectRatioX / aspectRatioY;
		}
		else
		{
			height = width * aspectRatioY / aspectRatioX;
		}
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
								   width, height);
	}

	/**
	 * Shows a titled list of the two choices in the current language; the dialog only forwards the
	 * choice to listener and starts nothing itself.
	 */
	public static
	void showImagePickerOptions(Context context, PickerOptionListener listener)
	{
		String[] options = {context.getString(R.string.lbl_take_camera_picture),
							context.getString(R.string.lbl_choose_from_gallery)};
		new AlertDialog.Builder(context)
				.setTitle(R.string.lbl_set_profile_photo)
				.setItems(options, (dialog, which) -> {
					if (which == 0)
					{
						listener.onTakeCameraSelected();
					}
					else
					{
						listener.onChooseGallerySelected();
					}
				})
				.show();
	}

	private static
	File cacheFolder(Context context)
	{
		// Both camera files and output PNGs live in the cache subfolder "camera"; mkdirs runs on
		// each call so the folder exists before a file is made in it.
		File dir = new File(context.getCacheDir(), "camera");
		dir.mkdirs();
		return dir;
	}

	/**
	 * Deletes the pictures taken and picked earlier.
	 */
	public static
	void clearCache(Context context)
	{
		// Deletes only the files directly inside the folder.
		for (File file : cacheFolder(context).listFiles())
		{
			file.delete();
		}
	}
}
