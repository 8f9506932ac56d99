/*
 * Drives a credit-payment screen: it reads the order from the launching intent, posts a signed
 * "userorderpay" request, fills the views from the reply, then sends an SMS code request and a
 * code submission, and opens a follow-up screen chosen by the server's reply. Every network call
 * follows one pattern: a gene*Params method builds a form map, a Thread* runnable posts it on a
 * worker thread, and the paired Handler* reads the reply and updates the UI. The handlers share
 * state through this activity's fields, mainly traidid, phone and the balance strings, and through
 * the static Property.RS and Property.dialog. The init reply must arrive before submitting,
 * because traidid and partnername come from it.
 */
package com.brirolix.szfpaymentbycredit.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirolix.szfpaymentbycredit.utils.AlertDialogUtil;
import com.brirolix.szfpaymentbycredit.utils.HttpApacheUtils;
import com.brirolix.szfpaymentbycredit.utils.Md5;
import com.brirolix.szfpaymentbycredit.utils.MyEditText;
import com.brirolix.szfpaymentbycredit.utils.Property;
import com.brirolix.szfpaymentbycredit.utils.SysApplication;
import com.brirolix.szfpaymentbycredit.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so initListener registers this one instance on every
 * clickable view and onClick tells them apart by reference.
 */
public class Main extends Activity implements View.OnClickListener {

	Context context;

	Intent intent;

	private MyEditText et_phone, et_verify_code;
	private TextView tv_bind_phone, tv_bind_phone_remind, tv_pay_money,
			tv_buss_name, tv_goods_name, tv_order_id, tv_order_time,
			tv_remind_body1, tv_remind_body2;

	private Button btn_sure, btn_get_verify_code;
	private ImageView iv_red_close, iv_ku_qq, iv_ku_phone;

	private RelativeLayout iv_main_qq, iv_main_phone;
	
	/**
	 * Trade id taken from the init reply; it is sent with the SMS, submit and result requests and
	 * passed on to every follow-up screen.
	 */
	private String traidid;	

	/**
	 * Order fields copied from the launching intent's extras in initRequestData; they are echoed
	 * back into the init request JSON.
	 */
	private String amount, userid, productname, productdetail, sign, merchantid,
			remark, orderid, returnurl, notifyurl, version;
	/**
	 * Filled by HandlerInit from the init reply, and some are overwritten by HandlerSubmit. They
	 * stay null until a reply arrives.
	 */
	private String partnername, orderdate, proc_ret, phone, available_balance,
			available_credit, available_proportion, available_credit_o,
			payMoneys;

	/**
	 * Seconds left on the SMS countdown. times() decrements it once per second, and it is reset to
	 * 60 only when it drops below zero.
	 */
	private int recLen = 60;
	/**
	 * Countdown timer. It is replaced on each times() call and set to null after the countdown
	 * ends.
	 */
	Timer timer;

	/**
	 * Setup order matters: the views must be found before listeners are set, and the intent extras
	 * must be read before geneInitPostParams puts them into the init request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// The layout and every view id are resolved by name at runtime, so the layout named here
		// must exist in the host package.
		int layout = Property.getResourceId(context, "szf_main", "layout",
				context.getPackageName());
		setContentView(layout);
		// Static handle that HandlerResult uses to set the activity result and finish this screen.
		main = this;
		SysApplication.getInstance().addActivity(this);

		initGetWidget();
		initRequestData();
		initListener();

		// Shows the shared progress dialog; HandlerInit dismisses it when the init reply arrives.
		Property.Dialog(this);// 弹出转圈框
		threadInit = new ThreadInit();
		threadInit.setParams(geneInitPostParams());
		// The HTTP post runs on a plain worker thread. Its result comes back to the UI through
		// handlerInit.
		new Thread(threadInit).start();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Builds the init request. The JSON is made by string concatenation, so each value is inserted
	 * as-is between quotes, and a null field becomes the text null.
	 */
	private Map<String, String> geneInitPostParams() {
		Map<String, String> map = new HashMap<String, String>();
		String json = "{\"merchantid\":\"" + merchantid + "\",\"amount\":\""
				+ amount + "\",\"remark\":\"" + remark + "\",\"orderid\":\""
				+ orderid + "\",\"productname\":\"" + productname
				+ "\",\"notifyurl\":\"" + notifyurl + "\",\"productdetail\":\""
				+ productdetail + "\",\"userid\":\"" + userid
				+ "\",\"returnurl\":\"" + returnurl + "\",\"sign\":\"" + sign
				+ "\",\"version\":\"" + version + "\"}";
		// encryptData is the MD5 of the exact JSON text plus a fixed suffix. Any change to key
		// order or spacing in the JSON changes this value.
		String reqmd5 = Md5.getMD5(json + "<sign-salt>");

		map.put("req", json);
		map.put("encryptData", reqmd5);
		map.put("queryType", "userorderpay");
		map.put("merchantNo", Property.MERCHANTNO);
		map.put("cl_version", Property.cl_version);
		return map;
	}

	/**
	 * Builds the "sendphonesms" request. It uses the phone bound on the server when the init reply
	 * gave one, and otherwise the number typed by the user.
	 */
	private Map<String, String> geneVerifyCodePostParams() {
		String phoneAccount = phone;
		// An empty bound phone means the user entered a number, which matches the proc_ret "2"
		// layout where et_phone is shown.
		if ("".equals(phoneAccount))
			phoneAccount = et_phone.getText().toString().trim();
		Map<String, String> map = new HashMap<String, String>();
		String json = "{\"phone\":\"" + phoneAccount + "\",\"traidid\":\"" + traidid + "\"}";
		String reqmd5 = Md5.getMD5(json + "<sign-salt>");
		map.put("req", json);
		map.put("encryptData", reqmd5);
		map.put("queryType", "sendphonesms");
		map.put("merchantNo", Property.MERCHANTNO);
		map.put("cl_version", Property.cl_version);
		return map;
	}

	/**
	 * Builds the "writephonemess" request from the typed SMS code and the trade id from the init
	 * reply.
	 */
	private Map<String, String> geneSubmitParams() {
		String phonemessage = et_verify_code.getText().toString().trim();
		Map<String, String> map = new HashMap<String, String>();
		String json = "{\"phonemessage\":\"" + phonemessage + "\",\"traidid\":\"" + traidid + "\"}";
		String reqmd5 = Md5.getMD5(json + "<sign-salt>");
		map.put("req", json);
		map.put("encryptData", reqmd5);
		map.put("queryType", "writephonemess");
		map.put("merchantNo", Property.MERCHANTNO);
		map.put("cl_version", Property.cl_version);
		return map;
	}

	public static Main main;

	// 倒计时
	public void times() {

		// A Handler created here with no looper argument delivers on the calling thread, which is
		// the UI thread in both callers, so the button text can be changed in handleMessage.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) { // handle message
				// Trace: ticks take recLen from 59 down to 0, and the text reads 倒计时0秒. The next
				// tick gives -1, which resets the label, sets recLen back to 60, makes the button
				// clickable again and cancels the timer. That is 61 ticks in all.
				recLen--;
				btn_get_verify_code.setText("倒计时" + recLen + "秒");

				if (recLen > 0) {
					btn_get_verify_code.setText("倒计时" + recLen + "秒");
				} else if (recLen < 0) {
					btn_get_verify_code.setText("获取短信验证码");
					recLen = 60;
					btn_get_verify_code.setClickable(true);
					timer.cancel();
					timer = null;
				}

				super.handleMessage(msg);
			}
		};

		TimerTask task = new TimerTask() {
			public void run() {
				Message message = new Message();
				// The TimerTask runs on the timer's own thread, so it only posts a message, and
				// the handler does all the view updates.
				handler.sendMessage(message);
			}
		};

		// 每次验证码发出后，60秒内不能再次点获取验证码
		timer = new Timer(true);
		// A daemon timer. The first tick comes after 1000 ms, then one every 1000 ms until the
		// handler cancels it.
		timer.schedule(task, 1000, 1000); // 1s后执行task,经过1s再次执行

	}

	// 控件监听
	private void initListener() {
		// All five views share the single onClick method below.
		btn_sure.setOnClickListener(this);
		btn_get_verify_code.setOnClickListener(this);
		iv_red_close.setOnClickListener(this);
		iv_main_qq.setOnClickListener(this);
		iv_main_phone.setOnClickListener(this);
	}

	// 获取控件
	private void initGetWidget() {
		// Each lookup needs a view with this exact name in the szf_main layout, and that view's
		// class must match the cast.
		int tv_pay_money_id = Property.getResourceId(context, "tv_pay_money",
				"id", context.getPackageName());
		tv_pay_money = (TextView) findViewById(tv_pay_money_id);

		int tv_buss_name_id = Property.getResourceId(context, "tv_buss_name",
				"id", context.getPackageName());
		tv_buss_name = (TextView) findViewById(tv_buss_name_id);

		int tv_goods_name_id = Property.getResourceId(context,
				"tv_goods_name", "id", context.getPackageName());
		tv_goods_name = (TextView) findViewById(tv_goods_name_id);

		int tv_order_id_id = Property.getResourceId(context, "tv_order_id",
				"id", context.getPackageName());
		tv_order_id = (TextView) findViewById(tv_order_id_id);

		int tv_order_time_id = Property.getResourceId(context,
				"tv_order_time", "id", context.getPackageName());
		tv_order_time = (TextView) findViewById(tv_order_time_id);

		int et_phone_id = Property.getResourceId(context, "et_phone", "id",
				context.getPackageName());
		et_phone = (MyEditText) findViewById(et_phone_id);

		int et_verify_code_id = Property.getResourceId(context,
				"et_verify_code", "id", context.getPackageName());
		et_verify_code = (MyEditText) findViewById(et_verify_code_id);

		int tv_bind_phone_id = Property.getResourceId(context,
				"tv_bind_phone", "id", context.getPackageName());
		tv_bind_phone = (TextView) findViewById(tv_bind_phone_id);

		int tv_bind_phone_remind_id = Property.getResourceId(context,
				"tv_bind_phone_remind", "id", context.getPackageName());
		tv_bind_phone_remind = (TextView) findViewById(tv_bind_phone_remind_id);

		int tv_remind_body1_id = Property.getResourceId(context,
				"tv_remind_body1", "id", context.getPackageName());
		tv_remind_body1 = (TextView) findViewById(tv_remind_body1_id);

		int tv_remind_body2_id = Property.getResourceId(context,
				"tv_remind_body2", "id", context.getPackageName());
		tv_remind_body2 = (TextView) findViewById(tv_remind_body2_id);

		int btn_sure_id = Property.getResourceId(context, "btn_sure_main",
				"id", context.getPackageName());
		btn_sure = (Button) findViewById(btn_sure_id);

		int btn_get_verify_code_id = Property.getResourceId(context,
				"btn_get_verify_code", "id", context.getPackageName());
		btn_get_verify_code = (Button) findViewById(btn_get_verify_code_id);

		int iv_red_close_id = Property.getResourceId(context, "iv_red_close",
				"id", context.getPackageName());
		iv_red_close = (ImageView) findViewById(iv_red_close_id);

		int iv_main_qq_id = Property.getResourceId(context, "iv_main_qq", "id",
				context.getPackageName());
		iv_main_qq = (RelativeLayout) findViewById(iv_main_qq_id);

		int iv_main_phone_id = Property.getResourceId(context,
				"iv_main_phone", "id", context.getPackageName());
		iv_main_phone = (RelativeLayout) findViewById(iv_main_phone_id);
	}

	// 请求数据
	private void initRequestData() {
		// Every extra is read without a default, so any missing key leaves its field null.
		intent = getIntent();
		version = intent.getStringExtra("version");
		returnurl = intent.getStringExtra("returnurl");
		notifyurl = intent.getStringExtra("notifyurl");
		orderid = intent.getStringExtra("orderid");
		remark = intent.getStringExtra("remark");
		userid = intent.getStringExtra("userid");
		amount = intent.getStringExtra("amount");
		// Normalises the amount to two decimals, for example "12.5" becomes "12.50". A missing or
		// non-numeric amount extra makes parseFloat throw during onCreate.
		amount = String.format("%.2f", Float.parseFloat(amount));
		productname = intent.getStringExtra("productname");
		productdetail = intent.getStringExtra("productdetail");
		merchantid = intent.getStringExtra("merchantid");
		sign = intent.getStringExtra("sign");

	}

	ThreadInit threadInit = new ThreadInit();
	HandlerInit handlerInit = new HandlerInit();
	ThreadGeneVerifyCode threadGeneVerifyCode = new ThreadGeneVerifyCode();
	HandlerGeneVerifyCode handlerGeneVerifyCode = new HandlerGeneVerifyCode();
	ThreadSubmit threadSubmit = new ThreadSubmit();
	HandlerSubmit handlerSubmit = new HandlerSubmit();
	ThreadResult threadResult = new ThreadResult();
	HandlerResult handlerResult = new HandlerResult();

	/**
	 * Builds the "getreturnstr" request with the trade id and a fixed traidstatus of 3. Its reply
	 * goes to HandlerResult through ThreadResult.
	 */
	private Map<String, String> geneResultParams() {
		Map<String, String> map = new HashMap<String, String>();
		String json = "{\"traidid\":\"" + traidid + "\"" + ",\"traidstatus\":"
				+ "\"" + 3 + "\"" + "}";
		String reqmd5 = Md5.getMD5(json + "<sign-salt>");
		map.put("req", json);
		map.put("encryptData", reqmd5);
		map.put("queryType", "getreturnstr");
		map.put("merchantNo", Property.MERCHANTNO);
		map.put("cl_version", Property.cl_version);
		return map;
	}

	// 比较提交状态进页面
	private void goMainSubmit(String ret) {
		// ret picks the next screen: "1" opens Result, "2" opens MainBalanceNotEnough and "3"
		// opens OverDateActivity. Any other value starts nothing.
		Intent intentSubmit = new Intent();
		if ("1".equals(ret)) {
			intentSubmit.setClass(Main.this, Result.class);
			Bundle bundle_main_submit = new Bundle();
			// Round-tripping through Float changes the text form, for example "100" becomes
			// "100.0". A null or non-numeric balance throws here.
			bundle_main_submit.putString("_availableBalanceGame",
					String.valueOf(Float.parseFloat(available_balance)));
			bundle_main_submit.putString("_availableCreditGame",
					String.valueOf(Float.parseFloat(available_credit)));
			bundle_main_submit.putString("_traidid", traidid);
			intentSubmit.putExtras(bundle_main_submit);
			startActivity(intentSubmit);
		} else if ("2".equals(ret)) {
			String phone_account;
			// Same phone choice as the SMS request: the server-bound number, or the typed one when
			// the server sent an empty string.
			if ("".equals(phone))
				phone_account = et_phone.getText().toString().trim();
			else
				phone_account = phone;
			// The order details are read back from the views that initIntent filled, not from the
			// fields, so they carry the formatted amount and order time.
			String pay_money = tv_pay_money.getText().toString().trim();
			String buss_name = tv_buss_name.getText().toString().trim();
			String goods_name = tv_goods_name.getText().toString().trim();
			String order_time = tv_order_time.getText().toString().trim();
			String order_id = tv_order_id.getText().toString().trim();
			intentSubmit.setClass(Main.this, MainBalanceNotEnough.class);
			Bundle bundleProEnd = new Bundle();
			bundleProEnd.putString("_phoneAccount", phone_account);
			bundleProEnd.putString("_payMoney", pay_money);
			bundleProEnd.putString("_bussName", buss_name);
			bundleProEnd.putString("_goodsName", goods_name);
			bundleProEnd.putString("_orderId", order_id);
			bundleProEnd.putString("_orderTime", order_time);
			bundleProEnd.putString("_availableBalance", available_balance);
			bundleProEnd.putString("_availableCredit", available_credit);
			bundleProEnd.putString("_availableProportion", available_proportion);
			bundleProEnd.putString("_traidid", traidid);

			// payMoneys is set only by submit replies with retcode 0004 or 0005. After a 0003
			// reply it may still be null here.
			bundleProEnd.putString("payMoneys", payMoneys);
			intentSubmit.putExtras(bundleProEnd);
			startActivity(intentSubmit);
		} else if ("3".equals(ret)) {
			String phone_account;
			if ("".equals(phone))
				phone_account = et_phone.getText().toString().trim();
			else
				phone_account = phone;
			String pay_money = tv_pay_money.getText().toString().trim();
			String buss_name = tv_buss_name.getText().toString().trim();
			String goods_name = tv_goods_name.getText().toString().trim();
			String order_time = tv_order_time.getText().toString().trim();
			String order_id = tv_order_id.getText().toString().trim();
			intentSubmit.setClass(Main.this, OverDateActivity.class);
			Bundle bundleProEnd = new Bundle();
			bundleProEnd.putString("_phoneAccount", phone_account);
			bundleProEnd.putString("_payMoney", pay_money);
			bundleProEnd.putString("_bussName", buss_name);
			bundleProEnd.putString("_goodsName", goods_name);
			bundleProEnd.putString("_orderId", order_id);
			bundleProEnd.putString("_orderTime", order_time);
			bundleProEnd.putString("_availableBalance", available_balance);
			bundleProEnd.putString("_availableCredit", available_credit);
			bundleProEnd.putString("_availableProportion", available_proportion);

			bundleProEnd.putString("payMoneys", payMoneys);
			// available_credit_o comes only from a 0004 submit reply.
			bundleProEnd.putString("available_credit_o", available_credit_o);
			bundleProEnd.putString("_traidid", traidid);
			intentSubmit.putExtras(bundleProEnd);
			startActivity(intentSubmit);
		}

	}

	/**
	 * Copies the init reply into the views and picks the phone layout from proc_ret. It runs only
	 * from HandlerInit after a 0002 reply, once all the reply fields are set.
	 */
	@SuppressLint("SimpleDateFormat")
	private void initIntent() {
		// An empty partnername skips the whole view update, and the views keep their layout
		// defaults.
		if (!partnername.equals("")) {
			// 处理时间
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			try {
				// If orderdate does not match the pattern, the current time is kept. Either way
				// the time is re-formatted, so the view always shows the yyyy年MM月dd日 HH:mm form.
				curDate = formatter.parse(orderdate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String orderTime = formatter.format(curDate);

			tv_goods_name.setText(productdetail);
			tv_pay_money.setText(amount);
			tv_order_id.setText(orderid);
			tv_order_time.setText(orderTime);
			tv_buss_name.setText(partnername);
			// 可用余额 和信用可用金额计算
			float fractionMovePointLeft_available_balance = Float
					.parseFloat(available_balance)
					* Float.parseFloat(available_proportion);
			float fractionMovePointLeft_available_credit = Float
					.parseFloat(available_credit)
					* Float.parseFloat(available_proportion);
			// Case "1": the phone is already bound, so the masked number is shown instead of the
			// input, and the countdown starts at once with the code button disabled. Case "2": the
			// user must type a phone. Any other value only shows a toast.
			if ("1".equals(proc_ret)) {
				tv_bind_phone.setText(Util.hidePhone(phone));
				et_phone.setVisibility(View.GONE);
				tv_bind_phone.setVisibility(View.VISIBLE);
				tv_bind_phone_remind.setVisibility(View.VISIBLE);
				// 验证码有效倒计时
				times();
				// 获取验证码失效
				btn_get_verify_code.setClickable(false);
			} else if ("2".equals(proc_ret)) {
				tv_bind_phone.setText("");
				et_phone.setVisibility(View.VISIBLE);
				tv_bind_phone.setVisibility(View.GONE);
				tv_bind_phone_remind.setVisibility(View.GONE);
			} else {
				Toast toast = Toast.makeText(this, "您的手机号需要激活，请联系客服.",
						Toast.LENGTH_LONG);
				toast.show();
			}
		}

	}

	// 按键监听
	@Override
	public void onClick(View v) {
		// The submit checks run in order: phone present, phone format, code present, then init
		// data present. Only the first check that fails shows its toast.
		if (v == btn_sure) {
			String phoneaccount;
			String verifycode = et_verify_code.getText().toString().trim();
			// When the input is hidden, the number is taken from tv_bind_phone, which holds the
			// Util.hidePhone form of the bound phone.
			if (et_phone.getVisibility() == View.VISIBLE)
				phoneaccount = et_phone.getText().toString().trim();
			else
				phoneaccount = tv_bind_phone.getText().toString();
			if ("".equals(phoneaccount)) {
				Toast toast = Toast.makeText(Main.this, "请输入手机号",
						Toast.LENGTH_LONG);
				toast.show();
			} else if (!Property.isPhone(phoneaccount)) {
				Toast toast = Toast.makeText(Main.this, "请输入正确的手机号",
						Toast.LENGTH_LONG);
				toast.show();
			} else if ("".equals(verifycode)) {
				Toast toast = Toast.makeText(Main.this, "请输入短信验证码",
						Toast.LENGTH_LONG);
				toast.show();
			} else if (partnername == null || "".equals(partnername)) {
				Toast toast = Toast.makeText(Main.this, "初始化数据失败，请稍候再试。",
						Toast.LENGTH_LONG);
				toast.show();
			} else {
				Property.Dialog(this);// 弹出转圈框
				// A fresh runnable is made for each click, so each request carries its own params
				// map.
				threadSubmit = new ThreadSubmit();
				threadSubmit.setParams(geneSubmitParams());
				new Thread(threadSubmit).start();
			}
		} else if (v == btn_get_verify_code) {
			String phoneaccount;
			if (et_phone.getVisibility() == View.VISIBLE)
				phoneaccount = et_phone.getText().toString().trim();
			else
				phoneaccount = tv_bind_phone.getText().toString();
			if ("".equals(phoneaccount)) {
				Toast toast = Toast.makeText(Main.this, "请输入手机号",
						Toast.LENGTH_LONG);
				toast.show();
			} else if (!Property.isPhone(phoneaccount)) {
				Toast toast = Toast.makeText(Main.this, "请输入正确的手机号",
						Toast.LENGTH_LONG);
				toast.show();
			} else {
				// 倒计时
				times();
				// 获取验证码失效
				btn_get_verify_code.setClickable(false);
				// The countdown and the disabled state begin before the request is sent, so a
				// failed request still locks the button for the full countdown.
				threadGeneVerifyCode = new ThreadGeneVerifyCode();
				threadGeneVerifyCode.setParams(geneVerifyCodePostParams());
				new Thread(threadGeneVerifyCode).start();
			}
		} else if (v == iv_red_close) {
			finish();
		} else if (v == iv_main_phone) {
			// Opens a call to a fixed number through Util.telPhone.
			Util.telPhone("4000000000", this);
		} else if (v == iv_main_qq) {
			try {
				// If starting the app fails with an exception, the catch shows the install prompt,
				// and the clipboard copy is skipped.
				Util.lineQQ("com.tencent.mobileqq", this);
				ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				myClipboard.setText("123456789");
				Toast toast = Toast.makeText(context, "已复制", Toast.LENGTH_SHORT);
				toast.show();
			} catch (Exception e) {
				Toast toast = Toast.makeText(context, "请先安装qq",
						Toast.LENGTH_SHORT);
				toast.show();
			}
		}

	}

	/**
	 * Handles the init reply on the UI thread. null, empty, and -100 to -103 count as network
	 * failures and finish the activity. Otherwise the reply must be JSON with retcode, retdata and
	 * retdesc, and any missing key goes to the JSONException branch, which also finishes.
	 */
	class HandlerInit extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 取值
			Bundle b = msg.getData();
			// The reply is stored in the shared static Property.RS, which every handler
			// overwrites.
			Property.RS = b.getString("result");
			// Dismissed before the reply is checked, so the spinner closes on success and on
			// failure alike.
			Property.dialog.dismiss();
			if (Property.RS != null && !Property.RS.equals("")
					&& !Property.RS.equals("-100") && !Property.RS.equals("-101")
					&& !Property.RS.equals("-102") && !Property.RS.equals("-103")) {
				try {
					JSONObject json = new JSONObject(Property.RS);
					String retcode = json.getString("retcode");
					String retdata = json.getString("retdata");
					String retdesc = json.getString("retdesc");
					// Only 0002 is treated as success. retdata is a nested JSON string that is
					// parsed a second time.
					if (retcode.equals("0002")) {
						JSONObject json2 = new JSONObject(retdata);
						partnername = json2.getString("partnername");
						orderdate = json2.getString("orderdate");
						available_credit = json2.getString("available_credit");
						available_balance = json2.getString("available_balance");
						proc_ret = json2.getString("ret");
						available_proportion = json2
								.getString("available_proportion");
						phone = json2.getString("phone");
						traidid = json2.getString("traidid");
						// 根据返回的ret展示页面样式，同时其他数据加载至控件
						initIntent();
					} else if ("5002".equals(retcode)) {
						// A 5002 retcode shows the dialog only when the nested ret is also 5002.
						// In every other case the screen stays open with no message.
						JSONObject json2 = new JSONObject(retdata);
						String ret = json2.getString("ret");
						if ("5002".equals(ret)) {
							AlertDialogUtil.onStyleDialogContentOK(Main.this, "此版本插件暂停使用，请联系开发者更新版本");
						}
					} else {
						// Any other retcode shows the code and its description, then closes the
						// screen.
						Toast toast = Toast.makeText(Main.this, "错误码:" + retcode
								+ " " + retdesc, Toast.LENGTH_LONG);
						toast.show();
						finish();
					}

				} catch (JSONException e) {
					Toast toast = Toast.makeText(Main.this, "服务器暂时不在服务区，请稍后重试...",
							Toast.LENGTH_LONG);
					toast.show();
					finish();
				}
			} else {
				Toast toast = Toast.makeText(Main.this, "哎呀，网络粗问题了，一会儿再试试-"
						+ Property.RS, Toast.LENGTH_LONG);
				toast.show();
				finish();
			}
		}
	}

	/**
	 * Handles the SMS request reply. Any well-formed reply just shows retdesc as a toast, whatever
	 * retcode is, while a bad or failed reply closes the screen.
	 */
	class HandlerGeneVerifyCode extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 取值
			Bundle b = msg.getData();
			Property.RS = b.getString("result");
			Property.dialog.dismiss();
			if (Property.RS != null && !Property.RS.equals("")
					&& !Property.RS.equals("-100") && !Property.RS.equals("-101")
					&& !Property.RS.equals("-102") && !Property.RS.equals("-103")) {
				try {
					JSONObject json = new JSONObject(Property.RS);
					String retcode = json.getString("retcode");
					// retdata is not used, but getString still requires the key to exist, or the
					// reply is treated as malformed.
					String retdata = json.getString("retdata");
					String retdesc = json.getString("retdesc");
					// 提示获取结果
					Toast toast = Toast.makeText(Main.this, retdesc,
							Toast.LENGTH_LONG);
					toast.show();
				} catch (JSONException e) {
					Toast toast = Toast.makeText(Main.this,
							"服务器暂时不在服务区，请稍后重试...", Toast.LENGTH_LONG);
					toast.show();
					finish();
				}
			} else {
				Toast toast = Toast.makeText(Main.this, "哎呀，网络粗问题了，一会儿再试试-"
						+ Property.RS, Toast.LENGTH_LONG);
				toast.show();
				finish();
			}
		}
	}

	/**
	 * Handles the code-submission reply. retcodes 0003, 0004 and 0005 refresh the balances and may
	 * move on through goMainSubmit, 5002 shows the version dialog, and any other retcode shows the
	 * server's errstr.
	 */
	class HandlerSubmit extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 取值
			Bundle b = msg.getData();
			Property.RS = b.getString("result");
			Property.dialog.dismiss();
			if (Property.RS != null && !Property.RS.equals("")
					&& !Property.RS.equals("-100") && !Property.RS.equals("-101")
					&& !Property.RS.equals("-102") && !Property.RS.equals("-103")) {
				try {
					JSONObject json = new JSONObject(Property.RS);
					String retcode = json.getString("retcode");
					String retdata = json.getString("retdata");
					json.getString("retdesc");
					// retdata and its ret key are parsed before the retcode is checked, so even
					// error replies must have a nested JSON object with ret, or the screen closes.
					JSONObject json2 = new JSONObject(retdata);
					String ret = json2.getString("ret");
					// For 0003, a ret outside 1 to 3 does nothing visible, unlike 0004 and 0005,
					// which show errstr.
					if (retcode.equals("0003")) {
						available_balance = json2.getString("accountbalance");
						available_credit = json2.getString("creditbalance");
						if ("1".equals(ret) || "2".equals(ret)
								|| "3".equals(ret)) {
							// 比较提交状态进页面
							goMainSubmit(ret);
						}
					} else if ("5002".equals(retcode)) {
						AlertDialogUtil.onStyleDialogContentOK(Main.this, "此版本插件暂停使用，请联系开发者更新版本");
					} else if (retcode.equals("0004")) {
						// 0004 also carries the amount to pay and creditbalancepay, which
						// goMainSubmit passes to the next screen.
						available_balance = json2.getString("accountbalance");
						available_credit = json2.getString("creditbalance");
						payMoneys = json2.getString("payMoney");
						available_credit_o = json2
								.getString("creditbalancepay");
						if ("1".equals(ret) || "2".equals(ret)
								|| "3".equals(ret)) {
							// 比较提交状态进页面
							goMainSubmit(ret);
						} else {// errstr
							String errstr = json2.getString("errstr");
							Toast toast = Toast.makeText(Main.this, errstr,
									Toast.LENGTH_LONG);
							toast.show();
						}
					} else if (retcode.equals("0005")) {
						// 0005 is like 0004 but has no creditbalancepay.
						available_balance = json2.getString("accountbalance");
						available_credit = json2.getString("creditbalance");
						payMoneys = json2.getString("payMoney");
						if ("1".equals(ret) || "2".equals(ret)
								|| "3".equals(ret)) {
							// 比较提交状态进页面
							goMainSubmit(ret);
						} else {// errstr
							String errstr = json2.getString("errstr");
							Toast toast = Toast.makeText(Main.this, errstr,
									Toast.LENGTH_LONG);
							toast.show();
						}
					} else {// errstr
						// Unknown retcodes need an errstr key in retdata; without it, the
						// JSONException branch closes the screen.
						String errstr = json2.getString("errstr");
						Toast toast = Toast.makeText(Main.this, errstr,
								Toast.LENGTH_LONG);
						toast.show();
					}

				} catch (JSONException e) {
					Toast toast = Toast.makeText(Main.this,
							"服务器暂时不在服务区，请稍后重试...", Toast.LENGTH_LONG);
					toast.show();
					finish();
				}
			} else {
				Toast toast = Toast.makeText(Main.this, "哎呀，网络粗问题了，一会儿再试试-"
						+ Property.RS, Toast.LENGTH_LONG);
				toast.show();
				finish();
			}

		}
	}

	// 写个线程类
	class ThreadInit implements Runnable {
		/**
		 * Set through setParams before the thread starts, and read only in run.
		 */
		private Map<String, String> params;

		@Override
		public void run() {
			// A blocking post, which is why it runs off the UI thread. Its result string, possibly
			// one of the -100 to -103 markers, is handed on unparsed.
			String result = HttpApacheUtils.sendHttpClientPost(
					"https://api.payment.example/inter_client/index", params, "utf-8");
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("result", result);
			msg.setData(b);
			// Sends to the handler so that the parsing and UI work happen on the UI thread.
			handlerInit.sendMessage(msg);
		}

		public void setParams(Map<String, String> params) {
			this.params = params;
		}
	}

	/**
	 * Same pattern as ThreadInit, but the reply goes to handlerGeneVerifyCode.
	 */
	class ThreadGeneVerifyCode implements Runnable {
		private Map<String, String> params;

		@Override
		public void run() {
			String result = HttpApacheUtils.sendHttpClientPost(
					"https://api.payment.example/inter_client/index", params, "utf-8");
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("result", result);
			msg.setData(b);
			handlerGeneVerifyCode.sendMessage(msg);
		}

		public void setParams(Map<String, String> params) {
			this.params = params;
		}
	}

	/**
	 * Same pattern as ThreadInit, but the reply goes to handlerSubmit.
	 */
	class ThreadSubmit implements Runnable {
		private Map<String, String> params;

		@Override
		public void run() {
			String result = HttpApacheUtils.sendHttpClientPost(
					"https://api.payment.example/inter_client/index", params, "utf-8");
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("result", result);
			msg.setData(b);
			handlerSubmit.sendMessage(msg);
		}

		public void setParams(Map<String, String> params) {
			this.params = params;
		}
	}

	// 写个线程类
	class ThreadResult implements Runnable {
		/**
		 * Params for the "getreturnstr" request made by geneResultParams.
		 */
		private Map<String, String> params;

		@Override
		public void run() {
			String result = HttpApacheUtils.sendHttpClientPost(
					"https://api.payment.example/inter_client/index", params, "utf-8");
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("result", result);
			msg.setData(b);
			handlerResult.sendMessage(msg);
		}

		public void setParams(Map<String, String> params) {
			this.params = params;
		}
	}

	/**
	 * Handles the result query reply. On 0007 it packs the returned trade fields into an intent as
	 * the RESULT_OK result and closes this screen and any open MainBalanceNotEnough screen.
	 */
	class HandlerResult extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 取值
			Bundle b = msg.getData();
			Property.RS = b.getString("result");
			Property.dialog.dismiss();
			if (Property.RS != null && !Property.RS.equals("")
					&& !Property.RS.equals("-100") && !Property.RS.equals("-101")
					&& !Property.RS.equals("-102") && !Property.RS.equals("-103")) {
				try {
					JSONObject json = new JSONObject(Property.RS);
					String retcode = json.getString("retcode");
					String retdata = json.getString("retdata");
					String retdesc = json.getString("retdesc");
					// Each of these nine keys must be in retdata, or the JSONException branch
					// closes the screen without setting a result.
					if ("0007".equals(retcode)) {
						JSONObject json2 = new JSONObject(retdata);
						String app_id = json2.getString("app_id");
						String currency = json2.getString("currency");
						String invoice = json2.getString("invoice");
						String extra_Param = json2.getString("extra_Param");
						String payer_id = json2.getString("payer_id");
						String sign = json2.getString("sign");
						String version = json2.getString("version");
						String tradedesc = json2.getString("trade_Status_Str");
						String trade_status = json2.getString("trade_status");

						Intent intent = new Intent();
						intent.putExtra("tradedesc", tradedesc);
						intent.putExtra("app_id", app_id);
						intent.putExtra("currency", currency);
						intent.putExtra("invoice", invoice);
						intent.putExtra("trade_status", trade_status);
						intent.putExtra("extra_Param", extra_Param);
						intent.putExtra("payer_id", payer_id);
						intent.putExtra("sign", sign);
						intent.putExtra("version", version);
						// The result is set on the static Main.main, the instance saved in
						// onCreate, so it reaches whoever started that instance.
						Main.main.setResult(RESULT_OK, intent);
						if (Main.main != null) {
							Main.main.finish();
						}
						// Closes the balance screen through its static handle when one is held.
						if (MainBalanceNotEnough.mainBalanceNotEnough != null) {
							MainBalanceNotEnough.mainBalanceNotEnough.finish();
						}
						Main.this.finish();// 同时结束自己
					} else if ("5002".equals(retcode)) {
						JSONObject json2 = new JSONObject(retdata);
						String ret = json2.getString("ret");
						if ("5002".equals(ret)) {
							AlertDialogUtil.onStyleDialogContentOK(Main.this, "此版本插件暂停使用，请联系开发者更新版本");
						}
					} else {
						// Any other retcode only shows retdesc, and the screen stays open.
						Toast toast = Toast.makeText(Main.this, retdesc,
								Toast.LENGTH_LONG);
						toast.show();
					}

				} catch (JSONException e) {
					Toast toast = Toast.makeText(Main.this,
							"服务器暂时不在服务区，请稍后重试...", Toast.LENGTH_LONG);
					toast.show();
					finish();
				}
			} else {
				Toast toast = Toast.makeText(Main.this, "哎呀，网络粗问题了，一会儿再试试-"
						+ Property.RS, Toast.LENGTH_LONG);
				toast.show();
				finish();
			}
		}
	}

}
