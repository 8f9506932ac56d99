/*
 * Dialog, built entirely in code, that asks for a verification code of up to six characters and
 * submits it with the player's mobile number to the billing server through HttpUtil. On success it
 * stores the mobile number and IMSI in shared data, sends 1 to its own messageHandler and sends 6
 * to the caller's resultHandler. On a non-zero result or an unparsable reply it sends 2, with a
 * text, to messageHandler. The click listeners and VerificationCodeHandler receive this dialog and
 * work through its package-visible fields. submitCode blocks on network I/O, so it must not run on
 * the main thread.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EnterVerificationCodeDialog extends Dialog {
	/**
	 * Serves as the dialog's context, and is also used for string resources and shared data.
	 */
	Activity activity;
	/**
	 * Belongs to the caller and receives 6 only after a successful check.
	 */
	Handler resultHandler;
	/**
	 * Receives 1 on success, and 2 with a message string on failure; only submitCode sends to it.
	 */
	Handler messageHandler = new VerificationCodeHandler(this);
	/**
	 * Stays null until onCreate runs; it is created there but not shown.
	 */
	ProgressDialog progressDialog;
	private Button confirmButton;
	private Button cancelButton;
	private TextView messageText;
	EditText codeInput;
	/**
	 * submitCode sends this value as random; this class only reads it, so it must be set from
	 * codeInput before submitCode runs.
	 */
	String verificationCode;

	public EnterVerificationCodeDialog(Activity activity, Handler resultHandler) {
		super(activity);
		this.activity = activity;
		this.resultHandler = resultHandler;
	}

	/**
	 * 向服务器提交短信验证码,验证通过后绑定手机号码
	 */
	void submitCode() {
		// The serverid value selects the check-code service; the mobile number comes from the
		// static PaymentActivity.payment_playerid.
		JSONObject request = new JSONObject();
		try {
			request.put("serverid", "checkRandomC");
			request.put("mobile", PaymentActivity.payment_playerid);
			request.put("random", verificationCode);
		} catch (JSONException e) {
			e.printStackTrace();
			// If the request can't be built, nothing is sent to either handler.
			return;
		}
		// This returns "" on any network failure. JSONTokener then throws a JSONException on that
		// empty input, which lands in the catch below and reports the verification-failed string.
		String response = HttpUtil.sendHttpEncodeMsg(request);
		JSONTokener tokener = new JSONTokener(response);
		try {
			JSONObject result = (JSONObject) tokener.nextValue();
			// A result of 0 means the code was accepted; for any other value, the server's desc
			// text is passed on with what 2.
			if (result.getInt("result") != 0) {
				Message message = messageHandler.obtainMessage(2, result.getString("desc"));
				messageHandler.sendMessage(message);
			} else {
				// The shared data is written before the handlers are notified, so code reacting to
				// 1 or 6 finds both values already stored. The IMSI is "" when unavailable.
				DataTool.setShareData(activity, "payment_playerid", PaymentActivity.payment_playerid);
				DataTool.setShareData(activity, "payment_playersi", PhoneBaseUtil.getSubscriberId(activity));
				messageHandler.sendEmptyMessage(1);
				resultHandler.sendEmptyMessage(6);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A reply that can't be read falls back to the app's own verification-failed string
			// resource.
			String text = activity.getResources()
					.getString(ResourceTool.GetResourceId(activity, "linkpay_verification_faild", "string"));
			Message message = messageHandler.obtainMessage(2, text);
			messageHandler.sendMessage(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout contentLayout = new LinearLayout(activity);
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		// The translucent black background sits behind the white message text.
		contentLayout.setBackgroundColor(Color.parseColor("#55000000"));

		messageText = new TextView(activity);
		// The message is 260 dp wide, with 10 dp padding on the left, top and right.
		messageText.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil
				.dipToPx(activity, 260),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		messageText.setPadding(DensityUtil.dipToPx(activity, 10),
				DensityUtil.dipToPx(activity, 10),
				DensityUtil.dipToPx(activity, 10), 0);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		messageText.setTextColor(Color.WHITE);
		messageText.setText(ResourceTool.GetResourceId(activity, "linkpay_enter_verificationcode_msg",
				"string"));
		contentLayout.addView(messageText);

		codeInput = new EditText(activity);
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		inputParams.setMargins(DensityUtil.dipToPx(activity, 10),
				DensityUtil.dipToPx(activity, 10),
				DensityUtil.dipToPx(activity, 10), 0);
		codeInput.setLayoutParams(inputParams);
		// The filter caps input at six characters but doesn't restrict which characters are typed.
		codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		contentLayout.addView(codeInput);

		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setPadding(DensityUtil.dipToPx(activity, 10),
				DensityUtil.dipToPx(activity, 10),
				DensityUtil.dipToPx(activity, 10), 0);
		confirmButton = new Button(activity);
		confirmButton.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		confirmButton.setText(ResourceTool.GetResourceId(activity, "linkpay_determine",
				"string"));
		layout.addView(confirmButton);
		cancelButton = new Button(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		params.setMargins(DensityUtil.dipToPx(activity, 10), 0, 0, 0);
		cancelButton.setLayoutParams(params);
		cancelButton.setText(ResourceTool.GetResourceId(activity, "linkpay_cancel",
				"string"));
		layout.addView(cancelButton);
		contentLayout.addView(layout);

		setContentView(contentLayout);
		setTitle(ResourceTool.GetResourceId(activity, "linkpay_prompt", "string"));
		// The back key can't dismiss the dialog, so only the two buttons close it.
		setCancelable(false);
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(ResourceTool.GetResourceId(activity, "linkpay_waiting_title",
				"string"));
		// Each listener gets this dialog so it can reach codeInput, progressDialog and submitCode.
		confirmButton.setOnClickListener(new SubmitCodeClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
}
