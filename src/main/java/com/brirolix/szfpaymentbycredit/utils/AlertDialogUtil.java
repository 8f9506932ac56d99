/*
 * Builds and shows modal dialogs for an activity: one plain system alert and several custom-styled
 * dialogs whose layout, style and view ids are looked up by name through Property.getResourceId.
 * Each custom method inflates a layout and wraps it in a Dialog with the shared style. It shows
 * the dialog, makes it non-cancelable, fills a text or list view, and wires the confirm button.
 * Every custom method overwrites the static dialog field. The button listeners read that field
 * when clicked.
 */
package com.brirolix.szfpaymentbycredit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class AlertDialogUtil {
	/**
	 * Holds the last custom dialog created here; the rechargeing dialog has no button and can't be
	 * cancelled, so other code must dismiss it through this field.
	 */
	public static Dialog dialog;
	static Context context;

	/**
	 * 弹出窗
	 */
	public static void onDialogTitleOK(Activity activity, String title,
                                       String content) {
		// The positive button has a null listener; a standard AlertDialog still closes itself when
		// that button is pressed.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
				.setMessage(content).setPositiveButton("确定", null);
		builder.show();
	}

	public static void onStyleDialogListOK(final Activity activity,
                                               String[] arrays) {
		// 自定义样式
		context = activity.getBaseContext();
		// Names are resolved at run time, so the app must ship resources with exactly these names;
		// a missing one gives id 0, and inflating id 0 throws.
		int id = Property.getResourceId(context, "alert_dialogs", "layout",
				context.getPackageName());
		View dialogLinerLayout = activity.getLayoutInflater().inflate(id, null);
		int idStyle = Property.getResourceId(context, "szf_dialog", "style",
				context.getPackageName());
		dialog = new Dialog(activity, idStyle);
		dialog.setContentView(dialogLinerLayout);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false); // 防止弹出框消失，只能点按钮关闭
		final int idTextView2Sure  = Property.getResourceId(context, "textView2_sure",
				"id", context.getPackageName());
		// In this layout textView2_sure must be a ListView, while the other layouts use the same
		// id for a TextView, otherwise the cast fails.
		ListView mListView = (ListView) dialogLinerLayout.findViewById(idTextView2Sure);
		ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, arrays);
		mListView.setAdapter(adapter);
		final int idButton1Sure  = Property.getResourceId(context, "button1_sure",
				"id", context.getPackageName());
		Button button1 = (Button) dialogLinerLayout.findViewById(idButton1Sure);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static field is read at click time, so if another dialog was created since,
				// that later one is dismissed.
				dialog.dismiss();
			}
		});
	}

	/**
	 * 自定义样式
	 */
	public static void onStyleDialogContentOK(final Activity activity,
                                              String str) {
		// 自定义样式
		context = activity.getBaseContext();
		int id = Property.getResourceId(context, "alert_dialog", "layout",
				context.getPackageName());
		View dialogLinerLayout = activity.getLayoutInflater().inflate(id, null);
		int idStyle = Property.getResourceId(context, "szf_dialog", "style",
				context.getPackageName());
		dialog = new Dialog(activity, idStyle);
		dialog.setContentView(dialogLinerLayout);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false); // 防止弹出框消失，只能点按钮关闭
		final int idTextView2Sure  = Property.getResourceId(context, "textView2_sure",
				"id", context.getPackageName());
		TextView text2 = (TextView) dialogLinerLayout
				.findViewById(idTextView2Sure);
		// A null str throws here; a message containing the given phrase is replaced by a fixed
		// text, any other is shown as is.
		text2.setText(str.contains("参数不完整") ? "网络连接失败请重试" : str);
		final int idButton1Sure  = Property.getResourceId(context, "button1_sure",
				"id", context.getPackageName());
		Button button1 = (Button) dialogLinerLayout.findViewById(idButton1Sure);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 自定义样式--充值成功
	 */
	public static void onStyleDialogContentSuccess(final Activity activity,
                                                   String str) {
		// 自定义样式
		context = activity.getBaseContext();
		int id = Property.getResourceId(context, "alert_dialog", "layout",
				context.getPackageName());
		View dialogLinerLayout = activity.getLayoutInflater().inflate(id, null);
		int idStyle = Property.getResourceId(context, "szf_dialog", "style",
				context.getPackageName());
		dialog = new Dialog(activity, idStyle);
		dialog.setContentView(dialogLinerLayout);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false); // 防止弹出框消失，只能点按钮关闭
		final int idTextView2Sure  = Property.getResourceId(context, "textView2_sure",
				"id", context.getPackageName());
		TextView text2 = (TextView) dialogLinerLayout
				.findViewById(idTextView2Sure);
		text2.setText(str.contains("参数不完整") ? "网络连接失败请重试" : str);
		final int idButton1Sure  = Property.getResourceId(context, "button1_sure",
				"id", context.getPackageName());
		Button button1 = (Button) dialogLinerLayout.findViewById(idButton1Sure);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
			}
		});
	}

	/**
	 * 自定义样式---充值中
	 */
	public static void onStyleDialogRechargeing(final Activity activity,
                                                String str) {
		// 自定义样式
		context = activity.getBaseContext();
		int id = Property.getResourceId(context, "alert_rechargeing_dialogs",
				"layout", context.getPackageName());
		View dialogLinerLayout = activity.getLayoutInflater().inflate(id, null);
		int idStyle = Property.getResourceId(context, "szf_dialog", "style",
				context.getPackageName());
		dialog = new Dialog(activity, idStyle);
		dialog.setContentView(dialogLinerLayout);
		dialog.show();
		// With no button and no cancel on back or outside touch, this dialog stays until code
		// dismisses AlertDialogUtil.dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false); // 防止弹出框消失
		final int idTextView2Sure  = Property.getResourceId(context, "textView2_sure",
				"id", context.getPackageName());
		TextView text2 = (TextView) dialogLinerLayout
				.findViewById(idTextView2Sure);
		text2.setText(str.contains("参数不完整") ? "网络连接失败请重试" : str);
		// Forces black text, whatever color the layout sets.
		text2.setTextColor(Color.rgb(0, 0, 0));
	}

}
