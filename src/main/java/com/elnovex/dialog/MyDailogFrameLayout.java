/*
 * FrameLayout counterpart of MyDailogLinearLayout: its constructor calls the abstract onCreate,
 * and full-screen sizing reuses that class's package-private helper.
 */
package com.elnovex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * SDK 对话框的内容(FrameLayout):构造时调用子类的 onCreate()
 */
public abstract class MyDailogFrameLayout extends FrameLayout {

	public MyDailogFrameLayout(Context context) {
		super(context);
		// onCreate runs before subclass constructors and field initializers, so it must not depend
		// on subclass state set there.
		onCreate();
	}

	protected abstract void onCreate();

	/** 对话框铺满屏幕 */
	public void setFullScreen(Dialog dialog) {
		MyDailogLinearLayout.fullScreen(dialog);
	}
}
