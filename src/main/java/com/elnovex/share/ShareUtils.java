/*
 * Prepares the image and text that Dialog_Share sends: it decodes the given file or falls back to
 * a screenshot, writes the result to Dialog_Share.pathURL, and sets sharePicString.
 */
package com.elnovex.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elnovex.dialog.Dialog_Share;
import com.elnovex.utils.Utils;

/**
 * 分享用的图片与文字
 */
public class ShareUtils {
	public static String sharePicString;

	/** 把游戏保存的截图(url 为文件路径,没有时截当前界面)存为分享图片,返回其路径 */
	public static String Save2map(Activity activity, String url) {
		// A null url and an unreadable file both lead to a capture of the current screen; the
		// capture touches views, so this should run on the UI thread.
		Bitmap bitmap = url == null ? null : BitmapFactory.decodeFile(url);
		if (bitmap == null) {
			bitmap = PrintScreen.screen(activity);
		}
		// The returned path is always pathURL, whatever save returns.
		PrintScreen.save(bitmap, Dialog_Share.pathURL);
		sharePicString = "我正在玩" + Utils.AppInfo.getAPPName() + "，快来一起玩吧！";
		return Dialog_Share.pathURL;
	}
}
