/*
 * Shows a non-cancelable dialog that asks for a phone number of at most 11 characters and asks the
 * server to send an SMS verification code to it. onCreate builds the whole layout in code, then
 * attaches the key and click listeners, each given this dialog. requestVerificationCode reads the
 * phoneNumber field, so it must be set before the call. Results go back as Messages: what 2
 * carries display text to messageHandler, and on success the caller's callbackHandler gets 8 and
 * messageHandler gets 1.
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

public class EnterPhoneNumberDialog extends Dialog {
	Activity activity;
	Handler callbackHandler;
	/**
	 * Built with this dialog; requestVerificationCode posts status text as what 2 and a success
	 * signal as what 1 here.
	 */
	Handler messageHandler = new PhoneNumberDialogHandler(this);

	/**
	 * Created in onCreate, so it is null until the dialog has been created.
	 */
	ProgressDialog progressDialog;

	private Button confirmButton;
	private Button cancelButton;
	private LinearLayout contentLayout;
	private TextView messageText;
	EditText phoneInput;

	/**
	 * Read by requestVerificationCode as the "mobile" field and stored as the payment player id on
	 * success.
	 */
	String phoneNumber;

	public EnterPhoneNumberDialog(Activity activity, Handler callbackHandler) {
		super(activity);
		this.activity = activity;
		this.callbackHandler = callbackHandler;
	}

	/**
	 * 向服务器请求发送短信验证码
	 */
	static void requestVerificationCode(EnterPhoneNumberDialog dialog) {
		// The request body is {"serverid":"getRandomC","mobile":phoneNumber}; if building it
		// fails, nothing is sent and neither handler hears anything.
		JSONObject request = new JSONObject();
		try {
			request.put("serverid", "getRandomC");
			request.put("mobile", dialog.phoneNumber);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		String response = HttpUtil.sendHttpEncodeMsg(request);
		JSONTokener tokener = new JSONTokener(response);
		try {
			// A nonzero result forwards the server's desc text as what 2. A parse error or missing
			// field lands in the catch below, which shows the send-failed string instead.
			JSONObject result = (JSONObject) tokener.nextValue();
			if (result.getInt("result") != 0) {
				String desc = result.getString("desc");
				Message message = dialog.messageHandler.obtainMessage(2, desc);
				dialog.messageHandler.sendMessage(message);
			} else {
				// Assigned before any message is sent, so handlers of messages 8 and 1 can already
				// read the number.
				PaymentActivity.payment_playerid = dialog.phoneNumber;
				String text = dialog.activity.getResources()
						.getString(ResourceTool.GetResourceId(dialog.activity, "linkpay_wait_verificationcode_sms", "string"));
				Message message = dialog.messageHandler.obtainMessage(2, text);
				dialog.messageHandler.sendMessage(message);
				// Order of sends: status text (2) to this dialog, 8 to the caller, then 1 to this
				// dialog.
				dialog.callbackHandler.sendEmptyMessage(8);
				dialog.messageHandler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			String text = dialog.activity.getResources()
					.getString(ResourceTool.GetResourceId(dialog.activity, "linkpay_send_sms_faild", "string"));
			Message message = dialog.messageHandler.obtainMessage(2, text);
			dialog.messageHandler.sendMessage(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentLayout = new LinearLayout(activity);
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		// ARGB with alpha 0x55 gives a translucent black backdrop behind the white text.
		contentLayout.setBackgroundColor(Color.parseColor("#55000000"));

		messageText = new TextView(activity);
		messageText.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil
				.dipToPx(activity, 260),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		messageText.setPadding(DensityUtil.dipToPx(activity, 10),
				DensityUtil.dipToPx(activity, 10),
				DensityUtil.dipToPx(activity, 10), 0);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		messageText.setTextColor(Color.WHITE);
		contentLayout.addView(messageText);

		phoneInput = new EditText(activity);
		LinearLayout.LayoutParams input_Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		input_Params.setMargins(DensityUtil.dipToPx(activity, 10),
				DensityUtil.dipToPx(activity, 10),
				DensityUtil.dipToPx(activity, 10), 0);
		phoneInput.setLayoutParams(input_Params);
		InputFilter inputFilters[] = new InputFilter[1];
		// Input longer than 11 characters is cut to 11 as it is typed or pasted.
		inputFilters[0] = new InputFilter.LengthFilter(11);

		phoneInput.setFilters(inputFilters);
		contentLayout.addView(phoneInput);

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
		// String ids are looked up by name at runtime through ResourceTool rather than through
		// generated R constants.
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
		// The back key does not dismiss this dialog.
		setCancelable(false);

		// Only created and titled here, never shown in this method.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(ResourceTool.GetResourceId(activity, "linkpay_waiting_title",
				"string"));
		messageText.setText(ResourceTool.GetResourceId(activity, "linkpay_enter_phonenum_msg",
				"string"));
		// Replaces the EditText's default key listener, which decides which keys the field
		// accepts.
		phoneInput.setKeyListener(new PhoneKeyListener());
		// Listeners are attached last, after every view they might reach has been built.
		confirmButton.setOnClickListener(new PhoneNumberSubmitClickListener(
				this));
		cancelButton.setOnClickListener(new PhoneNumberCancelClickListener(
				this));
	}
}
