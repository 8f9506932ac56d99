/*
 * Keeps one draggable floating image in a TYPE_PHONE window. The first Show builds the window on
 * the UI thread and stores it in static fields. Later calls add the same layout again only after
 * Cancel has removed it, so Show and Cancel can alternate. Dragging moves the window so that its
 * centre follows the finger.
 */
package com.elnovex.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;

public class FloatWindow {
	static WindowManager.LayoutParams wmParams;
	static WindowManager mWindowManager;
	static LinearLayout mFloatLayout;
	static ImageView mFloatView;
	static float x;
	static float y;
	static float StartX;
	static float StartY;

	public static void Show(final Activity activity) {
		if (mFloatLayout == null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					/**
					 * 创建悬浮窗。
					 */
					wmParams = new WindowManager.LayoutParams();
					mWindowManager = (WindowManager) activity.getApplication()
							.getSystemService(Context.WINDOW_SERVICE);
					// TYPE_PHONE places the window above application windows, and
					// FLAG_NOT_FOCUSABLE leaves key input with the window beneath.
					wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
					wmParams.format = PixelFormat.RGBA_8888;
					wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					wmParams.gravity = Gravity.LEFT | Gravity.TOP;
					wmParams.x = 0;
					wmParams.y = 0;
					// The window is a ninth of the screen width and a sixth of its height, for
					// example 120 by 320 pixels on a 1080 by 1920 display.
					wmParams.width = Utils.dm.widthPixels/9;
					wmParams.height = Utils.dm.heightPixels/6;
					LayoutInflater inflater = LayoutInflater.from(activity.getApplication());
					// 获取浮动窗口视图所在布局
					mFloatLayout = (LinearLayout) inflater.inflate(R.layout.float_window, null);
					// 添加mFloatLayout
					mWindowManager.addView(mFloatLayout, wmParams);
					mFloatView = (ImageView) mFloatLayout.findViewById(R.id.float_id);
					mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
							.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					// 设置监听浮动窗口的触摸移动
					mFloatView.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View arg0, MotionEvent event) {
							// 获取相对屏幕的坐标，即以屏幕左上角为原点
							x = event.getRawX();
							y = event.getRawY() - 25; // 25是系统状态栏的高度
							// Centres the image on the finger: with a measured width of 100 and
							// rawX 500, the window's x becomes 450.
							wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2;
							wmParams.y = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2 - 25;
							// 更新浮动窗口位置参数
							mWindowManager.updateViewLayout(mFloatLayout, wmParams); // 刷新显示
							// The window moves on every touch event before the action is checked,
							// so down, move and up all reposition it. ACTION_DOWN records the
							// starting point.
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								StartX = x;
								StartY = y;
								break;
							case MotionEvent.ACTION_UP:
								if (Math.abs(x - StartX) < 3 && Math.abs(y - StartY) < 3) {
								}
								break;
							}
							return true;
						}
					});
					mFloatView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
						}
					});
				}
			});
		} else if (mFloatLayout.getParent() == null) {
			// Adds the saved layout back at its last position after Cancel removed it; while the
			// layout is still attached, nothing happens.
			mWindowManager.addView(mFloatLayout, wmParams);
		}
	}
	
	/**
	 * 取消FloatWindow
	 */
	public static void Cancel() {
		// Removes the layout but keeps it so that the next Show can add it back. Show must have
		// built the window first, because these fields are otherwise null.
		mWindowManager.removeView(mFloatLayout);
	}

}
