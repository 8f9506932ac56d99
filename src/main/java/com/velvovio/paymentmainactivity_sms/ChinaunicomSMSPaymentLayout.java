/*
 * A vertical layout that runs an SMS payment. It shows an optional four-step header, a prompt
 * text, a send button and a hidden exit button. smsPayment asks the server for the SMS number and
 * body and posts message 0 when they are usable. sendSMS then sends a signed text and waits for
 * the sent broadcast in SMSReceiver, which posts 2 on success. getResult queries the payment state
 * and posts 2 to try again, 3 on success, 4 when retries run out, or 1 with an error text.
 * Failures are also recorded in PaymentActivity's static result fields.
 */
package com.velvovio.paymentmainactivity_sms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChinaunicomSMSPaymentLayout extends LinearLayout {
	private LinearLayout stepLayout;
	private ImageView step1Icon;
	private TextView step1Text;
	private ImageView step2Icon;
	private TextView step2Text;
	private ImageView step3Icon;
	private TextView step3Text;
	private ImageView step4Icon;
	private TextView step4Text;
	/**
	 * Filled by smsPayment from the server reply and used by sendSMS as the recipient and the
	 * start of the message body.
	 */
	private String smsNumber = "";
	private String smsDetail = "";
	TextView content;
	Button sendBtn;
	Button exitBtn;
	ProgressDialog dia;
	/**
	 * Set true by SMSReceiver for any sent result, successful or not.
	 */
	boolean sendcom = false;
	private String packageName = "";
	/**
	 * Counts getResult retries. The JSON-build failure path allows up to five, and the
	 * still-paying path stops once the count reaches four.
	 */
	private int tryremain = 0;
	boolean bStarted = true;
	Activity mActivity;
	Bundle params;

	SMSReceiver smsReceiver;

	Runnable task_timeout = new SmsPaymentRunnable(this);

	Runnable task_poll = new ResultQueryRunnable(this);

	Runnable task_result = new PayFailedReportRunnable(this);

	/**
	 * Receives the codes posted here: 0 with a usable number and body, 1 with an error text in
	 * obj, 2 to query the result again, 3 on confirmed payment, and 4 when retries are used up.
	 */
	Handler handler = new SmsPaymentHandler(this);

	public ChinaunicomSMSPaymentLayout(Activity context, Bundle bun) {
		super(context);
		mActivity = context;
		params = bun;
		setOrientation(LinearLayout.VERTICAL);
		// The step header is built only when PaymentActivity.ui_horizontal is false.
		if(!PaymentActivity.ui_horizontal){
		stepLayout = new LinearLayout(mActivity);
		RelativeLayout.LayoutParams relativel2_p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativel2_p.addRule(RelativeLayout.BELOW, 10001);
		// The fixed IDs on the icons let each step's text use RelativeLayout.BELOW to sit under
		// its own icon.
		stepLayout.setId(10025);
		relativel2_p.setMargins(0, DensityUtil.dipToPx(context,8), 0, 0);
		stepLayout.setLayoutParams(relativel2_p);

		RelativeLayout step1Layout = new RelativeLayout(context);
		LinearLayout.LayoutParams step1Layoutp = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A width of 0 with weight 1 on all four step layouts splits the header into four equal
		// columns.
		step1Layoutp.weight = 1;
		step1Layoutp.setMargins(0, 0, 0,DensityUtil.dipToPx(context,10));
		step1Layout.setLayoutParams(step1Layoutp);
		step1Icon = new ImageView(context);
		step1Icon.setScaleType(ScaleType.CENTER_INSIDE);
		step1Icon.setId(10016);
		step1Icon.setPadding(0, DensityUtil.dipToPx(context,6), DensityUtil.dipToPx(context,3),
				DensityUtil.dipToPx(context,8));
		step1Icon.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				(int) PaymentActivity.screenUnit));
		step1Icon.setBackgroundResource(ResourceTool.GetResourceId(context,
				"linkpay_step_left", "drawable"));
		step1Icon.setImageResource(ResourceTool.GetResourceId(context,
				"linkpay_over", "drawable"));
		step1Text = new TextView(context);
		RelativeLayout.LayoutParams step1Textp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		step1Textp.addRule(RelativeLayout.BELOW, 10016);
		step1Textp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		step1Text.setLayoutParams(step1Textp);
		step1Text.setText(ResourceTool.GetResourceId(context,
				"linkpay_step_1_text", "string"));
		step1Text.setGravity(Gravity.CENTER_HORIZONTAL);
		step1Text.setTextSize(12);
		step1Text.setTextColor(Color.parseColor("#646464"));
		step1Layout.addView(step1Icon);
		step1Layout.addView(step1Text);

		RelativeLayout step2Layout = new RelativeLayout(context);
		LinearLayout.LayoutParams step2Layoutp = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		step2Layoutp.weight = 1;
		step2Layout.setLayoutParams(step2Layoutp);
		step2Icon = new ImageView(context);
		step2Icon.setScaleType(ScaleType.CENTER_INSIDE);
		step2Icon.setId(10018);
		step2Icon.setPadding(0, DensityUtil.dipToPx(context,6), DensityUtil.dipToPx(context,3),
				DensityUtil.dipToPx(context,8));
		step2Icon.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				(int) PaymentActivity.screenUnit));
		step2Icon.setBackgroundResource(ResourceTool.GetResourceId(context,
				"linkpay_step_main", "drawable"));
		step2Icon.setImageResource(ResourceTool.GetResourceId(context,
				"linkpay_over", "drawable"));
		step2Text = new TextView(context);
		RelativeLayout.LayoutParams step2Textp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		step2Textp.addRule(RelativeLayout.BELOW, 10018);
		step2Textp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		step2Text.setLayoutParams(step2Textp);
		step2Text.setText(ResourceTool.GetResourceId(context,
				"linkpay_step_2_text", "string"));
		step2Text.setGravity(Gravity.CENTER_HORIZONTAL);
		step2Text.setTextSize(12);
		step2Text.setTextColor(Color.parseColor("#646464"));
		step2Layout.addView(step2Icon);
		step2Layout.addView(step2Text);

		RelativeLayout step3Layout = new RelativeLayout(context);
		LinearLayout.LayoutParams step3Layoutp = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		step3Layoutp.weight = 1;
		step3Layout.setLayoutParams(step3Layoutp);
		step3Icon = new ImageView(context);
		step3Icon.setScaleType(ScaleType.CENTER_INSIDE);
		step3Icon.setId(10020);
		step3Icon.setPadding(0, DensityUtil.dipToPx(context,6), DensityUtil.dipToPx(context,3),
				DensityUtil.dipToPx(context,8));
		step3Icon.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				(int) PaymentActivity.screenUnit));
		step3Icon.setBackgroundResource(ResourceTool.GetResourceId(context,
				"linkpay_step_main", "drawable"));
		step3Icon.setImageResource(ResourceTool.GetResourceId(context,
				"linkpay_three_b", "drawable"));
		step3Text = new TextView(context);
		RelativeLayout.LayoutParams step3Textp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		step3Textp.addRule(RelativeLayout.BELOW, 10020);
		step3Textp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		step3Text.setLayoutParams(step3Textp);
		step3Text.setText(ResourceTool.GetResourceId(context,
				"linkpay_step_3_text", "string"));
		step3Text.setGravity(Gravity.CENTER_HORIZONTAL);
		step3Text.setTextSize(12);
		// Step three is the only step drawn in red, with its own icon, setting it apart from the
		// other three.
		step3Text.setTextColor(Color.parseColor("#FF0000"));
		step3Layout.addView(step3Icon);
		step3Layout.addView(step3Text);

		RelativeLayout step4Layout = new RelativeLayout(context);
		LinearLayout.LayoutParams step4Layoutp = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		step4Layoutp.weight = 1;
		step4Layout.setLayoutParams(step4Layoutp);
		step4Icon = new ImageView(context);
		step4Icon.setScaleType(ScaleType.CENTER_INSIDE);
		step4Icon.setId(10022);
		step4Icon.setPadding(0, DensityUtil.dipToPx(context,6), DensityUtil.dipToPx(context,3),
				DensityUtil.dipToPx(context,8));
		step4Icon.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				(int) PaymentActivity.screenUnit));
		step4Icon.setBackgroundResource(ResourceTool.GetResourceId(context,
				"linkpay_step_right", "drawable"));
		step4Icon.setImageResource(ResourceTool.GetResourceId(context,
				"linkpay_four", "drawable"));
		step4Text = new TextView(context);
		RelativeLayout.LayoutParams step4Textp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		step4Textp.addRule(RelativeLayout.BELOW, 10022);
		step4Textp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		step4Text.setLayoutParams(step4Textp);
		step4Text.setText(ResourceTool.GetResourceId(context,
				"linkpay_step_4_text", "string"));
		step4Text.setTextSize(12);
		step4Text.setTextColor(Color.parseColor("#646464"));
		step4Layout.addView(step4Icon);
		step4Layout.addView(step4Text);

		stepLayout.addView(step1Layout);
		stepLayout.addView(step2Layout);
		stepLayout.addView(step3Layout);
		stepLayout.addView(step4Layout);
		addView(stepLayout);
		}

		TextView tempText = new TextView(context);
		tempText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tempText.setPadding(DensityUtil.dipToPx(context,10), DensityUtil.dipToPx(context,3), 0, DensityUtil.dipToPx(context,3));
		tempText.setBackgroundResource(ResourceTool.GetResourceId(context,
				"linkpay_lest", "drawable"));
		tempText.setText(ResourceTool.GetResourceId(context,
				"linkpay_china_unicom_sms_pay", "string"));
		// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so this is 15sp.
		tempText.setTextSize(2,15);
		tempText.setTextColor(Color.parseColor("#636363"));
		addView(tempText);

		ScrollView scroll = new ScrollView(context);
		scroll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		content = new TextView(context);
		content.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		content.setPadding(DensityUtil.dipToPx(context,10), DensityUtil.dipToPx(context,10), 0, 0);
		content.setMinLines(5);
		content.setText(ResourceTool.GetResourceId(context,
				"linkpay_sms_confirm_sendsms_content", "string"));
		content.setTextSize(2,17);
		content.setTextColor(Color.parseColor("#666666"));
		linearLayout.addView(content);
		sendBtn = new Button(context);
		sendBtn.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(context,92),
				DensityUtil.dipToPx(context,44)));
		sendBtn.setBackgroundResource(ResourceTool.GetResourceId(context,
				"linkpay_third_btn", "drawable"));
		sendBtn.setText(ResourceTool.GetResourceId(context, "linkpay_recharge",
				"string"));
		sendBtn.setTextSize(2,17);
		sendBtn.setTextColor(Color.BLACK);
		linearLayout.addView(sendBtn);

		exitBtn = new Button(context);
		exitBtn.setLayoutParams(new LinearLayout.LayoutParams(
				DensityUtil.dipToPx(context,96), LinearLayout.LayoutParams.WRAP_CONTENT));
		exitBtn.setBackgroundResource(ResourceTool.GetResourceId(context,
				"linkpay_third_btn", "drawable"));
		exitBtn.setText(ResourceTool.GetResourceId(context, "linkpay_exit",
				"string"));
		exitBtn.setTextSize(2,17);
		exitBtn.setTextColor(Color.BLACK);
		// Stays hidden at the start; the successful sent path in SMSReceiver keeps it hidden too.
		exitBtn.setVisibility(View.GONE);
		linearLayout.addView(exitBtn);
		scroll.addView(linearLayout);
		addView(scroll);
		dia = new ProgressDialog(context);
		ActivityManager am = (ActivityManager) mActivity
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Reads the package of the top activity in the current task. sendSMS hashes that package
		// into the message signature.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo ar = tasks.get(0);
		packageName = ar.topActivity.getPackageName();

		sendBtn.setOnClickListener(new SmsRetryClickListener(this));
		exitBtn.setOnClickListener(new SmsCancelClickListener(this));
	}

	/**
	 * 短信计费超时提示
	 */
	void showTimeoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(ResourceTool.GetResourceId(mActivity, "linkpay_prompt",
				"string"));
		builder.setMessage(ResourceTool.GetResourceId(mActivity,
				"linkpay_sms_timeout_dialog_message", "string"));
		builder.setPositiveButton(ResourceTool.GetResourceId(mActivity,
				"linkpay_exit", "string"), new PayFailedClickListener(this));
		builder.setNegativeButton(ResourceTool.GetResourceId(mActivity,
				"linkpay_cancel", "string"), new ChargeDismissClickListener());
		AlertDialog dialog = builder.create();
		// Showing a dialog for a finishing activity can fail with a window token error, so the
		// dialog is skipped then.
		if (!mActivity.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * 获取计费结果
	 */
	public void getResult() {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("serverid", "ConsumeRecordService");
			jsonobject.put("softcode", params.getString("softcode"));
			jsonobject.put("keys", params.getString("keys"));
			jsonobject.put("customer", params.getString("customer"));
			jsonobject.put("searchtype", "3");
			jsonobject.put("paymentid", PaymentActivity.smspaymentid);
		} catch (JSONException e2) {
			e2.printStackTrace();
			// A failed JSON build schedules a retry in 4 seconds, up to five times, and posts 4
			// after that.
			if (tryremain < 5) {
				this.tryremain += 1;
				handler.sendEmptyMessageDelayed(2, 4000);
			} else {
				handler.sendEmptyMessage(4);
			}
		}

		 String encrept=HttpUtil.sendHttpEncodeMsg(jsonobject);
		 JSONTokener parser = new JSONTokener(encrept);
		try {
			JSONObject object = (JSONObject) parser.nextValue();
			// result 0 means the query itself succeeded. The paystate of the first list entry is
			// then compared against localized resource strings.
			if (object.getInt("result") == 0) {

				List<?> list;
				list = JsonUtil.getList(object.getString("list"));

				Map<?, ?> map = (Map<?, ?>) list.get(0);
				String payState = String.valueOf(map.get("paystate"));
				if (getResources().getString(
						ResourceTool.GetResourceId(mActivity,
								"linkpay_sms_paying", "string")).equals(
						payState)) {
					// A still-paying answer is retried every 4 seconds. Starting from a count of
					// 0, the first four such answers reschedule, about 16 seconds in all, and the
					// fifth posts 4.
					if (tryremain < 4) {
						this.tryremain += 1;
						handler.sendEmptyMessageDelayed(2, 4000);
					} else {
						handler.sendEmptyMessage(4);
					}
				} else if (getResources().getString(
						ResourceTool.GetResourceId(mActivity,
								"linkpay_sms_payed", "string")).equals(payState)
						|| getResources()
								.getString(
										ResourceTool
												.GetResourceId(
														mActivity,
														"linkpay_sms_pay_success",
														"string")).equals(
										payState)) {
					// Both the paid string and the success string count as a completed payment.
					handler.sendEmptyMessage(3);
				} else {
					String errorinfo = getResources().getString(
							ResourceTool.GetResourceId(mActivity,
									"linkpay_sms_pay_faild", "string"));
					// 配置接口返回结果
					PaymentActivity.paymentResult = 1;
					PaymentActivity.errorstr = errorinfo;
					PaymentActivity.smsoperationresult = "1";

					Message message = handler.obtainMessage(1, errorinfo);
					handler.sendMessage(message);
				}

			} else {
				// A non-zero result retries without changing tryremain, so these retries are not
				// capped by the count.
				handler.sendEmptyMessageDelayed(2, 4000);
			}

		} catch (JSONException e1) {
			// A reply that is not a JSON object is also retried after 4 seconds, again without
			// counting.
			handler.sendEmptyMessageDelayed(2, 4000);
		}
	}

	/**
	 * 发送带有订单号的短信
	 */
	@SuppressLint("SimpleDateFormat")
	protected void sendSMS() {
		// The receiver requires the sender of the broadcast to hold SEND_SMS. It unregisters
		// itself after the first sent broadcast, so each sendSMS call registers a new one.
		smsReceiver = new SMSReceiver(this);
		IntentFilter s1 = new IntentFilter("lab.sodino.sms.send");
		mActivity.registerReceiver(smsReceiver, s1,
				android.Manifest.permission.SEND_SMS, null);

		SmsManager sManager = SmsManager.getDefault();
		Intent sentIntent = new Intent("lab.sodino.sms.send");
		// Setting the package keeps the broadcast inside this app.
		sentIntent.setPackage(mActivity.getPackageName());
		// Both PendingIntents use request code 0 and flags 0; their different actions keep them
		// separate.
		PendingIntent sentPI = PendingIntent.getBroadcast(mActivity, 0,
				sentIntent, 0);

		Intent deliverIntent = new Intent("lab.sodino.sms.delivery");
		deliverIntent.setPackage(mActivity.getPackageName());
		PendingIntent deliverPI = PendingIntent.getBroadcast(mActivity, 0,
				deliverIntent, 0);

		String des = smsNumber;
		String myDateString;
		String mobile_sid1 = "";
		String mobile_sf1 = "";
		String result = "";

		// A 14-digit timestamp to the second, which makes the signature differ from one second to
		// the next.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		myDateString = sdf.format(new Date(System.currentTimeMillis()));

		try {
			// mobile_sid1 is the first 32 characters of sha1 of the timestamp followed by keys.
			mobile_sid1 = ResourceTool.sha1(myDateString
					+ params.getString("keys"));
			mobile_sid1 = mobile_sid1.substring(0, 32);
			// The version number is appended to the hashed string as the text "2".
			int vertion = 2;
			mobile_sf1 = ResourceTool.sha1(packageName
					+ params.getString("softcode") + params.getString("keys")
					+ vertion);
			// The first 16 characters of mobile_sid1 serve as the AES key; the encrypted result is
			// cut to 32 characters.
			mobile_sf1 = AES.encryptData(mobile_sid1.substring(0, 16),
					mobile_sf1);
			mobile_sf1 = mobile_sf1.substring(0, 32);
			String orderNo = params.getString("orderno");
			// The order number follows a "#" only when it is present; otherwise the body ends with
			// the two 32-character parts.
			if (orderNo == null || "".equals(orderNo)) {

				result = smsDetail + PaymentActivity.smsgoodexpand
						+ mobile_sid1 + mobile_sf1;
			} else {

				result = smsDetail + PaymentActivity.smsgoodexpand
						+ mobile_sid1 + mobile_sf1 + "#" + orderNo;
			}
			sManager.sendTextMessage(des, null, result, sentPI, deliverPI);

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// The wait dialog appears only after the send call succeeds; SmsSendRunnable then runs on
		// a separate thread.
		UiFunctions.startWaitDialog(getResources().getString(
				ResourceTool.GetResourceId(mActivity,
						"linkpay_waiting_SMS_pay", "string")), dia, mActivity);
		Thread thread = new Thread(new SmsSendRunnable(this));
		thread.start();

	}

	@SuppressLint("SimpleDateFormat")
	protected void showErrorDialog(String msg) {
		AlertDialog.Builder b = new AlertDialog.Builder(mActivity);
		b.setTitle(ResourceTool.GetResourceId(mActivity, "linkpay_error",
				"string"));
		b.setMessage(msg);
		b.setPositiveButton(ResourceTool.GetResourceId(mActivity,
				"linkpay_confirm_char", "string"),
				new PaymentSuccessClickListener(this));

		// The dialog is skipped while the activity is finishing, as in showTimeoutDialog.
		if (!mActivity.isFinishing()) {
			b.show();
		}
	}

	/**
	 * 向服务端发送计费请求
	 */
	protected void smsPayment() {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("serverid", "gSMSAPI");
			jsonobject.put("softcode", params.getString("softcode"));
			jsonobject.put("keys", params.getString("keys"));
			jsonobject.put("channelid", PaymentActivity.channelid);
			jsonobject.put("company", params.getString("company"));
			jsonobject.put("version", "2");
			jsonobject.put("customer", params.getString("customer"));
			jsonobject.put("softgood", params.getString("softgood"));
			jsonobject.put("mobile", DataTool.getShareData(mActivity,
					"payment_playerid"));
			jsonobject.put("money", params.getString("money"));
			jsonobject.put("softserver", params.getString("softserver"));
			jsonobject.put("orderno", params.getString("orderno"));
			jsonobject.put("playername", params.getString("playername"));
			jsonobject.put("smspaymentid", PaymentActivity.smspaymentid);
		} catch (JSONException e1) {
			// A failed JSON build posts a generic failure, but does not set PaymentActivity's
			// result fields.
			e1.printStackTrace();

			Message message = handler
					.obtainMessage(1, getResources().getString(
							ResourceTool.GetResourceId(mActivity,
									"linkpay_payment_faild", "string")));
			handler.sendMessage(message);
		}

		String t= HttpUtil.sendHttpEncodeMsg(jsonobject);
		JSONTokener tokener = new JSONTokener(t);

		try {

			JSONObject result = (JSONObject) tokener.nextValue();

			// Success also requires non-empty smspaymentid, smsno and smsdetail; if any is empty,
			// a generic failure is posted.
			if (result.getInt("result") == 0) {
				this.smsNumber = result.getString("smsno");
				this.smsDetail = result.getString("smsdetail");
				// Stored globally before the check, so getResult and the next smsPayment request
				// use this id.
				PaymentActivity.smspaymentid = result.getString("smspaymentid");
				if ("".equals(PaymentActivity.smspaymentid)
						|| "".equals(smsNumber) || "".equals(smsDetail)) {
					Message message = handler
							.obtainMessage(1, getResources().getString(
									ResourceTool.GetResourceId(mActivity,
											"linkpay_payment_faild", "string")));
					handler.sendMessage(message);
				} else {
					handler.sendEmptyMessage(0);
				}
			} else {

				// The server's desc text is shown to the user and recorded as the payment error.
				String errorinfo = result.getString("desc");
				// 配置接口返回结果
				PaymentActivity.paymentResult = 1;
				PaymentActivity.errorstr = errorinfo;
				PaymentActivity.smsoperationresult = "1";

				Message message = handler.obtainMessage(1, errorinfo);
				handler.sendMessage(message);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();

			Message message = handler
					.obtainMessage(1, getResources().getString(
							ResourceTool.GetResourceId(mActivity,
									"linkpay_payment_faild", "string")));
			handler.sendMessage(message);
		}

	}

	/**
	 * A static nested class that reaches the layout through an explicit owner reference.
	 */
	static class SMSReceiver extends BroadcastReceiver {
		private ChinaunicomSMSPaymentLayout owner;

		protected SMSReceiver(ChinaunicomSMSPaymentLayout owner) {
			this.owner = owner;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("lab.sodino.sms.send")) {
				switch (getResultCode()) {

				// On a successful send, the timeout flag is cleared and 2 is posted to start
				// querying the result. The prompt text is restored and the send button stays
				// visible.
				case Activity.RESULT_OK:
					owner.sendcom = true;
					PaymentActivity.IsTimeOut = false;
					owner.handler.sendEmptyMessage(2);
					owner.content.setText(ResourceTool.GetResourceId(
							owner.mActivity,
							"linkpay_sms_confirm_sendsms_content", "string"));
					owner.sendBtn.setVisibility(View.VISIBLE);
					owner.exitBtn.setVisibility(View.GONE);
					break;
				// Any other result code counts as a failed send. The wait dialog is closed, the
				// failure is recorded in PaymentActivity and shown to the user.
				default:
					owner.sendcom = true;
					PaymentActivity.IsTimeOut = false;
					owner.dia.dismiss();
					PaymentActivity.paymentResult = 1;
					PaymentActivity.errorstr = owner.getResources()
							.getString(
									ResourceTool.GetResourceId(context,
											"linkpay_sendsms_fail", "string"));
					PaymentActivity.smsoperationresult = "1";
					owner.showErrorDialog(PaymentActivity.errorstr);
					break;
				}

				// Runs only for the sent action, after either branch.
				owner.mActivity.unregisterReceiver(owner.smsReceiver);
			}

		}
	}
}
