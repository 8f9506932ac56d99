/*
 * Shows a small modal progress message sized from the screen metrics, keeping a static TextView
 * for the text and a static Dialog that Cancel closes. Each Show call builds a fresh view and
 * Dialog on the UI thread, replacing the ones held before.
 */
package com.elnovex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;

public class Dialog_ProgressBar extends MyDailogLinearLayout {
	static Dialog_ProgressBar instance;
	static Dialog dialog;
	static Activity activity;
	public static Handler handler;
	private static TextView proTextView;
	public static Dialog_ProgressBar Show(Context context, final String des) {
		activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				instance = new Dialog_ProgressBar(activity);
				setText(des);
				dialog = new Dialog(activity, R.style.DialogSplash);
				dialog.setContentView(instance);
				WindowManager.LayoutParams params = dialog.getWindow()
						.getAttributes();
				// Width is the screen height divided by 2.5 and height is the screen width divided
				// by 5; with 1080 by 1920 metrics that gives 768 by 216 pixels.
				params.width = (int) ((Utils.dm.heightPixels) / 2.5);
				params.height = Utils.dm.widthPixels / 5;
				dialog.getWindow().setAttributes(params);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						
					}
				});
				dialog.show();
			}
		});
		
		return instance;
	}

	public Dialog_ProgressBar(Context context) {
		super(context);

	}

	@Override
	protected void onCreate() {
		View v = LayoutInflater.from(activity).inflate(R.layout._myprogressbar,Dialog_ProgressBar.this, true);
		proTextView = (TextView) v.findViewById(R.id.progress_text);
	}

	public void show(String des) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
			
			}
		});

	}

	/**
	 * 取消显示进度条
	 */
	public static void Cancel() {
		// Cancels the most recently created Dialog; does nothing before the first Show.
		if (dialog != null ) {
			dialog.cancel();
		}
	}

	/**
	 * Writes to the static TextView that onCreate assigns, so it must run after the layout has
	 * been inflated.
	 */
	static void setText(String des) {
		proTextView.setText(des);
	}
}
