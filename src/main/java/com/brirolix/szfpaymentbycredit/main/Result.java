/*
 * Shows the outcome of a payment made on an earlier screen, then reports the final trade status
 * back when the user confirms. onCreate reads amounts from the launching Intent and picks one of
 * two text layouts. A tap on the confirm or close button posts a signed query on a worker thread
 * (ThreadResult). The reply comes back through HandlerResult on the UI thread, which either hands
 * the parsed trade fields to Main.main and closes the payment screens, or shows an error message.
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

//支付结果展示
public class Result extends Activity implements View.OnClickListener {
	Context context;
	private ImageView iv_ku_qq,iv_ku_phone,iv_red_close;
	private TextView tv_success_balance,tv_success_credit,tv_recharge_success_balance,tv_remind_just;
	private RelativeLayout iv_main_phone,iv_main_qq;
	private Button btn_sure;
	/**
	 * Amount strings copied unchanged from the launching Intent's extras; any of them may be null
	 * if the sender omitted it.
	 */
	private String availableBalanceGame;
	private String availableCreditGame;
	private String traidid;
	private String needMoney;
	private String payMoney;
	/**
	 * Replaced on every confirm or close tap, so each tap starts its own request thread.
	 */
	ThreadResult threadResult = new ThreadResult();
	/**
	 * Created during field initialisation, which happens on the thread that builds the Activity,
	 * so handleMessage runs on that UI thread and can touch views.
	 */
	HandlerResult handlerResult = new HandlerResult();
	private String rechargeFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up by name through Property.getResourceId rather than through R
		// constants, so the layout and ids must exist under these names in the host package.
		// initWidget must run before initShowWidget and initListener, which use the fields it
		// fills.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		int layoutId = Property.getResourceId(context,"szf_result","layout",context.getPackageName());
		setContentView(layoutId);
		SysApplication.getInstance().addActivity(this);
		initWidget();
		initIntent();
		initShowWidget();
		initListener();
		tv_remind_just.setText(getClickableSpan());
		tv_remind_just.setMovementMethod(LinkMovementMethod.getInstance());
		
	}
	private void initListener() {
		btn_sure.setOnClickListener(this);
		iv_red_close.setOnClickListener(this);
		iv_main_qq.setOnClickListener(this);
		iv_main_phone.setOnClickListener(this);
		
	}
	private void initIntent() {
		Intent intent = getIntent();
		availableBalanceGame = intent.getStringExtra("_availableBalanceGame");
		availableCreditGame = intent.getStringExtra("_availableCreditGame");
		payMoney = intent.getStringExtra("_payMoney");
		rechargeFlag = intent.getStringExtra("_rechargeFlag");
		needMoney = intent.getStringExtra("_needMoney");
		traidid = intent.getStringExtra("_traidid");
	}
	//生成带颜色和链接的提示文字
	private SpannableString getClickableSpan() {
		new View.OnClickListener() {
			public void onClick(View v) {
				
			}
		};
		// Colours the address text (characters 2 to 19, the 17 characters after the two leading
		// ones) and the final three characters (47 to 50). A URLSpan is attached only to those
		// final three, and LinkMovementMethod in onCreate makes that span tappable. Any change to
		// the sentence requires these offsets to be recounted.
		SpannableString spanableInfo = new SpannableString("登录www.payco.example网站充值或使用玩乐付客户端进行充值，享受最高5%的返利。去看看");
		spanableInfo.setSpan(new ForegroundColorSpan(Color.rgb(2, 162, 223)), 2,19,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		spanableInfo.setSpan(new ForegroundColorSpan(Color.rgb(2, 162, 223)), 47,50,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new URLSpan("http://www.payco.example"), 47,50,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}
	private void initWidget() {
		int balanceId = Property.getResourceId(context,"tv_success_balance","id",context.getPackageName());
		tv_success_balance = (TextView) findViewById(balanceId);
		int creditId = Property.getResourceId(context,"tv_success_credit","id",context.getPackageName());
		tv_success_credit = (TextView) findViewById(creditId);
		int rechargeBalanceId = Property.getResourceId(context,"tv_recharge_success_balance","id",context.getPackageName());
		tv_recharge_success_balance = (TextView) findViewById(rechargeBalanceId);
		int remindId = Property.getResourceId(context,"tv_remind_just","id",context.getPackageName());
		tv_remind_just = (TextView) findViewById(remindId);
		int sureId = Property.getResourceId(context,"btn_sure","id",context.getPackageName());
		btn_sure = (Button) findViewById(sureId);
		int redCloseId = Property.getResourceId(context,"iv_red_close","id",context.getPackageName());
		iv_red_close = (ImageView) findViewById(redCloseId);
		int qqId = Property.getResourceId(context,"iv_main_qq","id",context.getPackageName());
		iv_main_qq = (RelativeLayout) findViewById(qqId);
		int phoneId = Property.getResourceId(context,"iv_main_phone","id",context.getPackageName());
		iv_main_phone = (RelativeLayout) findViewById(phoneId);
	}
	private void initShowWidget() {
		if("rechargeCard".equals(rechargeFlag)){
			tv_recharge_success_balance.setVisibility(View.VISIBLE);
			tv_success_balance.setVisibility(View.GONE);
			tv_success_credit.setVisibility(View.GONE);
			// Both extras must hold numeric text here, or parseFloat throws. For example, payMoney
			// "100" and needMoney "80" give 20.0, which is shown as "20.0" in the first message. A
			// zero or negative difference selects the shorter message.
			float chaMoney = Float.parseFloat(payMoney)- Float.parseFloat(needMoney);
			if(chaMoney>0){
				tv_recharge_success_balance.setText("本次充值金额为"+payMoney+"元,剩余"+chaMoney+"元将充值到您的玩乐付账户中");
			}else{
				tv_recharge_success_balance.setText("本次充值金额为"+payMoney+"元");
			}
		}else{
			tv_recharge_success_balance.setVisibility(View.GONE);
			tv_success_balance.setVisibility(View.VISIBLE);
			tv_success_credit.setVisibility(View.VISIBLE);
			
			//字体设置计算
			tv_success_balance.setText(Html.fromHtml("<font color=black>当前账户余额为</font>"+availableBalanceGame+"元"));
			tv_success_credit.setText(Html.fromHtml("<font color=black>信用余额为</font>"+availableCreditGame+"元"));
		}
		
	}

	private Map<String, String> geneResultParams() {
		Map<String, String> params = new HashMap<String, String>();
		// The JSON is built by string concatenation, so traidid "T1" yields
		// {"traidid":"T1","traidstatus":"4"}. A null traidid becomes the text null inside the
		// quotes.
		String reqJsonParam = "{\"traidid\":\"" + traidid +"\","+ "\"traidstatus\":\"4\"}";
		// The signature is the MD5 of the exact req string with a constant suffix appended. Any
		// change to reqJsonParam's formatting changes the digest.
		String encryptData = Md5.getMD5(reqJsonParam + "YOUR_SIGN_KEY");
		params.put("req", reqJsonParam);
		params.put("encryptData", encryptData);
		params.put("queryType", "getreturnstr");
		params.put("merchantNo", Property.MERCHANTNO);
		params.put("cl_version", Property.cl_version);
		return params;
	}
	@Override
	public void onClick(View v) {
		if(v == btn_sure){
			// The progress dialog is stored in Property.dialog and must be shown before the thread
			// starts, because HandlerResult dismisses it unconditionally.
			Property.Dialog(Result.this);
			threadResult = new ThreadResult();
			threadResult.setParams(geneResultParams());
			new Thread(threadResult).start();
		}else if(v == iv_ku_phone){
			Util.telPhone("4001234567", Result.this);
		}else if(v == iv_main_phone){
			Util.telPhone("4001234567", Result.this);
		}else if(v == iv_main_qq){
			try {
				// If Util.lineQQ throws, the clipboard copy and the "copied" toast are skipped and
				// only the install prompt appears.
				Util.lineQQ("com.tencent.mobileqq", Result.this);
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cmb.setText("123456789");
				Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(context, "请先安装qq", Toast.LENGTH_SHORT).show();
			}
		}else if(v == iv_red_close){
			// The close button sends the same status query as the confirm button, so both routes
			// end in HandlerResult.
			Property.Dialog(Result.this);
			threadResult = new ThreadResult();
			threadResult.setParams(geneResultParams());
			new Thread(threadResult).start();
		}
	}
	
	// 对物理键的监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Menu are consumed, so the screen can only be left through the handler's finish
		// calls.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	class ThreadResult implements Runnable {
		private Map<String, String> params;
		@Override
		public void run() {
			// Runs off the UI thread. The raw response string, possibly null, is passed back to
			// handlerResult in a Bundle under "result".
			String result = HttpApacheUtils.sendHttpClientPost("https://interface.payco.example/inter_client/index",params, "utf-8");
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
			// The reply is kept in the static Property.RS, which is shared with other code that
			// reads that field.
			Property.RS = b.getString("result");
			Property.dialog.dismiss();
			// Null, empty, or one of the strings -100 to -103 is treated as a transport failure.
			// The code is appended to the toast, and the screen closes.
			if (Property.RS == null || Property.RS.equals("") || Property.RS.equals("-100") || Property.RS.equals("-101") || Property.RS.equals("-102") || Property.RS.equals("-103")) {
				Toast.makeText(Result.this, "哎呀，网络粗问题了，一会儿再试试-"+Property.RS, Toast.LENGTH_LONG).show();
				Result.this.finish();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(Property.RS);
					// getString throws JSONException when a key is missing, so a reply without any
					// of these three keys falls to the catch branch and closes the screen.
					String retcode = jsonObject.getString("retcode");
					String retdata = jsonObject.getString("retdata");
					String retdesc = jsonObject.getString("retdesc");

					// Only "0006" counts as completion. The nine fields in retdata are all
					// required, since one missing key also lands in the catch branch.
					if ("0006".equals(retcode)) {
						JSONObject jsonObject1 = new JSONObject(retdata);
						String app_id = jsonObject1.getString("app_id");
						String currency = jsonObject1.getString("currency");
						String invoice = jsonObject1.getString("invoice");
						String extra_Param = jsonObject1.getString("extra_Param");//备注
						String payer_id = jsonObject1.getString("payer_id");//用户 id
						String sign = jsonObject1.getString("sign");
						String version = jsonObject1.getString("version");
						String trade_Status_Str = jsonObject1.getString("trade_Status_Str");
						String trade_status = jsonObject1.getString("trade_status");
						Intent intent = new Intent();
						intent.putExtra("tradedesc", trade_Status_Str);//交易结果描述
						intent.putExtra("merchantid",app_id);
						intent.putExtra("amount",currency);
						intent.putExtra("orderid",invoice);
						intent.putExtra("tradestatus",trade_status);
						intent.putExtra("remark", extra_Param);//备注
						intent.putExtra("userid",payer_id);//用户id
						intent.putExtra("sign", sign);
						intent.putExtra("version", version);
						
						// Main.main receives RESULT_OK with the trade fields as extras. The other
						// two static screen references are finished only if set, and this screen
						// closes last.
						if (Main.main != null) {
							Main.main.setResult(RESULT_OK, intent);
							Main.main.finish();
						}
						if (MainBalanceNotEnough.mainBalanceNotEnough != null) {
							MainBalanceNotEnough.mainBalanceNotEnough.finish();
						}
						if (OverDateActivity.overdateactivity != null) {
							OverDateActivity.overdateactivity.finish();
						}
						
						Result.this.finish();
					} else if("5002".equals(retcode)){
					   JSONObject jsonObject1 = new JSONObject(retdata);
					   String ret = jsonObject1.getString("ret");
					   if("5002".equals(ret)){
						   AlertDialogUtil.onStyleDialogContentOK(Result.this,"此版本插件暂停使用，请联系开发者更新版本");
					   }
					} else {
						// Any other retcode shows the server's description and leaves the screen
						// open, so the user can tap again to retry.
						Toast.makeText(Result.this, retdesc, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(Result.this, "服务器暂时不在服务区，请稍后重试...", Toast.LENGTH_LONG).show();
					Result.this.finish();
				}
			}
		}
	}

}
