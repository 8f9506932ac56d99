/*
 * Shows a payment-failure screen and, when the user confirms or closes it, reports the trade to
 * the payment server and passes the server's answer back to the calling screen. onCreate loads the
 * layout and each view by resource name through Property.getResourceId, reads the trade id from
 * the launching Intent and wires the click listeners. A click opens a dialog, builds signed
 * parameters in geneResultParams and runs ThreadResult on a new thread. The HTTP POST result
 * travels in a Message to HandlerResult on the UI thread. There it is kept in Property.RS,
 * Property.dialog is dismissed and the screens are finished according to the response code.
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
import android.text.Spannable;
import android.text.SpannableString;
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

public class LianerrorActivity extends Activity implements View.OnClickListener{
	private TextView tv_success_balance;
	private TextView tv_success_credit;
	private TextView tv_recharge_success_balance;
	private TextView tv_remind_just;
	private Button btn_sure;
	private ImageView iv_ku_phone;
	private ImageView iv_ku_qq;
	private ImageView iv_red_close;
	private RelativeLayout iv_main_qq;
	private RelativeLayout iv_main_phone;
	private String needMoney;
	private String payMoney;
	private String availableCreditGame;
	private String availableBalanceGame;
	private String rechargeFlag;
	private String phone;
	Context context;
	
	private String successmoney;
	private String traidid;
	
	/**
	 * Views are looked up by name at run time, so the layout and id names passed to
	 * Property.getResourceId must exist in the host package's resources.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context =this;
		int resourceId = Property.getResourceId(context, "szf_activity_lianerror", "layout",
				context.getPackageName());
		setContentView(resourceId);
		// Registers this screen with the shared SysApplication instance alongside the app's other
		// activities.
		SysApplication.getInstance().addActivity(this);
		initWidget();
		initListener();
			Intent intent = new Intent();
			intent = getIntent();
			successmoney = intent.getStringExtra("successmoney");
			// The trade id is read from the extra "_traidid", with the leading underscore, and
			// later sent to the server by geneResultParams.
			traidid = intent.getStringExtra("_traidid");
			
			tv_remind_just.setText(getClickableSpan());
			// LinkMovementMethod is needed for the URLSpan set in getClickableSpan to respond to
			// taps; without it the coloured text would not open the link.
			tv_remind_just.setMovementMethod(LinkMovementMethod.getInstance());
			
	}
	private void initWidget() {
		int resourceId = Property.getResourceId(context, "tv_success_balance", "id",
				context.getPackageName());
		tv_success_balance = (TextView) findViewById(resourceId);
		
		resourceId = Property.getResourceId(context, "tv_success_credit", "id",
				context.getPackageName());
		tv_success_credit = (TextView) findViewById(resourceId);
		
		 resourceId = Property.getResourceId(context, "tv_recharge_success_balance", "id",
					context.getPackageName());
		tv_recharge_success_balance = (TextView) findViewById(resourceId);
		
		resourceId = Property.getResourceId(context, "tv_remind_just", "id",
				context.getPackageName());
		tv_remind_just = (TextView) findViewById(resourceId);
		
		resourceId = Property.getResourceId(context, "btn_sure", "id",
				context.getPackageName());
		btn_sure = (Button) findViewById(resourceId);
		resourceId = Property.getResourceId(context, "iv_ku_phone", "id",
				context.getPackageName());
		iv_ku_phone = (ImageView) findViewById(resourceId);
		resourceId = Property.getResourceId(context, "iv_ku_qq", "id",
				context.getPackageName());
		iv_ku_qq = (ImageView) findViewById(resourceId);
		
		resourceId = Property.getResourceId(context, "iv_red_close", "id",
				context.getPackageName());
		iv_red_close = (ImageView) findViewById(resourceId);
		
		resourceId = Property.getResourceId(context, "iv_main_qq", "id",
				context.getPackageName());
		iv_main_qq = (RelativeLayout) findViewById(resourceId);
		
		resourceId = Property.getResourceId(context, "iv_main_phone", "id",
				context.getPackageName());
		iv_main_phone = (RelativeLayout) findViewById(resourceId);
	}
	

	@Override
	public void onClick(View v) {
		// The confirm button and the close icon do the same thing: each click creates a fresh
		// ThreadResult with newly built parameters and starts it on its own thread, so every click
		// sends one request.
		if (v == btn_sure) {
			Property.Dialog(this);
			threadResult = new ThreadResult();
			threadResult.setParams(geneResultParams());
			new Thread(threadResult).start();
			
		}else if (v == iv_main_phone) {//电话
			Util.telPhone("4001234567",LianerrorActivity.this);
		}else if (v == iv_main_qq) {//qq
			// The number is copied to the clipboard and the toast shown only if Util.lineQQ
			// returns normally; any exception from the launch, or from the clipboard, shows the
			// install-QQ toast instead.
			try {
				Util.lineQQ("com.tencent.mobileqq",LianerrorActivity.this);
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
				cmb.setText("123456789");
				Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(context, "请先安装qq", Toast.LENGTH_SHORT).show();
			}
		}else if (v == iv_red_close) {
			Property.Dialog(this);
			threadResult = new ThreadResult();
			threadResult.setParams(geneResultParams());
			new Thread(threadResult).start();
		}
	}
	
	private void initListener(){
		// Only these four views get listeners, so iv_ku_phone and iv_ku_qq do not react to clicks.
		btn_sure.setOnClickListener(this);
		iv_red_close.setOnClickListener(this);
		iv_main_qq.setOnClickListener(this);
		iv_main_phone.setOnClickListener(this);
		}
	

	
	/**
	 * This initial instance is replaced by a new one on every confirm or close click before it is
	 * started.
	 */
	ThreadResult threadResult = new ThreadResult();;
	/**
	 * Runs the blocking HTTP POST off the UI thread; setParams must be called before run, because
	 * params is sent as it stands.
	 */
	class ThreadResult implements Runnable {
		private Map<String, String> params;// 请求参数

		@Override
		public void run() {

			String result = HttpApacheUtils
					.sendHttpClientPost(
							"https://interface.payco.example/inter_client/index",
							params,"utf-8");
			Message msg = new Message();
			Bundle b = new Bundle();// 存放数据
			b.putString("result", result);
			msg.setData(b);
			// handlerResult was created during the activity's construction on the UI thread, so
			// the message is handled on that thread, where touching views and finishing activities
			// is allowed.
			handlerResult.sendMessage(msg);
		}

		public void setParams(Map<String, String> params) {
			this.params = params;
		}
	}

	HandlerResult handlerResult = new HandlerResult();

	class HandlerResult extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			// The raw response is kept in the static Property.RS, where any other code can read it
			// after this handler runs.
			Property.RS = b.getString("result");
			Property.dialog.dismiss();

			// An empty or null body, or one of the four codes -100 to -103, is treated as a
			// network failure: the toast shows that text and this screen closes without notifying
			// Main.main.
			if (Property.RS == null || Property.RS.equals("")||Property.RS.equals("-100")||Property.RS.equals("-101")||Property.RS.equals("-102")||Property.RS.equals("-103")) {
				Toast.makeText(LianerrorActivity.this, "哎呀，网络粗问题了，一会儿再试试-"+Property.RS,
						Toast.LENGTH_LONG).show();
			LianerrorActivity.this.finish();
			}else{
		try {
			
					JSONObject jsonObject = new JSONObject(Property.RS);
					// getString throws JSONException when a key is missing, so a response lacking
					// retcode, retdata or retdesc takes the catch branch below and closes the
					// screen.
					String retcode = jsonObject.getString("retcode");
					String retdata = jsonObject.getString("retdata");
					String retdesc = jsonObject.getString("retdesc");
					
					// Codes 0008, 0006 and 0007 are handled the same way: the nine fields of
					// retdata are renamed into extras such as app_id to merchantid and invoice to
					// orderid.
					if("0008".equals(retcode)){

						JSONObject retdataJson = new JSONObject(retdata);
						String app_id = retdataJson.getString("app_id");//商户编号
						String currency = retdataJson.getString("currency");//金额，已经转换过的
						String invoice = retdataJson.getString("invoice");//订单号
						String extra_Param = retdataJson.getString("extra_Param");//客户端用户标识
						String payer_id = retdataJson.getString("payer_id");//商户的当前用户编号
						String sign = retdataJson.getString("sign");//参与sign验证的参数
						String version = retdataJson.getString("version");//支付版本号
						String trade_Status_Str = retdataJson.getString("trade_Status_Str");//支付信息描述
						String trade_status = retdataJson.getString("trade_status");
					
						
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
							// The calling Main screen receives RESULT_OK together with these
							// extras. The other payment screens are finished only if their static
							// references are non-null.
							Main.main.setResult(RESULT_OK, intent);
							Main.main.finish();
						}
						if(MainBalanceNotEnough.mainBalanceNotEnough != null){
							MainBalanceNotEnough.mainBalanceNotEnough.finish();
						}
						if (OverDateActivity.overdateactivity != null) {
							OverDateActivity.overdateactivity.finish();
						}		
						
						LianerrorActivity.this.finish();
					
						
					}else if("0006".equals(retcode)){

						JSONObject retdataJson = new JSONObject(retdata);
						String app_id = retdataJson.getString("app_id");//商户编号
						String currency = retdataJson.getString("currency");//金额，已经转换过的
						String invoice = retdataJson.getString("invoice");//订单号
						String extra_Param = retdataJson.getString("extra_Param");//客户端用户标识
						String payer_id = retdataJson.getString("payer_id");//商户的当前用户编号
						String sign = retdataJson.getString("sign");//参与sign验证的参数
						String version = retdataJson.getString("version");//支付版本号
						String trade_Status_Str = retdataJson.getString("trade_Status_Str");//支付信息描述
						String trade_status = retdataJson.getString("trade_status");
						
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
							Main.main.setResult(RESULT_OK, intent);
							Main.main.finish();
						}
						if(MainBalanceNotEnough.mainBalanceNotEnough != null){
							MainBalanceNotEnough.mainBalanceNotEnough.finish();
						}
						if (OverDateActivity.overdateactivity != null) {
							OverDateActivity.overdateactivity.finish();
						}
						LianerrorActivity.this.finish();
					
						
					}else if("0007".equals(retcode)){

						JSONObject retdataJson = new JSONObject(retdata);
						String app_id = retdataJson.getString("app_id");//商户编号
						String currency = retdataJson.getString("currency");//金额，已经转换过的
						String invoice = retdataJson.getString("invoice");//订单号
						String extra_Param = retdataJson.getString("extra_Param");//客户端用户标识
						String payer_id = retdataJson.getString("payer_id");//商户的当前用户编号
						String sign = retdataJson.getString("sign");//参与sign验证的参数
						String version = retdataJson.getString("version");//支付版本号
						String trade_Status_Str = retdataJson.getString("trade_Status_Str");//支付信息描述
						String trade_status = retdataJson.getString("trade_status");
						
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
							Main.main.setResult(RESULT_OK, intent);
							Main.main.finish();
						}
						if(MainBalanceNotEnough.mainBalanceNotEnough != null){
							MainBalanceNotEnough.mainBalanceNotEnough.finish();
						}
						if (OverDateActivity.overdateactivity != null) {
							OverDateActivity.overdateactivity.finish();
						}
						LianerrorActivity.this.finish();
					
						
					}else if ("5002".equals(retcode)) {
						JSONObject retdataJson = new JSONObject(retdata);
						String ret = retdataJson.getString("ret");
						if("5002".equals(ret)){
							AlertDialogUtil.onStyleDialogContentOK(LianerrorActivity.this,"此版本插件暂停使用，请联系开发者更新版本");
						}
					}else {//返回提示错误信息
						Toast.makeText(LianerrorActivity.this,retdesc,
								Toast.LENGTH_LONG).show();
					}	
				
				
			} catch (JSONException e) {
				Toast.makeText(LianerrorActivity.this,"服务器暂时不在服务区，请稍后重试...", Toast.LENGTH_LONG).show();
				LianerrorActivity.this.finish();
			}
			
			}
			
		}
	}
	
	/**
	 * Builds the form sent to the server. req is JSON made by string concatenation, so a null
	 * traidid becomes the text null. encryptData is the MD5 of req followed by key. For traidid
	 * T1, the MD5 input is {"traidid":"T1","traidstatus":"3"} with key appended. traidstatus is
	 * always 3.
	 */
	private Map<String, String> geneResultParams() {
		Map<String, String> params = new HashMap<String, String>();
		String reqJsonParam = "{\"traidid\":\"" + traidid 
				+"\",\"traidstatus\":\"3\"}";
		String key = "SIGN_KEY_PLACEHOLDER";
		String encryptDataStr = reqJsonParam + key;
		String encryptData = Md5.getMD5(encryptDataStr);
		params.put("req", reqJsonParam);
		params.put("encryptData", encryptData);
		params.put("queryType", "getreturnstr");
		params.put("merchantNo", Property.MERCHANTNO);
		params.put("cl_version", Property.cl_version);
		return params;
	}
	
	/**
	 * 获得带颜色和链接的提示文字
	 */
	private SpannableString getClickableSpan(){
		
		View.OnClickListener l = new View.OnClickListener() {
			
			@Override
			public void onClick(View widget) {
			}
		};
		String string = "登录www.payco.example网站充值或使用玩乐付客户端进行充值，享受最高5%的返利。去看看";
		SpannableString spanableInfo = new SpannableString(string);
		// Indices are end-exclusive: 2 to 19 covers the 17 characters that follow the first two
		// characters of the text.
		spanableInfo.setSpan(new ForegroundColorSpan(Color.rgb(2, 162, 223)), 2,19,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// Both spans cover characters 47 to 49. Color sets their look and URLSpan makes them
		// tappable through the LinkMovementMethod set in onCreate.
		spanableInfo.setSpan(new ForegroundColorSpan(Color.rgb(2, 162, 223)), 47,
				50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new URLSpan("http://www.payco.example"), 47,
				50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}
	
	
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back and menu are consumed by returning true, so the screen can be left only through
			// the confirm or close click, and only after the server replies.
			if(keyCode == KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_MENU){
		            return true;
		        }
			return super.onKeyDown(keyCode, event);
		}
}
