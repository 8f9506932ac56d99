/*
 * Opens a content picker for images, with crop extras asking for a square size-by-size JPEG
 * written to head.jpg in the SDK picture directory. The path and Uri are kept in static fields so
 * that the activity's result handler can find the output after the picker returns.
 */
package com.elnovex.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.elnovex.InfoMation;

import java.io.File;

/**
 * 选择图片并裁剪为 size x size,结果保存在 path(请求码 201403011)
 */
public class CutPic {
	public static Uri imageUri;
	public static String path;

	public static void startPhotoZoom(Activity activity, int size) {
		File dir = new File(InfoMation.SD_PATH_PIC);
		// The directory is created before its Uri is handed to the picker, so the picker has a
		// place to write.
		dir.mkdirs();
		File file = new File(dir, "head.jpg");
		path = file.getAbsolutePath();
		imageUri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("output", imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// return-data false asks for the image through the output Uri instead of inside the result
		// Intent.
		intent.putExtra("return-data", false);
		// The caller's onActivityResult must match this request code to pick up the cropped file.
		activity.startActivityForResult(intent, 201403011);
	}
}
