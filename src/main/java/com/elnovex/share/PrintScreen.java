/*
 * Captures the activity's decor view into an ARGB bitmap and writes it to a file. Save2map does
 * both on the UI thread, while ShareUtils calls the package-level helpers directly.
 */
package com.elnovex.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截屏并保存为图片
 */
public class PrintScreen {

	public static void Save2map(final Activity activity, final String path) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				save(screen(activity), path);
			}
		});
	}

	/** 当前界面的图像 */
	static Bitmap screen(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// Clamping to 1 keeps createBitmap from throwing when the view has not been laid out yet
		// and reports a size of 0.
		int width = Math.max(view.getWidth(), 1);
		int height = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static boolean save(Bitmap bitmap, String path) {
		try {
			File file = new File(path);
			// getParentFile is null for a bare file name, which makes this line throw, so the
			// method returns false.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// Only a .png suffix selects PNG; any other name is saved as JPEG at quality 90, a
			// value PNG ignores.
			bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
