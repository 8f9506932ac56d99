/*
 * A view shown when an SMS payment's result is not yet known. It offers a query button that asks
 * the billing server again, and an exit button. A query shows a wait dialog and runs getResult on
 * a new thread through GetResultTask. getResult reports through SmsResultHandler: 0 means still
 * unknown or an error, 3 means paid, and 1 (with a failure text) means failed. On failure it also
 * sets PaymentActivity's static result fields. The Bundle must carry the softcode, keys and
 * customer strings.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 暂未获取到计费结果的界面:可再次查询结果或退出
 */
public class GetSMSErrorLayout extends LinearLayout {
	Activity activity;
	Bundle params;
	ProgressDialog progressDialog;
	/**
	 * Receives the codes that getResult sends from the background thread.
	 */
	Handler handler = new SmsResultHandler(this);
	private Button queryButton;
	private Button exitButton;

	public GetSMSErrorLayout(Activity context, Bundle bun) {
		super(context);
		activity = context;
		params = bun;
		// Created in the constructor so the query click can show it at once.
		progressDialog = new ProgressDialog(activity);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10),
				DensityUtil.dipToPx(activity, 10), 0);

		TextView title = new TextView(activity);
		title.setText(ResourceTool.GetResourceId(activity, "linkpay_china_unicom_sms_pay", "string"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setTextColor(Color.parseColor("#646464"));
		addView(title);

		TextView message = new TextView(activity);
		message.setText(ResourceTool.GetResourceId(activity, "linkpay_sms_getresult_error", "string"));
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		message.setTextColor(Color.parseColor("#666666"));
		message.setPadding(0, DensityUtil.dipToPx(activity, 10), 0, DensityUtil.dipToPx(activity, 10));
		addView(message);

		queryButton = new Button(activity);
		queryButton.setLayoutParams(new LayoutParams(DensityUtil.dipToPx(activity, 200), DensityUtil.dipToPx(activity, 50)));
		queryButton.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_paymentbutton_selector", "drawable"));
		queryButton.setText(ResourceTool.GetResourceId(activity, "linkpay_getsmsresult", "string"));
		queryButton.setTextColor(Color.WHITE);
		addView(queryButton);

		exitButton = new Button(activity);
		LayoutParams exitParams = new LayoutParams(DensityUtil.dipToPx(activity, 200), DensityUtil.dipToPx(activity, 50));
		exitParams.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
		exitButton.setLayoutParams(exitParams);
		exitButton.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_third_btn", "drawable"));
		exitButton.setText(ResourceTool.GetResourceId(activity, "linkpay_exit", "string"));
		addView(exitButton);

		queryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wait dialog appears before the thread starts, so the user sees progress for
				// the whole network call.
				UiFunctions.startWaitDialog(getResources().getString(
						ResourceTool.GetResourceId(activity, "linkpay_searching_payed", "string")), progressDialog, activity);
				new Thread(new GetResultTask(GetSMSErrorLayout.this)).start();
			}
		});
		// Exit goes through FinishActivityClickListener, which is given this layout.
		exitButton.setOnClickListener(new FinishActivityClickListener(this));
	}

	/**
	 * 再次查询计费结果
	 */
	void getResult() {
		JSONObject request = new JSONObject();
		try {
			request.put("serverid", "ConsumeRecordService");
			// Bundle.getString gives null for a missing key. On Android, JSONObject.put with a
			// null value removes the key, so a missing entry is simply left out of the request.
			request.put("softcode", params.getString("softcode"));
			request.put("keys", params.getString("keys"));
			request.put("customer", params.getString("customer"));
			request.put("searchtype", "3");
			request.put("paymentid", PaymentActivity.smspaymentid);
		} catch (JSONException e) {
			e.printStackTrace();
			// A request that can't be built is reported the same way as a still-unknown result.
			handler.sendEmptyMessage(0);
			return;
		}
		// An empty reply after a network failure makes nextValue throw, and the catch below turns
		// that into 0.
		JSONTokener parser = new JSONTokener(HttpUtil.sendHttpEncodeMsg(request));
		try {
			JSONObject object = (JSONObject) parser.nextValue();
			if (object.getInt("result") != 0) {
				handler.sendEmptyMessage(0);
				return;
			}
			// Only the first record in the list is examined.
			List<?> list = JsonUtil.getList(object.getString("list"));
			// A record without paystate yields the text "null". That matches none of the resource
			// strings, so it falls into the failure branch.
			String payState = String.valueOf(((Map<?, ?>) list.get(0)).get("paystate"));
			// The server's paystate is compared with the app's string resources, so the server
			// text must equal those resource values exactly.
			if (string("linkpay_sms_paying").equals(payState)) {
				handler.sendEmptyMessage(0);
			} else if (string("linkpay_sms_payed").equals(payState) || string("linkpay_sms_pay_success").equals(payState)) {
				handler.sendEmptyMessage(3);
			} else {
				String errorinfo = string("linkpay_sms_pay_faild");
				// The static fields are set before the message is sent, so whatever handles 1
				// already sees the failure result.
				PaymentActivity.paymentResult = 1;
				PaymentActivity.errorstr = errorinfo;
				PaymentActivity.smsoperationresult = "1";
				Message message = handler.obtainMessage(1, errorinfo);
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Looks up a string resource by name through ResourceTool.
	 */
	private String string(String name) {
		return getResources().getString(ResourceTool.GetResourceId(activity, name, "string"));
	}

	/**
	 * 显示错误信息,确定后退出
	 */
	void showErrorDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(ResourceTool.GetResourceId(activity, "linkpay_error", "string"));
		builder.setMessage(msg);
		builder.setPositiveButton(ResourceTool.GetResourceId(activity, "linkpay_confirm_char", "string"),
				new FinishDialogClickListener(this));
		// Showing a dialog on a finishing activity can fail with a window token error, so it is
		// skipped then.
		if (!activity.isFinishing()) {
			builder.create().show();
		}
	}
}
