/*
 * Shows the end-of-payment screen with the trade amount and a promo line, and asks the server for
 * the final trade status when the user confirms or closes it. Either button shows the shared
 * progress dialog, builds signed query parameters and runs ThreadResult on a new thread. That
 * thread posts over HTTP and hands the raw response to HandlerResult on the UI thread in a Bundle
 * under "result". On a success code the handler passes the trade fields back to Main.main as its
 * result and finishes the other payment screens and itself. The query is keyed by the "_traidid"
 * extra of the launching intent.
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

public class LianResultActivity extends Activity implements View.OnClickListener{

	Context context;
	/**
	 * Replaced with a fresh Runnable on every query click, so each run carries the parameters
	 * built at that moment.
	 */
	ThreadResult threadResult = new ThreadResult();
	/**
	 * Created with the no-argument Handler constructor while the activity is built on the main
	 * thread, so handleMessage runs on the UI thread and may touch views and toasts.
	 */
	HandlerResult handlerResult = new HandlerResult();
	private TextView tv_success_balance,tv_success_credit,tv_recharge_success_balance,tv_remind_just;
	private Button btn_sure;
	private ImageView iv_red_close,iv_ku_qq,iv_ku_phone;
	private RelativeLayout iv_main_qq,iv_main_phone;
	/**
	 * onCreate fills only successmoney and traidid; the rest are filled by initIntent.
	 */
	private String availableBalanceGame,availableCreditGame,payMoney,rechargeFlag,needMoney,successmoney,traidid,phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// The layout, like every view in initWidget, is looked up by resource name at run time
		// through Property.getResourceId instead of through generated constants.
		int resourceId = Property.getResourceId(context, "szf_activity_lian_result", "layout",
				context.getPackageName());
		this.setContentView(resourceId);
		SysApplication.getInstance().addActivity(this);
		// initWidget has to run first, because initListener calls setOnClickListener on the views
		// it assigns.
		initWidget();
		initListener();
		Intent intent = new Intent();
		intent = getIntent();
		successmoney = intent.getStringExtra("successmoney");
		// Kept in a field because geneResultParams builds the status query from it.
		traidid = intent.getStringExtra("_traidid");
		// With successmoney "10" the line reads 本次交易金额为10元, with only the prefix forced to black.
		tv_success_credit.setText(Html.fromHtml("<font color=black>本次交易金额为</font>"+successmoney+"元"));
		tv_remind_just.setText(getClickableSpan());
		// Without LinkMovementMethod the URLSpan from getClickableSpan would be drawn but would
		// not react to taps.
		tv_remind_just.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Reads the underscore-prefixed extras; traidid comes from the same "_traidid" key that
	 * onCreate uses.
	 */
	private void initIntent()
	{
		Intent in = getIntent();
		availableBalanceGame = in.getStringExtra("_availableBalanceGame");
		availableCreditGame = in.getStringExtra("_availableCreditGame");
		payMoney = in.getStringExtra("_payMoney");
		rechargeFlag = in.getStringExtra("_rechargeFlag");
		needMoney = in.getStringExtra("_needMoney");
		traidid = in.getStringExtra("_traidid");
	}

	private void initWidget()
	{
		int resourceId = 0;
		resourceId = Property.getResourceId(context, "tv_success_balance", "id", context.getPackageName());
		tv_success_balance = (TextView) this.findViewById(resourceId);
		resourceId = Property.getResourceId(context, "tv_success_credit", "id", context.getPackageName());
		tv_success_credit = (TextView) this.findViewById(resourceId);
		resourceId = Property.getResourceId(context, "tv_recharge_success_balance", "id", context.getPackageName());
		tv_recharge_success_balance = (TextView) this.findViewById(resourceId);
		resourceId = Property.getResourceId(context, "tv_remind_just", "id", context.getPackageName());
		tv_remind_just = (TextView) this.findViewById(resourceId);
		resourceId = Property.getResourceId(context, "btn_sure", "id", context.getPackageName());
		btn_sure = (Button) this.findViewById(resourceId);
		resourceId = Property.getResourceId(context, "iv_red_close", "id", context.getPackageName());
		iv_red_close = (ImageView) this.findViewById(resourceId);
		// 实例化客服QQ行
		resourceId = Property.getResourceId(context, "iv_main_qq", "id", context.getPackageName());
		iv_main_qq = (RelativeLayout) this.findViewById(resourceId);
		// 实例化客服电话行
		resourceId = Property.getResourceId(context, "iv_main_phone", "id", context.getPackageName());
		iv_main_phone = (RelativeLayout) this.findViewById(resourceId);	
	}

	@Override
	public void onClick(View v)
	{
		// Views are matched by identity; the confirm button and the red close icon start the same
		// status query.
		if (v == btn_sure)
		{
			// The dialog must be shown before the thread starts, since HandlerResult dismisses
			// Property.dialog when the response arrives.
			Property.Dialog(this);
			threadResult = new ThreadResult();
			threadResult.setParams(geneResultParams());
			new Thread(threadResult).start();
		}
		else if (v == iv_main_phone)
		{

			Util.telPhone("4000123456", this);
		}
		else if (v == iv_main_qq)
		{
			// If the call that opens the QQ client throws, the clipboard copy and the "copied"
			// toast are skipped and the install prompt is shown instead.
			try{
			Util.lineQQ("com.tencent.mobileqq", this);//qq跳转
			ClipboardManager cmb = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
		    cmb.setText("123456789");//复制到剪切板
		    Toast.makeText(context, "已复制",Toast.LENGTH_SHORT).show();
			}catch(Exception e){
				  Toast.makeText(context,"请先安装qq", Toast.LENGTH_SHORT).show();
			}
		}
		else if (v == iv_red_close)
		{
			Property.Dialog(this);
			threadResult = new ThreadResult();
			threadResult.setParams(geneResultParams());
			new Thread(threadResult).start();
		}
	}

	private void initListener()
	{
		btn_sure.setOnClickListener(this);
		iv_red_close.setOnClickListener(this);
		iv_main_qq.setOnClickListener(this);
		iv_main_phone.setOnClickListener(this);
	}

	/**
	 * Background worker that performs the blocking HTTP post with the map given through setParams,
	 * so setParams must be called before the thread starts.
	 */
	class ThreadResult implements Runnable
	{
		private Map<String, String> params;

		@Override
		public void run()
		{
			// May return null or one of the code strings that the handler treats as a network
			// failure.
			String result = HttpApacheUtils.sendHttpClientPost("https://interface.mypay.example/inter_client/index", params, "utf-8");
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("result", result);
			msg.setData(b);
			// Routes the result to the UI-thread handler instead of touching views from this
			// worker thread.
			LianResultActivity.this.handlerResult.sendMessage(msg);
		}

		public void setParams(Map<String, String> params)
		{
			this.params = params;
		}
	}

	class HandlerResult extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			Bundle b = msg.getData();
			// Stored in the static Property.RS, so the last response stays visible to other code
			// after this screen closes.
			Property.RS = b.getString("result");
			Property.dialog.dismiss();
			// Null, empty, and "-100" through "-103" all take the network-error branch below,
			// which shows the value in a toast and closes the screen.
			if (Property.RS != null && !Property.RS.equals("") && !Property.RS.equals("-100") && !Property.RS.equals("-101")&& !Property.RS.equals("-102") && !Property.RS.equals("-103"))
			{
				try
				{		
					JSONObject jsonObject = new JSONObject(Property.RS);
					// getString throws JSONException for a missing key, so a response without
					// retdesc goes to the catch branch even when retcode is a success code.
					String retcode = jsonObject.getString("retcode");
					String retdata = jsonObject.getString("retdata");
					String retdesc = jsonObject.getString("retdesc");
			 // Codes 0006, 0008 and 0007 are handled identically: the trade fields are read from
			 // the nested retdata JSON.
			 if("0006".equals(retcode))
					{ 
						JSONObject jb1 = new JSONObject(retdata);
						String app_id = jb1.getString("app_id");
						String currency=jb1.getString("currency");
						String invoice=jb1.getString("invoice");
						String extra_Param=jb1.getString("extra_Param");
						String payer_id=jb1.getString("payer_id");
						String sign=jb1.getString("sign");
						String version=jb1.getString("version");
						String trade_Status_Str=jb1.getString("trade_Status_Str");
						String trade_status=jb1.getString("trade_status");
						// Fields are copied under new keys, for example trade_Status_Str becomes
						// tradedesc, currency becomes amount and invoice becomes orderid.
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
						// Each static screen reference is checked separately, so any that are null
						// are skipped, and the result reaches the caller only through Main.main.
						if (Main.main != null)
						{
							Main.main.setResult(RESULT_OK, intent);
							Main.main.finish();
						}if (MainBalanceNotEnough.mainBalanceNotEnough != null)
						{
							MainBalanceNotEnough.mainBalanceNotEnough.finish();
						}if (OverDateActivity.overdateactivity != null)
						{
							OverDateActivity.overdateactivity.finish();
						}
						// This screen finishes last, after the result has been handed to
						// Main.main.
						LianResultActivity.this.finish();				}	
			 	else if ("0008".equals(retcode))
					{ 
		   	    	JSONObject jb2 = new JSONObject(retdata);
					String app_id = jb2.getString("app_id");
					String currency=jb2.getString("currency");
					String invoice=jb2.getString("invoice");
					String extra_Param=jb2.getString("extra_Param");
					String payer_id=jb2.getString("payer_id");
					String sign=jb2.getString("sign");
					String version=jb2.getString("version");
					String trade_Status_Str=jb2.getString("trade_Status_Str");
					String trade_status=jb2.getString("trade_status");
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
					if (Main.main != null)
					{
						Main.main.setResult(RESULT_OK, intent);
						Main.main.finish();
					}if (MainBalanceNotEnough.mainBalanceNotEnough != null)
					{
						MainBalanceNotEnough.mainBalanceNotEnough.finish();
					}if (OverDateActivity.overdateactivity != null)
					{
						OverDateActivity.overdateactivity.finish();
					}
					LianResultActivity.this.finish();
			 	}
		    	else if ("0007".equals(retcode))
				{ 
		   	    	JSONObject jb4 = new JSONObject(retdata);
					String app_id = jb4.getString("app_id");
					String currency=jb4.getString("currency");
					String invoice=jb4.getString("invoice");
					String extra_Param=jb4.getString("extra_Param");
					String payer_id=jb4.getString("payer_id");
					String sign=jb4.getString("sign");
					String version=jb4.getString("version");
					String trade_Status_Str=jb4.getString("trade_Status_Str");
					String trade_status=jb4.getString("trade_status");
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
					if (Main.main != null)
					{
						Main.main.setResult(RESULT_OK, intent);
						Main.main.finish();
					}if (MainBalanceNotEnough.mainBalanceNotEnough != null)
					{
						MainBalanceNotEnough.mainBalanceNotEnough.finish();
					}if (OverDateActivity.overdateactivity != null)
					{
						OverDateActivity.overdateactivity.finish();
					}
					LianResultActivity.this.finish();
			 	}
					else if("5002".equals(retcode))
					{
		   	    	// For 5002 the nested retdata must also carry ret "5002" before the dialog
		   	    	// appears; otherwise nothing is shown and the screen stays open.
		   	    	JSONObject jb3 = new JSONObject(retdata);
		   	    	String ret = jb3.getString("ret");
		   	    	if("5002".equals(ret)){
		   	    		AlertDialogUtil.onStyleDialogContentOK(LianResultActivity.this, "此版本插件暂停使用，请联系开发者更新版本");
		   	    	}
		   	    
					}
					else 
					{
					// Any other code shows the server's description and leaves the screen open, so
					// the user can query again.
					Toast.makeText(LianResultActivity.this, retdesc, Toast.LENGTH_LONG).show();
					}
				}
				catch (JSONException e)
				{		
					// Malformed JSON or a missing field ends the flow with a generic message and
					// closes the screen.
					Toast.makeText(LianResultActivity.this, "服务器暂时不在服务区，请稍后重试...", Toast.LENGTH_LONG).show();
					LianResultActivity.this.finish();
				}
			}
			else
			{
				Toast.makeText(LianResultActivity.this,"哎呀，网络粗问题了，一会儿再试试-" + Property.RS, Toast.LENGTH_LONG).show();
				LianResultActivity.this.finish();
			}
		}
	}

	// 结果查询请求参数
		private Map<String, String> geneResultParams()
		{
			Map<String, String> params = new HashMap<String, String>();
			// With traidid "T1" the request is {"traidid":"T1","traidstatus":"4"}; the status is
			// always sent as 4, and a null traidid is written as the text null.
			String reqJsonParam = "{\"traidid\":\"" +traidid+"\","
					+ "\"traidstatus\":\""
					+ "4\"}";
			// MD5 digest of the request JSON followed by a fixed suffix; it is sent alongside req,
			// so both must be built from the same string.
			String encryptData = Md5.getMD5(reqJsonParam + "SALT_PLACEHOLDER");
			params.put("req", reqJsonParam);
			params.put("encryptData", encryptData);
			// The merchant number and client version come from static values in Property.
			params.put("queryType", "getreturnstr");
			params.put("merchantNo", Property.MERCHANTNO);
			params.put("cl_version",Property.cl_version);
			return params;
		}
		
		private SpannableString getClickableSpan() {
			View.OnClickListener l=new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					
				}
			};
			
			
			SpannableString spanableInfo = new SpannableString("登录www.mypay.example网站充值或使用玩乐付客户端进行充值，享受最高5%的返利。去看看");
			// Indices 2 to 19 cover the 17-character domain text that follows the two-character 登录
			// prefix.
			spanableInfo.setSpan(new ForegroundColorSpan(Color.rgb(2, 162, 223)), 2, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// Indices 47 to 50 cover the final three characters 去看看, which get both the color and
			// the link.
			spanableInfo.setSpan(new ForegroundColorSpan(Color.rgb(2, 162, 223)), 47, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanableInfo.setSpan(new URLSpan("http://www.mypay.example"), 47, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return spanableInfo;
		}
		
		/**
		 * Back and menu are consumed here by returning true without calling super, so this screen
		 * cannot be left with the back key; other keys keep their default handling.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					|| keyCode == KeyEvent.KEYCODE_MENU) {
				
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}
}
