/*
 * Shows a full-screen dialog that previews an image and offers share buttons. Show builds it on
 * the UI thread and keeps the activity and dialog in static fields, which onCreate and onClick
 * read. The preview comes from the path given to Show, but each share intent sends the fixed file
 * pathURL, which ShareUtils.Save2map writes, along with the text it sets. Because the fields are
 * static, the exit button dismisses only the most recent dialog.
 */
package com.elnovex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.elnovex.InfoMation;
import com.elnovex.share.ShareUtils;
import com.elnovex.zoxunsdk.v4.R;

import java.io.File;

/**
 * 分享截图:微博、微信、朋友圈、更多
 */
public class Dialog_Share extends MyDailogLinearLayout implements View.OnClickListener {
	/**
	 * Shared with ShareUtils, which writes the image here; SD_PATH_PIC is joined by plain
	 * concatenation, so it must end with a path separator.
	 */
	public static String pathURL = InfoMation.SD_PATH_PIC + "share.jpg";
	private static Activity activity;
	private static Dialog dialog;
	private ImageView screenImg;

	public static void Show(final Activity act, final String path) {
		// activity must be set before the constructor runs, because the superclass constructor
		// calls onCreate, which inflates using this static field.
		activity = act;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Dialog_Share view = new Dialog_Share(activity);
				// decodeFile returns null for an unreadable path, which simply leaves the image
				// view empty.
				view.screenImg.setImageBitmap(BitmapFactory.decodeFile(path));
				dialog = new Dialog(activity, R.style.DialogSplash);
				dialog.setContentView(view);
				view.setFullScreen(dialog);
				dialog.show();
			}
		});
	}

	public Dialog_Share(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		// Runs inside the superclass constructor, before this class's field initializers;
		// screenImg has no initializer, so the value assigned here survives.
		LayoutInflater.from(activity).inflate(R.layout.view_share, this, true);
		screenImg = (ImageView) findViewById(R.id.screen_img);
		findViewById(R.id.share_weibo_img).setOnClickListener(this);
		findViewById(R.id.share_weixin_img).setOnClickListener(this);
		findViewById(R.id.share_pengyou_img).setOnClickListener(this);
		findViewById(R.id.share_more_img).setOnClickListener(this);
		findViewById(R.id.share_exit_img).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.share_exit_img) {
			dialog.dismiss();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pathURL)));
		intent.putExtra(Intent.EXTRA_TEXT, ShareUtils.sharePicString);
		// app stays empty for the chooser case, which skips the install check below.
		String app = "";
		if (id == R.id.share_weibo_img) {
			intent.setPackage("com.sina.weibo");
			app = "微博";
		} else if (id == R.id.share_weixin_img) {
			// This button and the next target activities in the same package, so both show the
			// same not-installed text.
			intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
			app = "微信";
		} else if (id == R.id.share_pengyou_img) {
			intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
			app = "微信";
		} else {
			intent = Intent.createChooser(intent, "分享到");
		}
		// resolveActivity returns null when no installed activity matches the package or
		// component, so the user sees a toast instead of an ActivityNotFoundException.
		if (!app.isEmpty() && activity.getPackageManager().resolveActivity(intent, 0) == null) {
			Toast.makeText(activity, "您还未安装" + app, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.startActivity(intent);
	}
}
