/*
 * Holds shared constants and helpers: two loading-style dialogs, phone and id format checks, and
 * resource-id lookup by name, which AlertDialogUtil uses for all its layouts and views. The dialog
 * methods keep their dialog in this class's own static field, separate from
 * AlertDialogUtil.dialog, so closing them goes through Property.dialog.
 */
package com.brirolix.szfpaymentbycredit.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Property {
	static Context context;
	public static final String INITURL = "https://interface.example/inter_client/index";
	public static String MERCHANTNO = "0002";
	public static String cl_version = "1";
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static TimerTask task; // 定时器任务对象
	public static Timer timer;
	public static Dialog dialog;
	public static final String  KEFU_PHONE = "4000000000";
	public static String RS = "rs";

	/**
	 * 提示正在读取Dialog
	 */
	public static void Dialog(Activity activity) {
		// 自定义样式
		context = activity.getBaseContext();
		int id = getResourceId(context, "szf_reading", "layout",
				context.getPackageName());
		View dialogLinerLayout = activity.getLayoutInflater().inflate(id, null);
		int idStyle = getResourceId(context, "szf_dialog", "style",
				context.getPackageName());
		// Overwrites the field without dismissing any dialog it held before.
		dialog = new Dialog(activity, idStyle);
		dialog.setContentView(dialogLinerLayout);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false); // 防止弹出框消失
	}

	public static void DialogWait(Activity activity) {
		// 自定义样式
		context = activity.getBaseContext();
		int id = getResourceId(context, "szf_wait_result", "layout",
				context.getPackageName());
		View dialogLinerLayout = activity.getLayoutInflater().inflate(id, null);
		int idStyle = getResourceId(context, "szf_dialog", "style",
				context.getPackageName());
		dialog = new Dialog(activity, idStyle);
		dialog.setContentView(dialogLinerLayout);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false); // 防止弹出框消失
	}

	public static void main(String[] args) {
	}

	public static Boolean isPhone(String phone) {
		boolean mark = false;
		// Any string with an asterisk passes, so masked output of hidePhone is accepted; a null
		// phone throws.
		if (phone.contains("*")) {
			mark = true;
		} else if (phone.startsWith("1")) {
			// Needs exactly 11 digits with the second from 3 to 8: 13812345678 passes, 12812345678
			// fails; other first characters return false.
			Pattern pattern = Pattern.compile("^[1][3-8]\\d{9}$");
			Matcher m = pattern.matcher(phone);
			if (m.find())
				return true;
			else
				return false;
		}
		return mark;
	}

	public static Boolean isUserid(String email) {
		Pattern pattern = Pattern
				.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
		Matcher m = pattern.matcher(email);
		if (m.matches())
			return true;
		else
			return false;
	}
	public static int getResourceId(Context context, String name, String type,
			String packageName) {
		// Stays 0 if the package lookup fails, and getIdentifier also returns 0 for an unknown
		// name, so callers get 0 in both cases.
		int resId = 0;
		PackageManager pManger = context.getPackageManager();
		try {

			Resources resource = pManger.getResourcesForApplication(packageName);
			resId = resource.getIdentifier(name, type, packageName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("异常", "getResourceId " + e);
			e.printStackTrace();
		}
		return resId;
	}

}
