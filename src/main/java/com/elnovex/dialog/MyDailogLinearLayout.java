/*
 * Base class for dialog content views whose constructor calls the subclass's onCreate; fullScreen
 * sizes a dialog's window to the screen metrics cached in Utils.dm.
 */
package com.elnovex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.elnovex.utils.Utils;

/**
 * SDK 对话框的内容:构造时调用子类的 onCreate()
 */
public abstract class MyDailogLinearLayout extends LinearLayout {

	public MyDailogLinearLayout(Context context) {
		super(context);
		onCreate();
	}

	protected abstract void onCreate();

	/** 对话框铺满屏幕 */
	public void setFullScreen(Dialog dialog) {
		fullScreen(dialog);
	}

	/**
	 * Utils.dm is filled by Utils.parser_AppLoc, which must therefore run before any dialog is
	 * made full screen.
	 */
	static void fullScreen(Dialog dialog) {
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = Utils.dm.widthPixels;
		params.height = Utils.dm.heightPixels;
		// The attributes are changed and then written back, because the window picks up the new
		// size through setAttributes.
		dialog.getWindow().setAttributes(params);
	}
}
