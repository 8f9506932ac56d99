/*
 * Shows a finished credit payment and reports its outcome to the server, then closes the payment
 * screens. onCreate reads the amount and trade id from the launching intent and fills the view.
 * The confirm button or the close icon starts a ThreadResult, which posts a signed request off the
 * UI thread. HandlerResult then reads the reply back on the UI thread. Depending on the reply's
 * retcode it hands the trade details to the static Main activity as its result, or shows a
 * message. Progress dialog and raw reply pass through static fields on Property.
 */
package com.brirolix.szfpaymentbycredit.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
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
import com.brirolix.szfpaymentbycredit.utils.Property;
import com.brirolix.szfpaymentbycredit.utils.SysApplication;
import com.brirolix.szfpaymentbycredit.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayIngActivity extends Activity implements View.OnClickListener {

	private TextView tv_success_balance;
	private TextView tv_success_credit;// 本次
	private TextView tv_recharge_success_balance;
	private TextView tv_remind_just;
	private Button btn_sure;
	private ImageView iv_red_close;
	private RelativeLayout iv_main_phone;
	private ImageView iv_ku_phone;
	private RelativeLayout iv_main_qq;
	private ImageView iv_ku_qq;
	/**
	 * Amount shown in the summary line, taken from the "successmoney" extra.
	 */
	private String successmoney;
	/**
	 * Trade id from the "_traidid" extra; geneResultParams puts it into every status request.
	 */
	private String traidid;
	private String needMoney;
	private String availableBalanceGame;
	private String availableCreditGame;
	private String payMoney;
	private String rechargeFlag;
	private String phone;

	Context context;

	/**
	 * Replaced by a fresh instance on each confirm or close click, so each request carries the
	 * params built at that moment.
	 */
	ThreadResult threadResult = new ThreadResult();
	/**
	 * Built with the activity, so its messages run on the UI thread, where toasts, dialogs and
	 * finish() are allowed.
	 */
	HandlerResult handlerResult = new HandlerResult();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// Layout and view ids are looked up at runtime by name, type and package, so the layout
		// must define each name used here and in initWidget.
		int layoutid = Property.getResourceId(context, "szf_activity_pay_ing",
				"layout", context.getPackageName());
		this.setContentView(layoutid);
		SysApplication.getInstance().addActivity(this);// 加入
		// initWidget must run before initListener, which calls setOnClickListener on the views it
		// finds.
		initWidget();
		initListener();
		Intent intent = new Intent();
		intent = getIntent();
		successmoney = intent.getStringExtra("successmoney");
		traidid = intent.getStringExtra("_traidid");
		// Only the caption is wrapped in a black font tag; the amount and the trailing unit follow
		// as plain text. If the extra is absent, the string "null" is shown as the amount.
		tv_success_credit.setText(Html
				.fromHtml("<font color=black>" + "本次交易金额为" + "</font>"
				+ successmoney + '元'));

		tv_remind_just.setText(getClickableSpan());
		// LinkMovementMethod is what lets the URLSpan inside the text react to taps; without it
		// the span is only colored.
		tv_remind_just.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void initWidget() {
		int successbalanceid = Property.getResourceId(context,
				"tv_success_balance", "id", context.getPackageName());
		tv_success_balance = (TextView) findViewById(successbalanceid);
		int successcreditid = Property.getResourceId(context,
				"tv_success_credit", "id", context.getPackageName());
		tv_success_credit = (TextView) findViewById(successcreditid);
		int rechargesuccessbalanceid = Property.getResourceId(context,
				"tv_recharge_success_balance", "id", context.getPackageName());
		tv_recharge_success_balance = (TextView) findViewById(rechargesuccessbalanceid);
		int remindjustid = Property.getResourceId(context,
				"tv_remind_just", "id", context.getPackageName());
		tv_remind_just = (TextView) findViewById(remindjustid);
		int sureid = Property.getResourceId(context, "btn_sure",
				"id", context.getPackageName());
		btn_sure = (Button) findViewById(sureid);
		int redcloseid = Property.getResourceId(context,
				"iv_red_close", "id", context.getPackageName());
		iv_red_close = (ImageView) findViewById(redcloseid);
		int maqqid = Property.getResourceId(context,
				"iv_main_qq", "id", context.getPackageName());
		iv_main_qq = (RelativeLayout) findViewById(maqqid);
		int maphoneid = Property.getResourceId(context,
				"iv_main_phone", "id", context.getPackageName());
		iv_main_phone = (RelativeLayout) findViewById(maphoneid);
	}

	@Override
	public void onClick(View v) {
		// Confirm and close both send the same status report. Every click shows the progress
		// dialog and starts a new thread, so repeated taps send repeated requests.
		if (v == btn_sure) {
			Property.Dialog(PayIngActivity.this);
			threadResult = new ThreadResult();
			threadResult.setParams(geneResultParams());
			new Thread(threadResult).start();
		} else if (v == iv_main_phone) {
			Util.telPhone("4000000000", PayIngActivity.this);
		} else if (v == iv_main_qq) {
			// One catch covers launching the QQ package and copying the number to the clipboard.
			// If the launch throws, the copy is skipped and only the install prompt appears.
			try {
				Util.lineQQ("com.tencent.mobileqq", PayIngActivity.this);
				ClipboardManager cmb = (ClipboardManager) this
						.getSystemService(this.CLIPBOARD_SERVICE);
				cmb.setText("1000000000");
				Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(context, "请先安装qq", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v == iv_red_close) {
			Property.Dialog(PayIngActivity.this);
			threadResult = new ThreadResult();
			threadResult.setParams(geneResultParams());
			new Thread(threadResult).start();
		}
	}

	private void initListener() {
		btn_sure.setOnClickListener(this);
		iv_red_close.setOnClickListener(this);
		iv_main_qq.setOnClickListener(this);
		iv_main_phone.setOnClickListener(this);
	}

	/**
	 * Request runnable: setParams must be called before the thread starts, or the POST goes out
	 * with null params.
	 */
	class ThreadResult implements Runnable {

		private Map<String, String> params;

		@Override
		public void run() {
			// Blocking HTTP POST, so it has to stay off the UI thread. Its reply string, possibly
			// null, goes back in a Bundle under "result".
			String result = HttpApacheUtils.sendHttpClientPost(
					"https://interface.pay-a.example/inter_client/index", params, "utf-8");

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

	class HandlerResult extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();

			// The reply is kept in the static Property.RS. Property.dialog must already exist,
			// since it is dismissed unconditionally before the reply is checked, so the spinner
			// closes on every outcome.
			Property.RS = b.getString("result");
			Property.dialog.dismiss();
			// A null or empty reply, or one of these four sentinel strings, is treated as a
			// transport failure. The toast appends the value, then this screen closes.
			if (Property.RS == null || Property.RS.equals("")
					|| Property.RS.equals("-100")
					|| Property.RS.equals("-101")
					|| Property.RS.equals("-102")
					|| Property.RS.equals("-103")) {
				Toast.makeText(PayIngActivity.this,
						"哎呀，网络粗问题了，一会儿再试试-" + Property.RS, Toast.LENGTH_LONG)
						.show();
				PayIngActivity.this.finish();
			} else {
				try {
					JSONObject jo = new JSONObject(Property.RS);
					String retcode = jo.getString("retcode");
					String retdata = jo.getString("retdata");
					String retdesc = jo.getString("retdesc");
					// Codes 0008, 0006 and 0007 are handled identically. Each reads nine fields
					// from the nested retdata JSON and copies them into intent extras. That intent
					// is then set as Main's RESULT_OK result, and the remaining payment screens
					// are closed.
					if ("0008".equals(retcode)) {
						JSONObject json1 = new JSONObject(retdata);
						String app_id = json1.getString("app_id");// 商家编号
						String currency = json1.getString("currency");// 充值金额
						String invoice = json1.getString("invoice");// 订单号
						String extra_Param = json1.getString("extra_Param");// 透传参数
						String payer_id = json1.getString("payer_id");// 充值用户
						String sign = json1.getString("sign");
						String version = json1.getString("version");// 版本
						String trade_Status_Str = json1
								.getString("trade_Status_Str");// 交易状态描述
						String trade_status = json1.getString("trade_status");// 交易状态
						Intent intent = new Intent();
						intent.putExtra("tradedesc", trade_Status_Str);
						intent.putExtra("merchantid", app_id);
						intent.putExtra("amount", currency);
						intent.putExtra("orderid", invoice);
						intent.putExtra("tradestatus", trade_status);
						intent.putExtra("remark", extra_Param);
						intent.putExtra("userid", payer_id);
						intent.putExtra("sign", sign);
						intent.putExtra("version", version);

						// Each earlier screen is reached through a static reference and finished
						// only when that reference is non-null. This screen is finished last.
						if (Main.main != null) {
							Main.main.setResult(Activity.RESULT_OK, intent);
							Main.main.finish();
						}
						if (MainBalanceNotEnough.mainBalanceNotEnough != null) {
							MainBalanceNotEnough.mainBalanceNotEnough.finish();
						}
						if (OverDateActivity.overdateactivity != null) {
							OverDateActivity.overdateactivity.finish();
						}
						PayIngActivity.this.finish();
					} else if ("0006".equals(retcode)) {
						JSONObject json1 = new JSONObject(retdata);
						String app_id = json1.getString("app_id");// 商家编号
						String currency = json1.getString("currency");// 充值金额
						String invoice = json1.getString("invoice");// 订单号
						String extra_Param = json1.getString("extra_Param");// 透传参数
						String payer_id = json1.getString("payer_id");// 充值用户
						String sign = json1.getString("sign");
						String version = json1.getString("version");// 版本
						String trade_Status_Str = json1
								.getString("trade_Status_Str");// 交易状态描述
						String trade_status = json1.getString("trade_status");// 交易状态
						Intent intent = new Intent();
						intent.putExtra("tradedesc", trade_Status_Str);
						intent.putExtra("merchantid", app_id);
						intent.putExtra("amount", currency);
						intent.putExtra("orderid", invoice);
						intent.putExtra("tradestatus", trade_status);
						intent.putExtra("remark", extra_Param);
						intent.putExtra("userid", payer_id);
						intent.putExtra("sign", sign);
						intent.putExtra("version", version);

						if (Main.main != null) {
							Main.main.setResult(Activity.RESULT_OK, intent);
							Main.main.finish();
						}
						if (MainBalanceNotEnough.mainBalanceNotEnough != null) {
							MainBalanceNotEnough.mainBalanceNotEnough.finish();
						}
						if (OverDateActivity.overdateactivity != null) {
							OverDateActivity.overdateactivity.finish();
						}
						PayIngActivity.this.finish();
					} else if ("0007".equals(retcode)) {
						JSONObject json1 = new JSONObject(retdata);
						String app_id = json1.getString("app_id");// 商家编号
						String currency = json1.getString("currency");// 充值金额
						String invoice = json1.getString("invoice");// 订单号
						String extra_Param = json1.getString("extra_Param");// 透传参数
						String payer_id = json1.getString("payer_id");// 充值用户
						String sign = json1.getString("sign");
						String version = json1.getString("version");// 版本
						String trade_Status_Str = json1
								.getString("trade_Status_Str");// 交易状态描述
						String trade_status = json1.getString("trade_status");// 交易状态
						Intent intent = new Intent();
						intent.putExtra("tradedesc", trade_Status_Str);
						intent.putExtra("merchantid", app_id);
						intent.putExtra("amount", currency);
						intent.putExtra("orderid", invoice);
						intent.putExtra("tradestatus", trade_status);
						intent.putExtra("remark", extra_Param);
						intent.putExtra("userid", payer_id);
						intent.putExtra("sign", sign);
						intent.putExtra("version", version);

						if (Main.main != null) {
							Main.main.setResult(Activity.RESULT_OK, intent);
							Main.main.finish();
						}
						if (MainBalanceNotEnough.mainBalanceNotEnough != null) {
							MainBalanceNotEnough.mainBalanceNotEnough.finish();
						}
						if (OverDateActivity.overdateactivity != null) {
							OverDateActivity.overdateactivity.finish();
						}
						PayIngActivity.this.finish();
					} else if ("5002".equals(retcode)) {
						JSONObject json1 = new JSONObject(retdata);
						String ret = json1.getString("ret");
						if ("5002".equals(ret)) {
							AlertDialogUtil.onStyleDialogContentOK(
									PayIngActivity.this, "此版本插件暂停使用，请联系开发者更新版本");
						}
					} else {
						// For any other code the server's retdesc is shown and the screen stays
						// open, so the user can retry with the confirm button.
						Toast.makeText(PayIngActivity.this, retdesc,
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(PayIngActivity.this,
							"服务器暂时不在服务区，请稍后重试...", Toast.LENGTH_LONG)
							.show();
					PayIngActivity.this.finish();
				}
			}
		}
	}

	/**
	 * Builds the form fields for the status report. The JSON is assembled by string concatenation
	 * with traidid inserted unescaped and traidstatus fixed to "1". For example, traidid T1 gives
	 * {"traidid":"T1","traidstatus":"1"}.
	 */
	private Map<String, String> geneResultParams() {
		Map<String, String> params = new HashMap<String, String>();

		String reqJsonParam = "{\"traidid\":\"" + traidid
				+ "\",\"traidstatus\":" + "\"1" + "\"}";
		// encryptData is the MD5 of the exact req string followed by a fixed suffix. Any change to
		// the JSON's spacing or key order changes the signature.
		String req = Md5.getMD5(reqJsonParam + "SIGN_SALT_PLACEHOLDER");
		params.put("req", reqJsonParam);
		params.put("encryptData", req);
		params.put("queryType", "getreturnstr");
		params.put("merchantNo", Property.MERCHANTNO);
		params.put("cl_version", Property.cl_version);
		return params;
	}

	private SpannableString getClickableSpan() {

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		};
		// The span offsets below are character indices into this exact text, so editing the
		// wording means recounting them.
		SpannableString spanableInfo = new SpannableString(
				"登录www.pay-a.example网站充值或使用玩乐付客户端进行充值，享受最高5%的返利。去看看");
		// Offsets 2 to 19 cover the 17-character web address that follows the two leading
		// characters, coloring it blue.
		spanableInfo.setSpan(new ForegroundColorSpan(Color.rgb(2, 162, 223)),
				2, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// Offsets 47 to 50 cover the last three characters, 47 being the index just after the full
		// stop. This range gets both the blue color and the URLSpan, so only that tail is
		// tappable.
		spanableInfo.setSpan(new ForegroundColorSpan(Color.rgb(2, 162, 223)),
				47, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new URLSpan("http://www.pay-a.example"), 47, 50,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}

	/**
	 * 拦截返回键
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Menu are consumed, so the screen can only be left through the confirm or close
		// buttons, each of which sends the status report first.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK
				|| keyCode == android.view.KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
