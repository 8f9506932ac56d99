/*
 * Shows the amount still to pay against the balance and credit passed in the Intent, and lets the
 * user pay it with a saved bank card, with 支付宝, or with a newly entered card. Every server call
 * builds a map holding a JSON "req" string, an MD5 "encryptData" of that string plus SIGN_SALT,
 * and a "queryType". A Runnable posts the map on its own thread and hands the reply, as the Bundle
 * key "result", to a paired Handler on the main thread. onCreate fetches the bound cards
 * (ThreadSubmit to HandlerSubmit); the submit button starts ThreadInit or ThreadAlipay;
 * HandlerInit calls MobileSecurePayer.pay with mHandler, whose success path runs ThreadYan, then
 * ThreadRest, then a result screen. The text of iv_main_zhifubao ("银行", "支付宝" or "添加银行卡") selects
 * the payment path, and every handler dismisses the shared Property.dialog and writes Property.RS.
 */
package com.brirolix.szfpaymentbycredit.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirolix.szfpaymentbycredit.lian.BaseHelper;
import com.brirolix.szfpaymentbycredit.lian.MobileSecurePayer;
import com.brirolix.szfpaymentbycredit.lian.PayOrder;
import com.brirolix.szfpaymentbycredit.lian.ResultChecker;
import com.brirolix.szfpaymentbycredit.utils.AlertDialogUtil;
import com.brirolix.szfpaymentbycredit.utils.HttpApacheUtils;
import com.brirolix.szfpaymentbycredit.utils.Md5;
import com.brirolix.szfpaymentbycredit.utils.Property;
import com.brirolix.szfpaymentbycredit.utils.SysApplication;
import com.brirolix.szfpaymentbycredit.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainBalanceNotEnough extends Activity implements View.OnClickListener{
	// 请求签名用的盐值
	private static final String SIGN_SALT = "YOUR_SIGN_SALT";
	Context context;
	private Intent intent;
	private ImageView iv_red_close;
	private TextView tv_enable_balance_game;
	private TextView tv_enable_balance_money;
	private TextView tv_enable_credit_game;
	private TextView tv_enable_credit_money;
	private TextView tv_order_info_money;
	private TextView tv_order_info_need_money;
	private Button iv_main_submit;
	private Button iv_main_qiehuan;
	private TextView iv_main_banks;
	private TextView iv_main_weihao;
	private TextView iv_main_banktype;
	private TextView iv_main_shiyongyuee;
	private TextView iv_main_shiyongxinyuong;
	private RelativeLayout iv_main_r71;
	private RelativeLayout iv_main_r72;
	private RelativeLayout iv_main_r73;
	private EditText iv_main_banknumber;
	private EditText iv_main_bankname;
	private EditText iv_main_bankid;
	private CheckBox iv_main_duigou;
	private CheckBox iv_main_duigous;
	private CheckBox iv_main_tongyi;
	private Button iv_main_submit_new;
	private TextView iv_main_zhifubao;
	private TextView iv_main_shoujihao;
	private TextView iv_main_xieyi;
	private RelativeLayout iv_main_qq;
	private RelativeLayout iv_main_phone;
	private TextView iv_main_shiyongyue;
	private TextView iv_main_shiyongyue2;
	private String availableBalance;
	private String availableCredit;
	private String availableProportion;
	private String payMoney;
	private String phone;
	private float needMoney;
	private int pay_type_flag = 1;
	/**
	 * Set to the newest instance in onCreate, so other classes can reach the running activity
	 * through this static field.
	 */
	public static MainBalanceNotEnough mainBalanceNotEnough;
	/**
	 * Each ThreadX/HandlerX pair is one request: the Runnable posts and the Handler parses. The
	 * Handlers are built when the activity is constructed on the main thread, so their
	 * handleMessage runs there and may touch views.
	 */
	ThreadInit threadInit = new ThreadInit();
	HandlerInit handlerInit = new HandlerInit();
	/**
	 * dt_url through constructRisk are copied from the HandlerInit reply and later read by
	 * constructPreCardPayOrder(s); dingnumber is also reused by getRest as the charge id.
	 */
	private String dt_url;
	private String xie;
	private String Md5_KEY;
	private String dingnumber;
	private String User_number;
	private String dt_time;
	private String constructRisk;
	ThreadYan threadYan = new ThreadYan();
	HandlerYan handlerYan = new HandlerYan();
	ThreadRest threadRest = new ThreadRest();
	HandlerRest handlerRest = new HandlerRest();
	ThreadAlipay threadAlipay = new ThreadAlipay();
	HandlerAlipay handlerAlipay = new HandlerAlipay();
	/**
	 * Set by geneInitParams from the displayed need amount.
	 */
	private String zmoney;
	private String traidid;
	private String bank_name;
	private String card_no;
	private String card_type;
	private String zhuanmoney = "100";
	/**
	 * Agreement id of the chosen saved card. HandlerSubmit leaves the first card's value here, and
	 * picking a card row replaces it; constructPreCardPayOrder sends it.
	 */
	private String no_agree;
	private String payMoneys;
	ThreadSubmit threadSubmit = new ThreadSubmit();
	HandlerSubmit handlerSubmit = new HandlerSubmit();
	/**
	 * Row index last tapped in the payment picker.
	 */
	private int suoyin;
	/**
	 * Static handle to the payment picker dialog, so the item and back-key listeners can dismiss
	 * it.
	 */
	public static Dialog dialog;
	/**
	 * Bound cards in server order; list index i is picker row i. It stays empty until the
	 * HandlerSubmit reply is delivered through handler.
	 */
	private List<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
	/**
	 * Appends each delivered card list with addAll, so a second delivery would add rows rather
	 * than replace them.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			List<HashMap<String,String>> result = (List<HashMap<String,String>>) msg.obj;
			list.addAll(result);
		}
	};
	/**
	 * Order matters: views are looked up before initIntent writes to them, and Property.Dialog is
	 * shown before the card query because HandlerSubmit dismisses it. The new-card rows and button
	 * start hidden, and the three checkboxes stay disabled.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		this.context = this;
		mainBalanceNotEnough = this;
		// Both orientation branches load the same layout by name.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){   //横屏
			   int layoutid=Property.getResourceId(context, "szf_main_balance_not_enough", "layout", context.getPackageName());
			    setContentView(layoutid); 

			}
			else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)//竖屏
			{
				   int layoutid=Property.getResourceId(context, "szf_main_balance_not_enough", "layout", context.getPackageName());
				    setContentView(layoutid);
			}
		initGetWidget();
		this.intent = getIntent();
		initIntent();
		initListener();
		Property.Dialog(this);
		threadSubmit.setParams(GetNews());
		new Thread(threadSubmit).start();
		iv_main_r71.setVisibility(View.GONE);
		iv_main_r72.setVisibility(View.GONE);
		iv_main_r73.setVisibility(View.GONE);
		iv_main_submit_new.setVisibility(View.GONE);
		iv_main_duigou.setEnabled(false);
		iv_main_duigous.setEnabled(false);
		iv_main_tongyi.setEnabled(false);
		}
	/**
	 * Each id is resolved from its string name through Property.getResourceId, so renaming an id
	 * in the layout also means changing the matching string here.
	 */
	private void initGetWidget() {
		int id=Property.getResourceId(context, "iv_red_close", "id", context.getPackageName());
		iv_red_close = (ImageView) findViewById(id);
		id=Property.getResourceId(context, "tv_enable_balance_game", "id", context.getPackageName());
		tv_enable_balance_game = (TextView) findViewById(id);
		id=Property.getResourceId(context, "tv_enable_balance_money", "id", context.getPackageName());
		tv_enable_balance_money = (TextView) findViewById(id);
		id=Property.getResourceId(context, "tv_enable_credit_game", "id", context.getPackageName());
		tv_enable_credit_game = (TextView) findViewById(id);
		id=Property.getResourceId(context, "tv_enable_credit_money", "id", context.getPackageName());
		tv_enable_credit_money = (TextView) findViewById(id);
		id=Property.getResourceId(context, "tv_order_info_money", "id", context.getPackageName());
		tv_order_info_money = (TextView) findViewById(id);
		id=Property.getResourceId(context, "tv_order_info_need_money", "id", context.getPackageName());
		tv_order_info_need_money = (TextView) findViewById(id);
		id=Property.getResourceId(context, "iv_main_submit", "id", context.getPackageName());
		iv_main_submit = (Button) findViewById(id);
		id=Property.getResourceId(context, "iv_main_qiehuan", "id", context.getPackageName());
		iv_main_qiehuan = (Button) findViewById(id);
		id=Property.getResourceId(context, "iv_main_banks", "id", context.getPackageName());
		iv_main_banks = (TextView) findViewById(id);
		id=Property.getResourceId(context, "iv_main_weihao", "id", context.getPackageName());
		iv_main_weihao = (TextView) findViewById(id);
		id=Property.getResourceId(context, "iv_main_banktype", "id", context.getPackageName());
		iv_main_banktype = (TextView) findViewById(id);
		id=Property.getResourceId(context, "iv_main_shiyongyuee", "id", context.getPackageName());
		iv_main_shiyongyuee = (TextView) findViewById(id);
		id=Property.getResourceId(context, "iv_main_shiyongxinyuong", "id", context.getPackageName());
		iv_main_shiyongxinyuong = (TextView) findViewById(id);
		id=Property.getResourceId(context, "iv_main_r71", "id", context.getPackageName());
		iv_main_r71 = (RelativeLayout) findViewById(id);
		id=Property.getResourceId(context, "iv_main_r72", "id", context.getPackageName());
		iv_main_r72 = (RelativeLayout) findViewById(id);
		id=Property.getResourceId(context, "iv_main_r73", "id", context.getPackageName());
		iv_main_r73 = (RelativeLayout) findViewById(id);
		id=Property.getResourceId(context, "iv_main_banknumber", "id", context.getPackageName());
		iv_main_banknumber = (EditText) findViewById(id);
		id=Property.getResourceId(context, "iv_main_bankname", "id", context.getPackageName());
		iv_main_bankname = (EditText) findViewById(id);
		id=Property.getResourceId(context, "iv_main_bankid", "id", context.getPackageName());
		iv_main_bankid = (EditText) findViewById(id);
		id=Property.getResourceId(context, "iv_main_duigou", "id", context.getPackageName());
		iv_main_duigou = (CheckBox) findViewById(id);
		id=Property.getResourceId(context, "iv_main_duigous", "id", context.getPackageName());
		iv_main_duigous = (CheckBox) findViewById(id);
		id=Property.getResourceId(context, "iv_main_tongyi", "id", context.getPackageName());
		iv_main_tongyi = (CheckBox) findViewById(id);
		id=Property.getResourceId(context, "iv_main_submit_new", "id", context.getPackageName());
		iv_main_submit_new = (Button) findViewById(id);
		id=Property.getResourceId(context, "iv_main_zhifubao", "id", context.getPackageName());
		iv_main_zhifubao = (TextView) findViewById(id);
		id=Property.getResourceId(context, "iv_main_shoujihao", "id", context.getPackageName());
		iv_main_shoujihao = (TextView) findViewById(id);
		id=Property.getResourceId(context, "iv_main_xieyi", "id", context.getPackageName());
		iv_main_xieyi = (TextView) findViewById(id);
		id=Property.getResourceId(context, "iv_main_qq", "id", context.getPackageName());
		iv_main_qq = (RelativeLayout) findViewById(id);
		id=Property.getResourceId(context, "iv_main_phone", "id", context.getPackageName());
		iv_main_phone = (RelativeLayout) findViewById(id);
		id=Property.getResourceId(context, "iv_main_shiyongyue", "id", context.getPackageName());
		iv_main_shiyongyue = (TextView) findViewById(id);
		id=Property.getResourceId(context, "iv_main_shiyongyue2", "id", context.getPackageName());
		iv_main_shiyongyue2 = (TextView) findViewById(id);
	}
	/**
	 * Every amount arrives as a String extra. Float.parseFloat throws NullPointerException if an
	 * extra is missing and NumberFormatException if it is not numeric, so callers must supply all
	 * of them.
	 */
	private void initIntent() {
		this.payMoney = this.intent.getStringExtra("_payMoney");
		payMoneys = this.intent.getStringExtra("payMoneys");
		this.tv_order_info_money.setText(payMoney);
		this.phone = this.intent.getStringExtra("_phoneAccount");
		iv_main_shoujihao.setText(Util.hidePhone(phone));
		this.availableBalance = this.intent.getStringExtra("_availableBalance");
		this.availableCredit = this.intent.getStringExtra("_availableCredit");
		this.availableProportion = this.intent.getStringExtra("_availableProportion");
		this.traidid = this.intent.getStringExtra("_traidid");
		// Game-value columns are amount times proportion; for example balance "12.5" and
		// proportion "10" give "125.00". %.2f follows the default locale, so the decimal separator
		// can differ by device.
		this.tv_enable_balance_game.setText(String.format("%.2f", (Float.parseFloat(this.availableBalance) * Float.parseFloat(this.availableProportion))));
		this.tv_enable_credit_game.setText(String.format("%.2f", (Float.parseFloat(this.availableCredit) * Float.parseFloat(this.availableProportion))));
		this.tv_enable_balance_money.setText(String.format("%.2f", (Float.parseFloat(this.availableBalance))));
		this.tv_enable_credit_money.setText(String.format("%.2f", (Float.parseFloat(this.availableCredit))));
		this.iv_main_shiyongyuee.setText(String.format("%.2f", (Float.parseFloat(availableBalance))) + "元");
		this.iv_main_shiyongxinyuong.setText(String.format("%.2f", (Float.parseFloat(availableCredit))) + "元");
		float iv_user_yu = Float.parseFloat(availableBalance);
		float iv_user_xin = Float.parseFloat(availableCredit);
			// Only a negative balance hides the balance option; a zero balance still shows it.
			if (iv_user_yu < 0) {
				iv_main_shiyongyuee.setVisibility(View.GONE);
				iv_main_duigou.setVisibility(View.GONE);
				iv_main_shiyongyue.setVisibility(View.GONE);
			}else{
				iv_main_shiyongyuee.setVisibility(View.VISIBLE);
				iv_main_duigou.setVisibility(View.VISIBLE);
				iv_main_shiyongyue.setVisibility(View.VISIBLE);
			}
			// Credit is hidden only when it parses to exactly 0.
			if (iv_user_xin == 0) {
				iv_main_shiyongxinyuong.setVisibility(View.GONE);
				iv_main_duigous.setVisibility(View.GONE);
				iv_main_shiyongyue2.setVisibility(View.GONE);
			}else{
				iv_main_shiyongxinyuong.setVisibility(View.VISIBLE);
				iv_main_duigous.setVisibility(View.VISIBLE);
				iv_main_shiyongyue2.setVisibility(View.VISIBLE);
			}
		// Same "payMoneys" extra as above. Its two-decimal text in tv_order_info_need_money is
		// read back as the amount in every order request, so that view is the source of truth for
		// the charge.
		this.needMoney = Float.parseFloat(this.intent.getStringExtra("payMoneys"));
		this.tv_order_info_need_money.setText(String.format("%.2f", needMoney));
	}
	private void initListener() {
		this.iv_red_close.setOnClickListener(this);
		this.iv_main_submit.setOnClickListener(this);
		this.iv_main_qiehuan.setOnClickListener(this);
		this.iv_main_tongyi.setOnClickListener(this);
		this.iv_main_submit_new.setOnClickListener(this);
		this.iv_main_xieyi.setOnClickListener(this);
		this.iv_main_qq.setOnClickListener(this);
		this.iv_main_phone.setOnClickListener(this);
	}
	
	/**
	 * Swallows the menu key; every other key gets default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Dispatches on view identity; views not listed here do nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v == iv_red_close) {
			this.finish();
		}else if(v == this.iv_main_phone){
			  // Passes a fixed number to Util.telPhone.
			  Util.telPhone("4000000000", this);
		 }else if(v == this.iv_main_qq){
		     // Any exception from Util.lineQQ or the clipboard call falls into the catch, so its
		     // toast appears after either kind of failure.
		     try {
		    	Util.lineQQ("com.tencent.mobileqq", this);
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipboard.setText("10000000"); 
				Toast.makeText(this.context, "已复制", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(this.context, "请先安装qq", Toast.LENGTH_SHORT).show();
			}
		}else if(v == iv_main_submit){
			// The label text chooses the request: "银行" starts the card order through ThreadInit,
			// "支付宝" starts ThreadAlipay, and "财付通" only shows a toast. Any other label, such as
			// "添加银行卡", does nothing here; that mode hides this button and uses iv_main_submit_new.
			String yin = iv_main_zhifubao.getText().toString();
				if("银行".equals(yin)){
					Property.Dialog(this);
					threadInit.setParams(geneInitParams());
					new Thread(threadInit).start();
					}else if("支付宝".equals(yin)){
					Property.Dialog(this);
					threadAlipay.setParams(GetAlipay());
					new Thread(threadAlipay).start();
					}else if("财付通".equals(yin)){
					Toast.makeText(context, "财付通", Toast.LENGTH_SHORT).show();
				}

	 	}else if(v == this.iv_main_qiehuan){
			// Rows 0..n-1 are the bound cards and the last two rows are the fixed options. With n
			// = 2 cards, row 2 is "支付宝" and row 3 is "添加银行卡".
			String yao[] = new String[list.size()+2];
			List<HashMap<String,String>> array = list;
			for(int i =0; i <array.size(); i ++){
				yao[i]=array.get(i).get("bank_name");
			}
			yao[yao.length-2]="支付宝";
			yao[yao.length-1]="添加银行卡";
			// Replaces the context field with the base context for the rest of the activity's
			// life; later toasts and Intents use it.
			context=this.getBaseContext();
			LayoutInflater inflater=getLayoutInflater();
			int layoutid=Property.getResourceId(context, "alert_dialogs", "layout", context.getPackageName());
			 View layout = inflater.inflate(layoutid, null);
			 int styleid=Property.getResourceId(context, "szf_dialog", "style", context.getPackageName());
			 dialog = new Dialog(this, styleid);
			 dialog.setContentView(layout);
			 dialog.show();
			 dialog.setCancelable(false); //禁止返回键关闭
			 dialog.setCanceledOnTouchOutside(false);//禁止点击Dialog外部区域关闭Dialog
			 int id=Property.getResourceId(context, "textView2_sure", "id", context.getPackageName());
			 ListView textView2_sure = (ListView) layout.findViewById(id);
			 textView2_sure.setAdapter(new ArrayAdapter<String>(MainBalanceNotEnough.this,android.R.layout.simple_list_item_1,yao));
			 textView2_sure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int index, long id) {
						suoyin = index;
						dialog.dismiss();
						int position = suoyin;
						int pisitons = list.size();
						// With no bound cards, only the two fixed rows exist, at indexes 0 and 1.
						if(pisitons == 0){
						     if(position == 0){
								iv_main_zhifubao.setText("支付宝");
								iv_main_r71.setVisibility(View.GONE);
								iv_main_r72.setVisibility(View.GONE);
								iv_main_r73.setVisibility(View.GONE);
								iv_main_submit.setVisibility(View.VISIBLE);
								iv_main_submit_new.setVisibility(View.GONE);
							}else if(position == 1){
								iv_main_zhifubao.setText("添加银行卡");
								iv_main_r71.setVisibility(View.VISIBLE);
								iv_main_r72.setVisibility(View.VISIBLE);
								iv_main_r73.setVisibility(View.VISIBLE);
								iv_main_submit_new.setVisibility(View.VISIBLE);
								iv_main_submit.setVisibility(View.GONE);
							}
					}else{ 
						// Any row is first treated as a card. For the fixed rows list.get throws
						// IndexOutOfBoundsException after the card views were already switched on,
						// and the catch below restores the layout for that option. Example: n = 2,
						// tap row 3, get(3) throws, 3 == n + 1, so the new-card form opens.
						try{
							iv_main_zhifubao.setVisibility(View.GONE);
							iv_main_banks.setVisibility(View.VISIBLE);
							iv_main_weihao.setVisibility(View.VISIBLE);
							iv_main_banktype.setVisibility(View.VISIBLE);
							iv_main_r71.setVisibility(View.GONE);
							iv_main_r72.setVisibility(View.GONE);
							iv_main_r73.setVisibility(View.GONE);
							iv_main_submit.setVisibility(View.VISIBLE);
							iv_main_submit_new.setVisibility(View.GONE);
							iv_main_zhifubao.setText("银行");
							String name = list.get(position).get("bank_name");
							iv_main_banks.setText(name);
					 		String no = list.get(position).get("card_no");
					 		iv_main_weihao.setText("尾号为:"+no);
					 		no_agree = list.get(position).get("no_agree");
					 		String type = list.get(position).get("card_type");
					 	// card_type "2" shows 借记卡; any other value, including null, shows 信用卡.
					 	if("2".equals(type)){
					 		iv_main_banktype.setText("借记卡"); 
					 	}else{
					 		iv_main_banktype.setText("信用卡");
					 	}
					 	}catch(Exception e){
					 		if(position == pisitons){
					 			iv_main_zhifubao.setVisibility(View.VISIBLE);
								iv_main_banks.setVisibility(View.GONE);
								iv_main_weihao.setVisibility(View.GONE);
								iv_main_banktype.setVisibility(View.GONE);
								iv_main_zhifubao.setText("支付宝");
								iv_main_r71.setVisibility(View.GONE);
								iv_main_r72.setVisibility(View.GONE);
								iv_main_r73.setVisibility(View.GONE);
								iv_main_submit.setVisibility(View.VISIBLE);
								iv_main_submit_new.setVisibility(View.GONE);
					 		}else if(position == pisitons +1){
					 			iv_main_zhifubao.setVisibility(View.VISIBLE);
								iv_main_banks.setVisibility(View.GONE);
								iv_main_weihao.setVisibility(View.GONE);
								iv_main_banktype.setVisibility(View.GONE);
								iv_main_zhifubao.setText("添加银行卡");
								iv_main_r71.setVisibility(View.VISIBLE);
								iv_main_r72.setVisibility(View.VISIBLE);
								iv_main_r73.setVisibility(View.VISIBLE);
								iv_main_submit_new.setVisibility(View.VISIBLE);
								iv_main_submit.setVisibility(View.GONE);				
					 		}			 		
					 	  }
					}
				}
			});
			// Back dismisses the picker only on the first key event, not repeats; returning false
			// leaves the event unconsumed.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				//监听返回键
				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
					if(keyCode ==KeyEvent.KEYCODE_BACK){
						if (event.getRepeatCount() == 0) {// 不要重复
							dialog.dismiss();
								}
						}
					return false;
					}
				});
			// Closes the picker without changing the current selection.
			int id1=Property.getResourceId(context, "button1_sure", "id", context.getPackageName());
			Button button1_sure = (Button) layout.findViewById(id1);
			button1_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					} 
			   });
		}else if(v == iv_main_submit_new){
					// Checks run in order and the first failure toasts and stops: card number
					// non-empty and at least 12 characters, name non-empty and at least 2, then id
					// non-empty and accepted by Property.isUserid. On success it takes the same
					// ThreadInit path, and HandlerInit then builds the new-card order because the
					// label is "添加银行卡".
					String card_name = iv_main_bankname.getText().toString().trim();
					String card_no = iv_main_banknumber.getText().toString().trim();
					String card_id = iv_main_bankid.getText().toString().trim();
					if("".equals(card_no)){
						Toast.makeText(this.context, "银行卡号不能为空", Toast.LENGTH_SHORT)
							.show();
					}else if(card_no.length()<12){
						Toast.makeText(this.context, "银行卡号输入错误", Toast.LENGTH_SHORT)
						.show();
					}else if("".equals(card_name)){
						Toast.makeText(this.context, "姓名不能为空", Toast.LENGTH_SHORT).show();
					}else if(card_name.length()<2){
						Toast.makeText(this.context, "姓名输入错误", Toast.LENGTH_SHORT).show();
					}else if("".equals(card_id)){
						Toast.makeText(this.context, "身份证号不能为空", Toast.LENGTH_SHORT).show();
					}else if(!Property.isUserid(card_id)){
						Toast.makeText(this.context, "身份证号填写错误", Toast.LENGTH_SHORT).show();
					}else{
						Property.Dialog(this);
						threadInit.setParams(geneInitParams());
						new Thread(threadInit).start();
					}
		}else if(v == iv_main_xieyi){
			// Opens ServiceActivity for the agreement text.
			Intent intent = new Intent();
			intent.setClass(this.context, ServiceActivity.class);
			this.startActivity(intent);
			// 购买协议
		}
	}
	//连连支付下单参数
	private Map<String, String> geneInitParams() {
		// Sends empty values for sign, oid_partner, no_order, dt_order, notify_url and risk_item;
		// HandlerInit reads those fields from the reply. This local no_agree hides the field, so
		// the request always carries an empty one.
		String sign = "";//签名
		String oid_partner="";   //商户号 
		String busi_partner = "101001";
		String no_order = "";
		String dt_order = "";
		String name_goods = "玩乐付充值";
		String info_order = "";
		String notify_url = "";
		String valid_order = "100";
		String risk_item = "";
		String pay_type = "";
		String bank_code = "";
		String force_bank = "";
		String id_type = "";
		String flag_modify = "";
		String no_agree = "";
		
		// Reads the need amount as displayed, for example "35.00".
		zmoney = tv_order_info_need_money.getText().toString();
		//姓名
		String acct_name = iv_main_bankname.getText().toString().trim();
		String card_no = iv_main_banknumber.getText().toString().trim();
		String id_no = iv_main_bankid.getText().toString().trim();
		Map<String, String> params = new HashMap<String, String>();
		// Only the three typed fields pass through JSONObject.quote, which adds the surrounding
		// quotes and escapes their content; every other value is placed between literal quotes
		// unchanged.
		String reqJsonParam = "{\"oid_partner\":\"" + oid_partner + "\"," +  
				 			  "\"traidid\":\"" + traidid + "\"," +  
				 			  "\"sign_type\":\"" + "MD5" + "\"," +
				 			  "\"sign\":\"" + sign + "\"," +  
				 			  "\"busi_partner\":\"" + busi_partner + "\"," +  
						      "\"no_order\":\"" + no_order + "\"," +
						      "\"dt_order\":\"" + dt_order + "\"," +  
						      "\"name_goods\":\"" + name_goods + "\"," +  
						      "\"info_order\":\"" + info_order + "\"," +
						      "\"money_order\":\"" + zmoney + "\"," +  
						      "\"notify_url\":\"" + notify_url + "\"," +  
						      "\"valid_order\":\"" + valid_order + "\"," +
						      "\"risk_item\":\"" + risk_item + "\"," +  
						      "\"user_id\":\"" + phone + "\"," +  
						      "\"pay_type\":\"" + pay_type + "\"," +
						      "\"bank_code\":\"" + bank_code + "\"," +  
						      "\"force_bank\":\"" + force_bank + "\"," +  
						      "\"id_type\":\"" + id_type + "\"," +
						      "\"id_no\":" + JSONObject.quote(id_no) + "," +  
						      "\"acct_name\":" + JSONObject.quote(acct_name) + "," +  
						      "\"flag_modify\":\"" + flag_modify + "\"," +
						      "\"card_no\":" + JSONObject.quote(card_no) + "," +
						      "\"no_agree\":\"" + no_agree + "\"}";
		// The digest covers the exact req text, so any change to its field order or spacing
		// changes encryptData.
		String encryptData = Md5.getMD5(reqJsonParam+SIGN_SALT); 
			params.put("req", reqJsonParam);
			params.put("encryptData", encryptData);
			// queryType picks the operation; every builder in this class targets the same endpoint
			// and differs only in this value and the req body.
			params.put("queryType", "tolianlianpay");
			params.put("merchantNo", Property.MERCHANTNO);
			params.put("cl_version", Property.cl_version);
		return params;
	}
	/**
	 * Receives MobileSecurePayer's callback with what == 1 and a JSON string; other what values
	 * are ignored. ret_code "0000" or "2008" sends the reply's sign, and the content ResultChecker
	 * builds from it, to the server through ThreadYan under a new progress dialog. Any other code
	 * toasts ret_msg.
	 */
	private Handler  createHandler(){
		return new Handler(){
			public void handleMessage(Message msg) {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1:
					JSONObject objContent = BaseHelper.string2JSON(strRet);
					String retCode = objContent.optString("ret_code");
					String retMsg = objContent.optString("ret_msg");
					String retSign =objContent.optString("sign");

					if ("0000".equals(retCode) || "2008".equals(retCode)){// 支付成功
						ResultChecker resultChecker = new ResultChecker();//签名校验
					    JSONObject objContent2 = BaseHelper.string2JSON(strRet);
						String signContent = resultChecker.getSignContent(objContent2);
						Property.Dialog(MainBalanceNotEnough.this);
						threadYan.setParams(getYan(retSign,signContent));
						new Thread(threadYan).start();
					}else{
						Toast.makeText(context,retMsg, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
/**
 * Saved-card order. It must run after HandlerInit has stored dingnumber, dt_time, dt_url,
 * constructRisk, User_number and Md5_KEY, and it identifies the card only through no_agree.
 */
private PayOrder constructPreCardPayOrder() {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		dataFormat.format(date);
		String notifyUrl = dt_url;
		PayOrder order = new PayOrder();
		order.setBusi_partner("101001");
		order.setNo_order(dingnumber);
		order.setDt_order(dt_time);
		order.setName_goods("玩乐付充值");
		order.setNotify_url(notifyUrl);
		order.setSign_type("MD5");
		order.setValid_order("100");
		order.setMoney_order(tv_order_info_need_money.getText().toString());
		order.setRisk_item(constructRisk);
		order.setNo_agree(no_agree);
		order.setOid_partner(User_number);
		order.setSign(Md5_KEY);
		order.setUser_id(this.phone);
		return order;
	}
	//查询已绑定的银行卡
	private Map<String, String> GetNews() {
		String sign_type = "MD5";
		String no_agree = "";
		String card_no = "";
		String offset = "0";
		Map<String, String> params = new HashMap<String, String>();
		String reqJsonParam = "{\"sign_type\":\"" + sign_type + "\"," +  
				 			  "\"user_id\":\"" + phone + "\"," +  
				 			  "\"no_agree\":\"" + no_agree + "\"," +
				 			  "\"card_no\":\"" + card_no + "\"," +  
				 			  "\"offset\":\"" + offset + "\"}";
		String encryptData = Md5.getMD5(reqJsonParam+SIGN_SALT); 
			params.put("req", reqJsonParam);
			params.put("encryptData", encryptData);
			params.put("queryType", "getlianlianagreelist");
			params.put("merchantNo", Property.MERCHANTNO);
			params.put("cl_version", Property.cl_version);
		return params;
	}
	/**
	 * New-card order: it sends id number, account name and the card number with all spaces removed
	 * (for example "6222 0000 1234" becomes "622200001234"), sets flag_modify to "1", and sends no
	 * no_agree.
	 */
	private PayOrder constructPreCardPayOrders() {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		dataFormat.format(date);
		String notifyUrl = dt_url;
		PayOrder order = new PayOrder();
		order.setBusi_partner("101001");
		order.setNo_order(dingnumber);//商户唯一订单号
		order.setDt_order(dt_time);//商户订单时间
		order.setName_goods("玩乐付充值");//商品名称
		order.setNotify_url(notifyUrl);//服务器异步通知地址
		order.setSign_type("MD5");
		order.setValid_order("100");
		order.setId_no(iv_main_bankid.getText().toString());
		order.setAcct_name(iv_main_bankname.getText().toString());
		order.setMoney_order(tv_order_info_need_money.getText().toString());
		String resultStr=iv_main_banknumber.getText().toString().trim();
		String replace=resultStr.replaceAll(" ","");
		order.setCard_no(replace);
		order.setFlag_modify("1");
		order.setRisk_item(constructRisk);//风险控制信息
		order.setOid_partner(User_number);//商户号
		order.setSign(Md5_KEY);//签名
		order.setUser_id(this.phone);//用户id
		return order;
	}
	//支付宝支付参数
	private Map<String, String> GetAlipay() {
		String phone = this.phone;
		String bank = "aliwappay";
		String feeMoney = tv_order_info_need_money.getText().toString();
		Map<String, String> params = new HashMap<String, String>();
		String reqJsonParam = "{\"phone\":\"" + phone + "\"," +  
							  "\"feeMoney\":\"" + feeMoney + "\"," +  
							  "\"bank\":\"" + bank + "\"," +  
				 			  "\"traidid\":\"" + traidid + "\"}";
			String encryptData = Md5.getMD5(reqJsonParam+SIGN_SALT); 
				params.put("req", reqJsonParam);
				params.put("encryptData", encryptData);
				params.put("queryType", "towappay");
				params.put("merchantNo", Property.MERCHANTNO);
				params.put("cl_version", Property.cl_version);
			return params;
	}
	/**
	 * Sends the sign and its signed content, inserted between literal quotes unchanged, for the
	 * server check whose answer HandlerYan handles.
	 */
	private Map<String, String> getYan(String sign,String signstr) {
		Map<String, String> params = new HashMap<String, String>();
		String reqJsonParam = "{\"sign\":\"" + sign + "\"," +  
				 			  "\"signstr\":\"" + signstr + "\"}";
			String encryptData = Md5.getMD5(reqJsonParam+SIGN_SALT); 
				params.put("req", reqJsonParam);
				params.put("encryptData", encryptData);
				params.put("queryType", "lianlianreturnsign");
				params.put("merchantNo", Property.MERCHANTNO);
				params.put("cl_version", Property.cl_version);
			return params;
	}
		/**
		 * Shared handler pattern: store the reply in Property.RS, dismiss the progress dialog, and
		 * treat null, "" and "-100" to "-103" as a network failure by showing the raw value.
		 * Otherwise the reply must contain retcode, retdata and retdesc, or getString throws and
		 * the catch shows a generic failure toast.
		 */
		class HandlerAlipay extends Handler {
			 @Override
			   public void handleMessage(Message msg) {
			    super.handleMessage(msg);
			    Bundle b = msg.getData();
			    Property.RS = b.getString("result");
			    Property.dialog.dismiss();
			    if (Property.RS != null && !Property.RS.equals("") && !Property.RS.equals("-100") && !Property.RS.equals("-101")
					&& !Property.RS.equals("-102") && !Property.RS.equals("-103")){
					try {
						JSONObject jsonObject = new JSONObject(Property.RS);
						String retcode = jsonObject.getString("retcode");
						String retdata = jsonObject.getString("retdata");
						String retdesc = jsonObject.getString("retdesc");
					// retcode "0002" opens AlipayActivity with the returned url, the trade id, the
					// returned chargetraidid and the displayed need amount.
					if("0002".equals(retcode)){
						JSONObject jsonObject1 = new JSONObject(retdata);
						String url = jsonObject1.getString("url");
						String chargeid = jsonObject1.getString("chargetraidid");
						Intent intent = new Intent();
						intent.setClass(context, AlipayActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("alipay",url);
						bundle.putString("traidid",traidid);		
						bundle.putString("chargeid", chargeid);
						bundle.putString("successmoney",tv_order_info_need_money.getText().toString());
						intent.putExtras(bundle);
						startActivity(intent);
					}else if("5002".equals(retcode)){
						JSONObject jsonObject1 = new JSONObject(retdata);
						String ret = jsonObject1.getString("ret");
						// retcode "5002" shows the version dialog only when retdata's ret is also
						// "5002"; otherwise nothing is shown.
						if("5002".equals(ret)){
							AlertDialogUtil.onStyleDialogContentOK(MainBalanceNotEnough.this,"此版本插件暂停使用，请联系开发者更新版本");	
						}
					}else{
						Toast.makeText(MainBalanceNotEnough.this,retdesc,Toast.LENGTH_SHORT).show();
					}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(MainBalanceNotEnough.this,"获取服务器信息失败",Toast.LENGTH_SHORT).show();
					}
			}else{
			Toast.makeText(MainBalanceNotEnough.this,"哎呀，网络粗问题了，一会儿再试试-"+Property.RS,Toast.LENGTH_SHORT).show();
			}
		}

	}
		/**
		 * On "0002" with ret "1", it stores the six order fields and then starts the native pay
		 * with mHandler. The label selects the saved-card or new-card order, and any other label
		 * stores the fields but starts nothing.
		 */
		class HandlerInit extends Handler {
			 @Override
			   public void handleMessage(Message msg) {
			    super.handleMessage(msg);
			    Bundle b = msg.getData();
			    Property.RS = b.getString("result");
			    Property.dialog.dismiss();
			    if (Property.RS != null && !Property.RS.equals("") && !Property.RS.equals("-100") && !Property.RS.equals("-101")
					&& !Property.RS.equals("-102") && !Property.RS.equals("-103")){
					try {
						JSONObject jsonObject = new JSONObject(Property.RS);
						String retcode = jsonObject.getString("retcode");
						String retdata = jsonObject.getString("retdata");
						String retdesc = jsonObject.getString("retdesc");
					if(retcode.equals("0002")){
						JSONObject jsonObject1 = new JSONObject(retdata);
						String ret = jsonObject1.getString("ret");
						if("1".equals(ret)){
							dt_url = jsonObject1.getString("notify_url");
							dingnumber= jsonObject1.getString("no_order");
							Md5_KEY = jsonObject1.getString("sign");
							User_number = jsonObject1.getString("oid_partner");
							dt_time = jsonObject1.getString("dt_order");
							constructRisk = jsonObject1.getString("risk_item");
							String yin = iv_main_zhifubao.getText().toString();
							if("银行".equals(yin)){
							String content4Pay = BaseHelper.toJSONString(constructPreCardPayOrder());
							MobileSecurePayer msp = new MobileSecurePayer();
							// The boolean result is only logged; the outcome arrives later in
							// mHandler.
							boolean bRet = msp.pay(content4Pay, mHandler,1,
									MainBalanceNotEnough.this,false);
							Log.i(MainBalanceNotEnough.class.getSimpleName(), String.valueOf(bRet));
							}else if("添加银行卡".equals(yin)){
							String content4Pay = BaseHelper.toJSONString(constructPreCardPayOrders());
							MobileSecurePayer msp = new MobileSecurePayer();
							boolean bRet = msp.pay(content4Pay, mHandler,1,
									MainBalanceNotEnough.this,false);
							Log.i(MainBalanceNotEnough.class.getSimpleName(), String.valueOf(bRet));
							}
						}else{
							Toast.makeText(MainBalanceNotEnough.this,"获取服务器信息失败",Toast.LENGTH_SHORT).show();
						}
					}else if("5002".equals(retcode)){
						JSONObject jsonObject1 = new JSONObject(retdata);
						String ret = jsonObject1.getString("ret");
						if("5002".equals(ret)){
							AlertDialogUtil.onStyleDialogContentOK(MainBalanceNotEnough.this,"此版本插件暂停使用，请联系开发者更新版本");	
						}
					}
					else{
						Toast.makeText(MainBalanceNotEnough.this,retdesc,Toast.LENGTH_SHORT).show();
					}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(MainBalanceNotEnough.this,"获取服务器信息失败",Toast.LENGTH_SHORT).show();
					}
			}else{
			Toast.makeText(MainBalanceNotEnough.this,"哎呀，网络粗问题了，一会儿再试试-"+Property.RS,Toast.LENGTH_SHORT).show();
			}
		}

	}
		/**
		 * Handles the server's sign-check reply. ret "1" starts the order-status query through
		 * ThreadRest; ret "-1" opens LianerrorActivity with the need amount and trade id; any
		 * other ret toasts. Unlike the other handlers, "5002" has no branch here and falls through
		 * to the retdesc toast.
		 */
		class HandlerYan extends Handler {
			 @Override
			   public void handleMessage(Message msg) {
			    super.handleMessage(msg);
			    Bundle b = msg.getData();
			    Property.RS = b.getString("result");
			    Property.dialog.dismiss();
			    if (Property.RS != null && !Property.RS.equals("") && !Property.RS.equals("-100") && !Property.RS.equals("-101")
					&& !Property.RS.equals("-102") && !Property.RS.equals("-103")){
					try {
						JSONObject jsonObject = new JSONObject(Property.RS);
						String retcode = jsonObject.getString("retcode");
						String retdata = jsonObject.getString("retdata");
						String retdesc = jsonObject.getString("retdesc");
					if(retcode.equals("0002")){
						JSONObject jsonObject1 = new JSONObject(retdata);
						String ret = jsonObject1.getString("ret");
						if("1".equals(ret)){
							Property.Dialog(MainBalanceNotEnough.this);
							threadRest.setParams(getRest());
							new Thread(threadRest).start();
						}else if("-1".equals(ret)){
							Intent intent = new Intent();
							intent.setClass(context, LianerrorActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("successmoney",tv_order_info_need_money.getText().toString());
							bundle.putString("_traidid",traidid);
							intent.putExtras(bundle);
							startActivity(intent);
						} else{
							Toast.makeText(MainBalanceNotEnough.this,"获取服务器信息失败",Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(MainBalanceNotEnough.this,retdesc,Toast.LENGTH_SHORT).show();
					}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(MainBalanceNotEnough.this,"获取服务器信息失败",Toast.LENGTH_SHORT).show();
					}
			}else{
			Toast.makeText(MainBalanceNotEnough.this,"哎呀，网络粗问题了，一会儿再试试-"+Property.RS,Toast.LENGTH_SHORT).show();
			}
		}
	}
		/**
		 * Final status: ret "1" opens LianResultActivity, "4" opens PayIngActivity, and any other
		 * ret opens LianerrorActivity. All three receive tv_order_info_money, the order amount
		 * from the Intent, rather than the need amount HandlerYan passes.
		 */
		class HandlerRest extends Handler {
			 @Override
			   public void handleMessage(Message msg) {
			    super.handleMessage(msg);
			    Bundle b = msg.getData();
			    Property.RS = b.getString("result");
			    Property.dialog.dismiss();
			    if (Property.RS != null && !Property.RS.equals("") && !Property.RS.equals("-100") && !Property.RS.equals("-101")
					&& !Property.RS.equals("-102") && !Property.RS.equals("-103")){
					try {
						JSONObject jsonObject = new JSONObject(Property.RS);
						String retcode = jsonObject.getString("retcode");
						String retdata = jsonObject.getString("retdata");
						String retdesc = jsonObject.getString("retdesc");
					if(retcode.equals("0002")){
						JSONObject jsonObject1 = new JSONObject(retdata);
						String ret = jsonObject1.getString("ret");
						if("1".equals(ret)){
							Intent intent = new Intent();
							intent.setClass(context, LianResultActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("successmoney",tv_order_info_money.getText().toString());
							bundle.putString("_traidid",traidid);
							intent.putExtras(bundle);
							startActivity(intent);
						}else if("4".equals(ret)){
							Intent intent = new Intent();
							intent.setClass(context, PayIngActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("successmoney",tv_order_info_money.getText().toString());
							bundle.putString("_traidid",traidid);
							intent.putExtras(bundle);
							startActivity(intent);
						}else{
							Intent intent = new Intent();
							intent.setClass(context, LianerrorActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("successmoney",tv_order_info_money.getText().toString());
							bundle.putString("_traidid",traidid);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}else{
						Toast.makeText(MainBalanceNotEnough.this,retdesc,Toast.LENGTH_SHORT).show();
					}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(MainBalanceNotEnough.this,"获取服务器信息失败",Toast.LENGTH_SHORT).show();
					}
			}else{
			Toast.makeText(MainBalanceNotEnough.this,"哎呀，网络粗问题了，一会儿再试试-"+Property.RS,Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Looks up the order by dingnumber, the no_order from the HandlerInit reply, so it only makes
	 * sense after that reply was stored.
	 */
	private Map<String, String> getRest() {
		Map<String, String> params = new HashMap<String, String>();
		String reqJsonParam = "{\"chargetraidid\":\"" + this.dingnumber + "\"}";
			String encryptData = Md5.getMD5(reqJsonParam+SIGN_SALT); 
				params.put("req", reqJsonParam);
				params.put("encryptData", encryptData);
				params.put("queryType", "getordersituation");
				params.put("merchantNo", Property.MERCHANTNO);
				params.put("cl_version", Property.cl_version);
			return params;
	}
	/**
	 * Field initializers run before onCreate, so this handler exists before any path passes it to
	 * MobileSecurePayer.pay.
	 */
	private Handler mHandler = createHandler();
	/**
	 * setParams must be called before each start. Each tap wraps this same Runnable in a new
	 * Thread, and run reads whatever map was set last.
	 */
	class ThreadInit implements Runnable {
		private Map<String, String> params;
				@Override
				public void run() {
				// Blocking POST on the worker thread; the result string, possibly null, is handed
				// unchanged to the main-thread handler, which does all checking.
				String result = HttpApacheUtils.sendHttpClientPost("https://interface.pay.example/inter_client/index", params, "utf-8");
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("result", result);
				msg.setData(b);
				handlerInit.sendMessage(msg);
				}
			public void setParams(Map<String, String> params) {
				this.params = params;
				}
			}
	/**
	 * Carries the bound-card query from onCreate to HandlerSubmit.
	 */
	class ThreadSubmit implements Runnable {
		private Map<String, String> params;
				@Override
				public void run() {
				String result = HttpApacheUtils.sendHttpClientPost("https://interface.pay.example/inter_client/index", params, "utf-8");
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
	
		/**
		 * With "0002" and a non-empty agreement_list, it switches to the hidden "银行" label, builds
		 * one map per card, and shows the first card. "5002" shows the version dialog. Any other
		 * reply, including "0002" with an empty list, hides the card views and sets "支付宝". The
		 * card list reaches the list field only through the later message to handler.
		 */
		class HandlerSubmit extends Handler {
			 @Override
			   public void handleMessage(Message msg) {
			    super.handleMessage(msg);
			    Bundle b = msg.getData();
			    Property.RS = b.getString("result");
			    Property.dialog.dismiss();
			    if (Property.RS != null && !Property.RS.equals("") && !Property.RS.equals("-100") && !Property.RS.equals("-101")
					&& !Property.RS.equals("-102") && !Property.RS.equals("-103")){
					try {
						JSONObject jsonObject = new JSONObject(Property.RS);
						String retcode = jsonObject.getString("retcode");
						String retdata = jsonObject.getString("retdata");
						jsonObject.getString("retdesc");
						List<HashMap<String,String>> result = new ArrayList<HashMap<String,String>>();
					// A missing agreement_list throws JSONException here, so the catch toasts and
					// no list is delivered, leaving the picker with only its two fixed rows.
					if(retcode.equals("0002") && new JSONArray(new JSONObject(retdata).getString("agreement_list")).length() > 0){
						iv_main_zhifubao.setText("银行");
						iv_main_zhifubao.setVisibility(View.GONE);
						JSONObject jsonObject1 = new JSONObject(retdata);
						String agreement_list = jsonObject1.getString("agreement_list");
						String agreement_lists = jsonObject1.getString("agreement_list");
						JSONArray array = new JSONArray(agreement_list);
						for(int i =0; i <array.length(); i +=1){
						HashMap<String,String> map = new HashMap<String,String>();
						JSONObject jsonObject2 = array.getJSONObject(i);
						bank_name = jsonObject2.getString("bank_name");
						card_no = jsonObject2.getString("card_no");
						// After this loop the fields hold the last card's values; the next loop
						// resets them to the first card, so a default submit pays with card 0.
						no_agree = jsonObject2.getString("no_agree");
						card_type = jsonObject2.getString("card_type");
						map.put("bank_name", bank_name);
						map.put("card_no", card_no);
						map.put("no_agree", no_agree);
						map.put("card_type",card_type);
						result.add(map);
						}
						new JSONArray(agreement_lists);
						// 默认显示第一张卡
						for(int i =0; i <1; i +=1){
							new HashMap<String,String>();
							JSONObject jsonObject2 = array.getJSONObject(i);
							bank_name = jsonObject2.getString("bank_name");
							card_no = jsonObject2.getString("card_no");
							no_agree = jsonObject2.getString("no_agree");
							card_type = jsonObject2.getString("card_type");
							iv_main_banks.setText(bank_name);
					 		iv_main_weihao.setText("尾号为:"+card_no);
					    if("2".equals(card_type)){
						 	iv_main_banktype.setText("借记卡"); 
						}else{
						 	iv_main_banktype.setText("信用卡");
						}
						}					        	
					}else if("5002".equals(retcode)){
						JSONObject jsonObject1 = new JSONObject(retdata);
						String ret = jsonObject1.getString("ret");
						if("5002".equals(ret)){
							AlertDialogUtil.onStyleDialogContentOK(MainBalanceNotEnough.this,"此版本插件暂停使用，请联系开发者更新版本");	
						}
					}else {
							iv_main_banks.setVisibility(View.GONE);
							iv_main_weihao.setVisibility(View.GONE);
							iv_main_banktype.setVisibility(View.GONE);
							iv_main_zhifubao.setText("支付宝");
						}
					// Sent on every branch that parses, with an empty list when no cards came
					// back, so handler appends nothing in that case.
					Message msgs = handler.obtainMessage();
		            msgs.obj = result;
		            handler.sendMessage(msgs);
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(MainBalanceNotEnough.this,"获取服务器信息失败",Toast.LENGTH_SHORT).show();
					}
			}else{
			Toast.makeText(MainBalanceNotEnough.this,"哎呀，网络粗问题了，一会儿再试试-"+Property.RS,Toast.LENGTH_SHORT).show();
			}
		}
	}
		/**
		 * Carries the order-status query to HandlerRest.
		 */
		class ThreadRest implements Runnable {
			private Map<String, String> params;
			@Override
			public void run() {
			String result = HttpApacheUtils.sendHttpClientPost("https://interface.pay.example/inter_client/index", params, "utf-8");
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("result", result);
			msg.setData(b);
			handlerRest.sendMessage(msg);
			}
			public void setParams(Map<String, String> params) {
				this.params = params;
				}
			}
		/**
		 * Carries the sign check built by getYan to HandlerYan.
		 */
		class ThreadYan implements Runnable {
			private Map<String, String> params;
			@Override
			public void run() {
			String result = HttpApacheUtils.sendHttpClientPost("https://interface.pay.example/inter_client/index", params, "utf-8");
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("result", result);
			msg.setData(b);
			handlerYan.sendMessage(msg);
			}
			public void setParams(Map<String, String> params) {
				this.params = params;
				}
			}
		/**
		 * Carries the 支付宝 order from GetAlipay to HandlerAlipay.
		 */
		class ThreadAlipay implements Runnable {
			private Map<String, String> params;
				@Override
				public void run() {
				String result = HttpApacheUtils.sendHttpClientPost("https://interface.pay.example/inter_client/index", params, "utf-8");
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("result", result);
				msg.setData(b);
				handlerAlipay.sendMessage(msg);
				}
			public void setParams(Map<String, String> params) {
				this.params = params;
				}
			}
}
