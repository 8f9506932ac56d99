/*
 * Runs a payment screen that takes the amount and account figures from the launching Intent, shows
 * them, and lets the user pay the needed amount with a signed bank card, a newly entered card, or
 * 支付宝. Every server call follows the same pattern: a builder method packs a JSON request and its
 * digest into a parameter map, a ThreadXxx Runnable posts it off the main thread, and the paired
 * HandlerXxx parses the reply on the main thread. The card path is a chain: init request, then
 * MobileSecurePayer.pay, then mHandler, then a sign check, then an order-status query that opens a
 * result activity. The label text of iv_main_zhifubao ("银行", "支付宝" or "添加银行卡") is the shared state
 * that picks the route at each step. Property.dialog and Property.RS are static state that every
 * handler reads.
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

/**
 * Click handling lives in onClick, which compares the clicked view against the stored widget
 * fields one by one.
 */
public class OverDateActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Set to the newest instance in onCreate, so other code can reach the current screen through
	 * this static.
	 */
	public static OverDateActivity overdateactivity;
	/**
	 * Starts as this activity, but opening the card chooser replaces it with getBaseContext(). The
	 * Toasts and Intents built afterwards then use the base context.
	 */
	Context context;
	private int pay_type_flag =1;
	
	private ImageView iv_red_close;
	private TextView tv_enable_credit_game;
	private TextView tv_enable_credit_money;
	private TextView tv_order_info_money;
	private TextView tv_order_info_need_money;
	private Button iv_main_submit;//确认支付
	private Button iv_main_qiehuan;//更换卡
	private Button iv_main_submit_new;//添加银行卡确认支付
	private TextView iv_main_banks;
	private TextView iv_main_zhifubao;//支付方式
	private TextView iv_main_banktype;
	private TextView iv_main_weihao;
	private TextView iv_main_shiyongyuee;
	private TextView iv_main_shiyongxinyuong;//可用信用
	private RelativeLayout iv_main_r71;
	private RelativeLayout iv_main_r72;
	private RelativeLayout iv_main_r73;
	private RelativeLayout iv_main_qq;
	private RelativeLayout iv_main_phone;
	private CheckBox iv_main_tongyi;//同意条款
	private EditText iv_main_banknumber,iv_main_bankname;//银行卡号 姓名
	private EditText iv_main_bankid;//身份证号
	private CheckBox iv_main_duigou,iv_main_duigous;//对勾
	private TextView iv_main_shoujihao;//手机号码
	private Intent intent;
	private TextView iv_main_xieyi;
	private TextView tv_enable_over_game;//选择欠款支付金额
    private ImageView iv_ku_phone,iv_ku_qq;//绿色电话图标
	private String available_credit_o;
	private String payMoney,phone;//支付金额 ，手机号码
	private String availableBalance;//可用余额 
	private String availableCredit;//可用授信
	private String availableProportion;//使用比例
	private float needMoney;
	private String traidid;
	private String needMoneys;
	private String payMoneys;//选择金额
	private String _input_charset;
	private String notify_url;//后台通知地址
	private String subject;//商品标题
	private String total_fee;
	private String payment_type;
	private String seller_id;
	private String body;//商品的描述
	private String xie;
	private String out_trade_no;//外部的交易号
	/**
	 * Position tapped in the chooser dialog. Positions below list.size() are cards; the next two
	 * are 支付宝 and 添加银行卡.
	 */
	private int suoyin;//dialog中选中的位置
	private String bank_name;//银行名称
	private String card_no;//银行卡卡号
	private String card_type;//银行卡类型：2借记卡，其他信用卡
	private String no_agree;//签约协议号
	private String sign;//签名
	private String partner;//商户号
	private String service;
	private String info;
	private String return_url;
	/**
	 * Each Runnable is one reused instance that posts its result to its paired Handler. The
	 * handlers are built as fields while the activity is constructed on the main thread, so the
	 * no-argument Handler constructor binds them to the main looper and their replies touch views
	 * safely.
	 */
	ThreadInit threadInit = new ThreadInit();
	HandlerInit handlerInit = new HandlerInit();
	ThreadYan threadYan = new ThreadYan();
	HandlerYan handlerYan = new HandlerYan();
	ThreadRest threadRest = new ThreadRest();
	HandlerRest handlerRest = new HandlerRest();
	ThreadAlipay threadAlipay= new ThreadAlipay();
	HandlerAlipay handlerAlipay = new HandlerAlipay();
	
	ThreadSubmit threadSubmit= new ThreadSubmit();
	HandlerSubmit handlerSubmit = new HandlerSubmit();
	
	/**
	 * Signed cards for the chooser. Each map holds bank_name, card_no, no_agree and card_type, and
	 * is filled only through the handler below.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
	/**
	 * Appends whatever list HandlerSubmit posts. An empty list leaves the cards unchanged, and a
	 * second post would append duplicates.
	 */
	private Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			List<HashMap<String, String>> result = (List<HashMap<String, String>>)msg.obj;
			list.addAll(result);
		}
	};
	/**
	 * These six fields stay null until HandlerInit copies them from a successful init reply. Both
	 * PayOrder builders read them, so the builders are only valid after that reply.
	 */
	private String User_number;
	private String Md5_KEY;
	private String dt_url;	//后台通知地址
	private String constructRisk;
	private String dingnumber;
	private String dt_time;
	/**
	 * Static so the anonymous listeners inside onClick can dismiss the chooser; it always holds
	 * the most recently opened chooser.
	 */
	public static Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registers this activity with the SysApplication instance before any layout work.
		SysApplication.getInstance().addActivity(this);
		context =OverDateActivity.this;
		overdateactivity = this;
		
		// Both orientation branches resolve the same layout name, looked up at runtime by name
		// through Property.getResourceId.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) // 横屏
		{
			int resoutid = Property.getResourceId(
					context, "szf_main_balance_over_date", "layout", context.getPackageName());
			setContentView(resoutid);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) // 竖屏
		{
			int resoutid = Property.getResourceId(
					context, "szf_main_balance_over_date", "layout", context.getPackageName());
			setContentView(resoutid);
		}
		
		// Order matters: views must be found before initIntent writes text into them and before
		// initListener attaches to them.
		initGetWidget();
		initIntent();
		initListener();
		
		//加载框
		Property.Dialog(OverDateActivity.this);
		
		//获取银行列表
		threadSubmit.setParams(GetNews());
		new Thread(threadSubmit).start();
	
		//隐藏添加银行卡必输项
		iv_main_r71.setVisibility(View.GONE);
		// The three input rows and the second submit button stay hidden until the chooser picks
		// 添加银行卡.
		iv_main_r72.setVisibility(View.GONE);
		iv_main_r73.setVisibility(View.GONE);
		iv_main_submit_new.setVisibility(View.GONE);
		// These check boxes are disabled from the start, so the user cannot toggle them.
		iv_main_duigou.setEnabled(false);
		iv_main_duigous.setEnabled(false);
		iv_main_tongyi.setEnabled(false);
	}
	
	
	/**
	 * Every view is looked up by resource name and package through Property.getResourceId, instead
	 * of through generated R constants, and then cast to its widget type.
	 */
	private void initGetWidget(){
		int iv_red_closeid = Property.getResourceId(context, "iv_red_close", "id", context.getPackageName());
		iv_red_close = (ImageView)findViewById(iv_red_closeid);
		int tv_enable_credit_gameid = Property.getResourceId(context, "tv_enable_credit_game", "id", context.getPackageName());
		tv_enable_credit_game = (TextView)findViewById(tv_enable_credit_gameid);
		int tv_enable_credit_moneyid = Property.getResourceId(context, "tv_enable_credit_money", "id", context.getPackageName());
		tv_enable_credit_money = (TextView)findViewById(tv_enable_credit_moneyid);
		int tv_order_info_moneyid = Property.getResourceId(context, "tv_order_info_money", "id", context.getPackageName());
		tv_order_info_money = (TextView)findViewById(tv_order_info_moneyid);
		int tv_order_info_need_moneyid = Property.getResourceId(context, "tv_order_info_need_money", "id", context.getPackageName());
		tv_order_info_need_money = (TextView)findViewById(tv_order_info_need_moneyid);
		int iv_main_submitid = Property.getResourceId(context, "iv_main_submit", "id", context.getPackageName());
		iv_main_submit = (Button)findViewById(iv_main_submitid);
		int iv_main_qiehuanid = Property.getResourceId(context, "iv_main_qiehuan", "id", context.getPackageName());
		iv_main_qiehuan = (Button)findViewById(iv_main_qiehuanid);
		
		int iv_main_banksid = Property.getResourceId(context, "iv_main_banks", "id", context.getPackageName());
		iv_main_banks = (TextView)findViewById(iv_main_banksid);
		int iv_main_weihaoid = Property.getResourceId(context, "iv_main_weihao", "id", context.getPackageName());
		iv_main_weihao = (TextView)findViewById(iv_main_weihaoid);
		int iv_main_banktypeid = Property.getResourceId(context, "iv_main_banktype", "id", context.getPackageName());
		iv_main_banktype = (TextView)findViewById(iv_main_banktypeid);
		
		int iv_main_shiyongyueeid = Property.getResourceId(context, "iv_main_shiyongyuee", "id", context.getPackageName());
		iv_main_shiyongyuee = (TextView)findViewById(iv_main_shiyongyueeid);
		int iv_main_shiyongxinyongid = Property.getResourceId(context, "iv_main_shiyongxinyuong", "id", context.getPackageName());
		iv_main_shiyongxinyuong = (TextView)findViewById(iv_main_shiyongxinyongid);
		
		int iv_main_r71id = Property.getResourceId(context, "iv_main_r71", "id", context.getPackageName());
		iv_main_r71 = (RelativeLayout)findViewById(iv_main_r71id);
		int iv_main_r72id = Property.getResourceId(context, "iv_main_r72", "id", context.getPackageName());
		iv_main_r72 = (RelativeLayout)findViewById(iv_main_r72id);
		int iv_main_r73id = Property.getResourceId(context, "iv_main_r73", "id", context.getPackageName());
		iv_main_r73 = (RelativeLayout)findViewById(iv_main_r73id);
		
		int iv_main_banknumberid = Property.getResourceId(context, "iv_main_banknumber", "id", context.getPackageName());
		iv_main_banknumber = (EditText)findViewById(iv_main_banknumberid);
		int iv_main_banknameid = Property.getResourceId(context, "iv_main_bankname", "id", context.getPackageName());
		iv_main_bankname = (EditText)findViewById(iv_main_banknameid);
		int iv_main_bankidid = Property.getResourceId(context, "iv_main_bankid", "id", context.getPackageName());
		iv_main_bankid = (EditText)findViewById(iv_main_bankidid);
		
		int iv_main_duigouid = Property.getResourceId(context, "iv_main_duigou", "id", context.getPackageName());
		iv_main_duigou = (CheckBox)findViewById(iv_main_duigouid);
		int iv_main_duigousid = Property.getResourceId(context, "iv_main_duigous", "id", context.getPackageName());
		iv_main_duigous = (CheckBox)findViewById(iv_main_duigousid);
		int iv_main_tongyiid = Property.getResourceId(context, "iv_main_tongyi", "id", context.getPackageName());
		iv_main_tongyi = (CheckBox)findViewById(iv_main_tongyiid);
		
		int iv_main_submit_newid = Property.getResourceId(context, "iv_main_submit_new", "id", context.getPackageName());
		iv_main_submit_new = (Button)findViewById(iv_main_submit_newid);
		
		int iv_main_zhifubaoid = Property.getResourceId(context, "iv_main_zhifubao", "id", context.getPackageName());
		iv_main_zhifubao = (TextView)findViewById(iv_main_zhifubaoid);
		int iv_main_shoujihaoid = Property.getResourceId(context, "iv_main_shoujihao", "id", context.getPackageName());
		iv_main_shoujihao = (TextView)findViewById(iv_main_shoujihaoid);
		
		int tv_enable_over_gameid = Property.getResourceId(context, "tv_enable_over_game", "id", context.getPackageName());
		tv_enable_over_game = (TextView)findViewById(tv_enable_over_gameid);
		
		int iv_main_xieyiid = Property.getResourceId(context, "iv_main_xieyi", "id", context.getPackageName());
		iv_main_xieyi = (TextView)findViewById(iv_main_xieyiid);
		
		int iv_main_qqid = Property.getResourceId(context, "iv_main_qq", "id", context.getPackageName());
		iv_main_qq = (RelativeLayout)findViewById(iv_main_qqid);
		
		int iv_main_phoneid = Property.getResourceId(context, "iv_main_phone", "id", context.getPackageName());
		iv_main_phone = (RelativeLayout)findViewById(iv_main_phoneid);
		
	}
	
	//取出支付金额，手机号，可用余额，可用信用额度
	private void initIntent(){
		// Float.parseFloat throws if available_credit_o, _availableBalance or _availableCredit is
		// missing or not numeric, so the launching activity must supply all three as number
		// strings.
		intent=this.getIntent();
		
		available_credit_o = intent.getStringExtra("available_credit_o");
		payMoney = intent.getStringExtra("_payMoney");
		tv_order_info_money.setText(payMoney);
		phone = intent.getStringExtra("_phoneAccount");
		//隐藏手机号码
		iv_main_shoujihao.setText(Util.hidePhone(phone));
		
		availableBalance = intent.getStringExtra("_availableBalance");
		availableCredit = intent.getStringExtra("_availableCredit");
		availableProportion = intent.getStringExtra("_availableProportion");
		
		traidid = intent.getStringExtra("_traidid");
		
		// Shown to two decimals: an extra of "12.5" displays as "12.50", and "3" as "3.00".
		tv_enable_credit_money.setText(String.format("%.2f",Float.parseFloat(availableCredit))); //可用授信
		//可用余额
		iv_main_shiyongyuee.setText(String.format("%.2f",Float.parseFloat(availableBalance))+"元");
		//可用信用
		iv_main_shiyongxinyuong.setText(String.format("%.2f",Float.parseFloat(available_credit_o))+"元");
		
		//计算所需金额
		needMoney = Float.parseFloat(intent.getStringExtra("_payMoney")) - (Float.parseFloat(availableBalance)+Float.parseFloat(availableCredit));
		// payMoneys is the amount displayed as still needed. The card and 支付宝 requests later read
		// it back from this TextView as the money to charge.
		payMoneys = intent.getStringExtra("payMoneys");
		tv_order_info_need_money.setText(payMoneys);
		
		// The raw balance extra is shown here without formatting.
		String qiankuan = intent.getStringExtra("_availableBalance");
		tv_enable_over_game.setText(qiankuan);
	}
	
	//设置点击监听
	private void initListener(){
		iv_red_close.setOnClickListener(this);
		iv_main_submit.setOnClickListener(this);
		iv_main_qiehuan.setOnClickListener(this);
		iv_main_tongyi.setOnClickListener(this);
		iv_main_submit_new.setOnClickListener(this);
		iv_main_xieyi.setOnClickListener(this);
		iv_main_qq.setOnClickListener(this);
		iv_main_phone.setOnClickListener(this);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed with no action by returning true; every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) 
		{
      	} 
		else 
		{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	//点击事件
	@Override
	public void onClick(View v) {
		//关闭按钮
		if(v==iv_red_close){
			// Closing finishes this activity only; no request is cancelled.
			finish();
		}else if(v==this.iv_main_phone){
			//点击电话图标
			Util.telPhone("4000000000", this);
		}else if(v==this.iv_main_qq){
			//点击q图
			try {
				// If Util.lineQQ throws, the clipboard copy and the "已复制" toast are skipped and
				// the install hint is shown instead.
				Util.lineQQ("com.tencent.mobileqq", this);
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText("10000");
				Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(context, "请先安装qq", Toast.LENGTH_SHORT).show();
			}
		}else if(v==iv_main_submit){ //确定
			// The label text decides the route. It is set to "银行" when signed cards load or one is
			// picked, to 支付宝 when none are found or that option is picked, and to 添加银行卡 for a new
			// card.
			String payType=iv_main_zhifubao.getText().toString();
			if("银行".equals(payType)){
				//loading页
				Property.Dialog(OverDateActivity.this);
				//连连支付
				Map<String, String> map = geneInitParams();
				// HandlerInit handles the reply, and because the label is "银行" it builds the
				// signed-card order with the no_agree of the selected card.
				threadInit.setParams(map);
				new Thread(threadInit).start();
				
			}else if("支付宝".equals(payType)) {
				//加载框
				Property.Dialog(OverDateActivity.this);
				//支付宝支付
				//获取订单数据
				Map<String, String> param = GetAlipay();
				// HandlerAlipay receives the reply and opens AlipayActivity when it succeeds.
				threadAlipay.setParams(param);
				new Thread(threadAlipay).start();
			}else if("财付通".equals(payType)){
				// This label only shows a toast; no request is sent.
				Toast.makeText(context, "财付通", Toast.LENGTH_SHORT).show();
			}
		}else if(v==iv_main_qiehuan){//切换/选择
			// The options are the cards followed by two fixed entries. With two signed cards,
			// options has 4 slots: indexes 0 and 1 hold bank names, 2 holds 支付宝 and 3 holds 添加银行卡.
			String[] options=new String[list.size()+2];
			List<HashMap<String, String>> array =list;
			for (int i = 0; i < array.size(); i++) {
				options[i] = array.get(i).get("bank_name");
			}
			options[options.length-2] = "支付宝";
			options[options.length-1] = "添加银行卡";
			// From here on, context is the base context for the rest of this activity's life, not
			// only for this dialog.
			context = getBaseContext();
			int rid = Property.getResourceId(context,"alert_dialogs","layout", context.getPackageName());
			View view_dialog = getLayoutInflater().inflate(rid, null);
			int dialogs = Property.getResourceId(context,"szf_dialog","style", context.getPackageName());
			// The dialog is styled by the szf_dialog style found by name. Its layout must contain
			// the ListView textView2_sure and the button button1_sure.
			dialog = new Dialog(this, dialogs);
			dialog.setContentView(view_dialog);
			dialog.show();
			// Taps outside and the normal cancel do nothing, so the dialog closes only through the
			// back-key listener, an item tap or button1_sure.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			int ids = Property.getResourceId(context,"textView2_sure","id", context.getPackageName());
			ListView listView2 = (ListView) view_dialog.findViewById(ids);
			listView2.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, options));
			listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The dialog is dismissed first, then the screen is switched to match the
					// chosen entry.
					suoyin = position;
					dialog.dismiss();
					int i=suoyin;
					int pisitons=list.size();
					// With no signed cards the options hold only the two fixed entries, so
					// position 0 means 支付宝 and position 1 means 添加银行卡.
					if(pisitons==0){
						if(i==0){
							iv_main_zhifubao.setText("支付宝");
							iv_main_r71.setVisibility(View.GONE);
							iv_main_r72.setVisibility(View.GONE);
							iv_main_r73.setVisibility(View.GONE);
							iv_main_submit.setVisibility(View.VISIBLE);
							iv_main_submit_new.setVisibility(View.GONE);
						}else if(i==1){
							iv_main_zhifubao.setText("添加银行卡");
							iv_main_r71.setVisibility(View.VISIBLE);
							iv_main_r72.setVisibility(View.VISIBLE);
							iv_main_r73.setVisibility(View.VISIBLE);
							iv_main_submit_new.setVisibility(View.VISIBLE);
							iv_main_submit.setVisibility(View.GONE);
						}
					}else{
						try {
							// These view changes run before list.get. For a fixed entry, get
							// throws and the catch block then resets the same views, so the final
							// state is set by the catch.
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
							//银行名称
							String name = list.get(i).get("bank_name");
							iv_main_banks.setText(name);
							String weihao = list.get(i).get("card_no");
							iv_main_weihao.setText("尾号为:"+weihao);
							//no_agree签约协议号
							no_agree = list.get(i).get("no_agree");
							String type = list.get(i).get("card_type");
							if("2".equals(type)){
								iv_main_banktype.setText("借记卡");
							}else {
								iv_main_banktype.setText("信用卡");
							}
						} catch (Exception e) {
							//判断添加银行卡或支付宝
							if(i==pisitons){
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
							}else if(i==pisitons+1){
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
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface arg0, int keyCode,
						KeyEvent event) {
					// Only the first back-key event dismisses; repeats are ignored. Returning
					// false leaves the key unconsumed.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						dialog.dismiss();
					}
					return false;
				}
			});
			// button1_sure closes the chooser and leaves the current payment choice unchanged.
			int idss = Property.getResourceId(context,"button1_sure","id", context.getPackageName());
			Button button1_sure = (Button) view_dialog.findViewById(idss);
			button1_sure.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
		}else if(v==iv_main_submit_new){
			// Checks run in a fixed order and stop at the first failure: card number, then name,
			// then ID number. A 16-digit card with an empty name only reports the name.
			String card_name = iv_main_bankname.getText().toString().trim();//姓名
			String card_no = iv_main_banknumber.getText().toString().trim();//银行卡号
			String card_id = iv_main_bankid.getText().toString().trim();//身份证号
			if("".equals(card_no)){
				Toast.makeText(context, "银行卡号不能为空", Toast.LENGTH_SHORT).show();
			}else if(card_no.length()<12){
				Toast.makeText(context, "银行卡号输入错误", Toast.LENGTH_SHORT).show();
			}else if("".equals(card_name)){
				Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
			}else if(card_name.length()<2){
				Toast.makeText(context, "姓名输入错误", Toast.LENGTH_SHORT).show();
			}else if("".equals(card_id)){
				Toast.makeText(context, "身份证号不能为空", Toast.LENGTH_SHORT).show();
			}else if(!Property.isUserid(card_id)){
				Toast.makeText(context, "身份证号填写错误", Toast.LENGTH_SHORT).show();
			}else{
				//加载框
				Property.Dialog(OverDateActivity.this);
				//连连支付
				Map<String, String> map = geneInitParams();
				threadInit.setParams(map);
				new Thread(threadInit).start();
			}
		}else if(v==this.iv_main_xieyi){
			Intent intent = new Intent();
			// Opens ServiceActivity, which the terms link leads to.
			intent.setClass(context, ServiceActivity.class);
			startActivity(intent);
		}
	}
	
	//连连支付提交第一步 
	private Map<String, String> geneInitParams(){
		// Most fields go out empty. The request carries only traidid, the amount, the user id and
		// the three typed card values. Order number, order time, notify url, partner id, sign and
		// risk item come back in the reply that HandlerInit reads.
		String req = "";
		String encryptData = "";
		String queryType = "";
		String merchantNo = "";
		String cl_version = "";
		String oid_partner = ""; 
		String traid = traidid;
		String sign_type = "MD5";
		String sign = "";
		String busi_partner = "101001"; //商户业务类型
		String no_order = "";
		String dt_order = "";
		String name_goods = "玩乐付充值";
		String info_order = "";
		// Reads the displayed needed amount as text, so whatever payMoneys held is sent unchanged.
		String money_order = tv_order_info_need_money.getText().toString();//金额还是用总计金额
		String notify_url = "";//后台通知地址
		String valid_order = "100";
		String risk_item = "";
		String user_id = phone;
		String pay_type = "";//支付渠道分类
		String bank_code = "";//银行编码
		String force_bank = "";//强制银行
		String id_type = "";//证件类型
		String id_no =  iv_main_bankid.getText().toString().trim();//证件号码
		String acct_name =  iv_main_bankname.getText().toString().trim();//银行卡开户人姓名
		String flag_modify = "";//是否允许用户修改银行卡个人信息
		String card_no =   iv_main_banknumber.getText().toString().trim();//银行卡号
		String no_agree = "";//连连签约协议号
		// The JSON is built by string concatenation. JSONObject.quote adds its own surrounding
		// quotes and escaping, which is why the three typed values have no literal \" around them.
		String reqJsonParam = "{" 
				+"\"oid_partner\":\"" +oid_partner+"\","
				+"\"traidid\":\"" +traid+"\","
				+"\"sign_type\":\"" +sign_type+"\","
				+"\"sign\":\"" +sign+"\","
				+"\"busi_partner\":\"" +busi_partner+"\","
				+"\"no_order\":\"" +no_order+"\","
				+"\"dt_order\":\"" +dt_order+"\","
				+"\"name_goods\":\"" +name_goods+"\","
				+"\"info_order\":\"" +info_order+"\","
				+"\"money_order\":\"" +money_order+"\","
				+"\"notify_url\":\"" +notify_url+"\","
				+"\"valid_order\":\"" +valid_order+"\","
				+"\"risk_item\":\"" +risk_item+"\","
				+"\"user_id\":\"" +user_id+"\","
				+"\"pay_type\":\"" +pay_type+"\","
				+"\"bank_code\":\"" +bank_code+"\","
				+"\"force_bank\":\"" +force_bank+"\","
				+"\"id_type\":\"" +id_type+"\","
				+"\"id_no\":" +JSONObject.quote(id_no)+","
				+"\"acct_name\":" +JSONObject.quote(acct_name)+","
				+"\"flag_modify\":\"" +flag_modify+"\","
				+"\"card_no\":" +JSONObject.quote(card_no)+","
				+"\"no_agree\":\"" +no_agree+"\""
				+"}";
		// The digest covers the exact JSON text plus a fixed suffix. req must be the very same
		// string, or the two values will not match each other.
		encryptData = Md5.getMD5(reqJsonParam + "YOUR_SIGN_SALT");
		req = reqJsonParam;
	    Map<String, String> params = new HashMap<String, String>();
		params.put("req", req);
		params.put("encryptData", encryptData);
		// queryType picks the server operation; every request goes to the same endpoint.
		queryType = "tolianlianpay";
		params.put("queryType", queryType);
		merchantNo = Property.MERCHANTNO;
		params.put("merchantNo", merchantNo);
		cl_version = Property.cl_version;
		params.put("cl_version", cl_version);
		return params;
	}
	// 将结果返回，信息展示
		private Handler mHandler = createHandler();
		/**
		 * case 1 matches the what value passed to MobileSecurePayer.pay, so only pay results are
		 * handled here. strRet is the raw result string that pay delivers.
		 */
		private Handler createHandler() {
			return new Handler() {
				public void handleMessage(Message msg) {
					String strRet = (String) msg.obj;
					switch (msg.what) {
					case 1:
						JSONObject objContent = BaseHelper.string2JSON(strRet);
						String retCode = objContent.optString("ret_code");
						String retMsg = objContent.optString("ret_msg");
						String retSign = objContent.optString("sign");
						// ret_code "0000" or "2008" leads on to a server-side sign check; any
						// other code shows ret_msg and ends the flow.
						if ("0000".equals(retCode)||"2008".equals(retCode)) {
							ResultChecker resultChecker = new ResultChecker();
							JSONObject objContent4 = BaseHelper.string2JSON(strRet);
							// ResultChecker derives the signed text from the parsed result. That
							// text and the returned sign go to the server through getYan.
							String signContent = resultChecker.getSignContent(objContent4);
							//加载框
							Property.Dialog(OverDateActivity.this);
							//回调
							Map<String, String> param = getYan(retSign,signContent);//异步验签
							threadYan.setParams(param);
							new Thread(threadYan).start();						
						} else {
							Toast.makeText(context, retMsg, Toast.LENGTH_SHORT).show();
						}
						break;
					}
					super.handleMessage(msg);
				}
			};
		}
		
		//连连支付信息；
		private PayOrder constructPreCardPayOrder(){
			SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			Date date = new Date();
			dataFormat.format(date);
			
		    /* ------------------订单信息定义参数 开始-------------------------- */
			PayOrder mPayOrder = new PayOrder();
			mPayOrder.setBusi_partner("101001");  //商户业务类型
			// Order number, time, notify url, risk item, partner id and sign are the values
			// HandlerInit stored. Calling this before a successful init reply sends nulls.
			mPayOrder.setNo_order(dingnumber);
			mPayOrder.setDt_order(dt_time);
			mPayOrder.setName_goods("玩乐付充值");
			mPayOrder.setNotify_url(dt_url);
			mPayOrder.setSign_type("MD5");
			mPayOrder.setValid_order("100");
			mPayOrder.setMoney_order(tv_order_info_need_money.getText().toString());
			// no_agree holds the first card after HandlerSubmit, or the card last picked in the
			// chooser.
			mPayOrder.setNo_agree(no_agree);//连连签约协议号:若已签约,则传入签约协议号
			
			/*********  传入数据 risk_item 为用户购买商品的购买信息，请商户上送 *****/
			mPayOrder.setRisk_item(constructRisk);
			
			mPayOrder.setOid_partner(User_number);
			// The sign field is filled with the server-supplied sign value stored as Md5_KEY.
			mPayOrder.setSign(Md5_KEY);
			mPayOrder.setUser_id(phone);
			
			return mPayOrder;
		}
		
	
	//生成风控参数
	private String constructRiskItem(){
		// Builds a risk JSON from fixed values. A JSONException from put is printed, and the
		// partly filled object is still returned as text.
		JSONObject mRiskItem = new JSONObject();
		try {
			mRiskItem.put("user_info_bind_phone","13800000000");//手机号
			mRiskItem.put("user_info_dt_register","201407251110120");//用户是商户的注册时间
			mRiskItem.put("frms_ware_category","4.0");
			mRiskItem.put("request_imei","1122111221");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mRiskItem.toString();
	}
	
	//连连查询银行列表参数
	private Map<String, String> GetNews() {
			// Asks for the user's signed card agreements, starting at offset 0. HandlerSubmit
			// turns the reply into list.
			String req = "";
			String encryptData = "";
			String queryType = "";
			String merchantNo = "";
			String cl_version = "";
			String sign_type = "MD5";//签名方式
			// phone must already be set by initIntent, otherwise "null" is written into the JSON
			// text.
			String user_id = phone; //用户编号
			String no_agree = "";// 连连签约协议号
			String card_no = "";// 银行卡号
			String offset = "0";//偏移量
			String reqJsonParam = "{"
					+"\"sign_type\":\"" +sign_type+"\","
					+"\"user_id\":\"" +user_id+"\","
					+"\"no_agree\":\"" +no_agree+"\","
					+"\"card_no\":\"" +card_no+"\","
					+"\"offset\":\"" +offset+"\""
					+"}";
							
			// Signed in the same way as every other request: a digest of the JSON text plus the
			// fixed suffix.
			encryptData = Md5.getMD5(reqJsonParam + "YOUR_SIGN_SALT");
			req = reqJsonParam;
		    Map<String, String> params = new HashMap<String, String>();
			params.put("req", req);
			params.put("encryptData", encryptData);
			// getlianlianagreelist selects the agreement-list query on the server.
			queryType = "getlianlianagreelist";
			params.put("queryType", queryType);
			merchantNo = Property.MERCHANTNO;
			params.put("merchantNo", merchantNo);
			cl_version = Property.cl_version;
			params.put("cl_version", cl_version);
			return params;
		}
	
	//连连新卡支付信息；
	private PayOrder constructPreCardPayOrders(){
		// Unlike constructPreCardPayOrder, this builds the order for a card typed in by the user.
		// It sends ID, name and card number, and leaves no_agree out.
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		dataFormat.format(date);
		
	    /* ------------------订单信息定义参数 开始-------------------------- */
		PayOrder mPayOrder = new PayOrder();
		mPayOrder.setBusi_partner("101001");  //商户业务类型
		mPayOrder.setNo_order(dingnumber);
		mPayOrder.setDt_order(dt_time);
		mPayOrder.setName_goods("玩乐付充值");
		mPayOrder.setNotify_url(dt_url);
		mPayOrder.setSign_type("MD5");
		mPayOrder.setValid_order("100");
		// ID number and name are sent untrimmed, exactly as they sit in the fields.
		mPayOrder.setId_no(iv_main_bankid.getText().toString());//证件号码
		mPayOrder.setAcct_name(iv_main_bankname.getText().toString());//账户姓名
		mPayOrder.setMoney_order(tv_order_info_need_money.getText().toString());
		
		//用户输入的银行卡号，去掉空格
		String card_no=iv_main_banknumber.getText().toString().trim().replaceAll(" ", "");
		mPayOrder.setCard_no(card_no);
		// "1" lets the user change the card details inside the payment plugin.
		mPayOrder.setFlag_modify("1");//允许用户修改银行卡个人信息
		
		/*********  传入数据 risk_item 为用户购买商品的购买信息，请商户上送 *****/
		mPayOrder.setRisk_item(constructRisk);
		
		mPayOrder.setOid_partner(User_number);
		mPayOrder.setSign(Md5_KEY);
		mPayOrder.setUser_id(phone);//用户手机号码
		
		return mPayOrder;
	}
	
		
		//支付宝支付
		private Map<String, String> GetAlipay() {
			// Only phone, amount, the bank code and traidid go into the JSON. The reply carries
			// the page url and the charge id.
			String req = "";
			String encryptData = "";
			String queryType = "";
			String merchantNo = "";
			String cl_version = "";
			String phone1=phone;           //用户电话号码
			// aliwappay is the fixed bank code sent for this channel.
			String bank = "aliwappay";     //支付宝移动支付  
			// The charged amount is the displayed needed amount, the same value the card paths
			// send.
			String feeMoney = tv_order_info_need_money.getText().toString();  //充值的金额			
			String traidid1 = traidid;       //订单号
			
			String reqJsonParam = "{" 
					+"\"phone\":\"" +phone1+"\","
					+"\"feeMoney\":\"" +feeMoney+"\","
					+"\"bank\":\"" +bank+"\","
					+"\"traidid\":\"" +traidid1+"\""
					+"}";
			encryptData = Md5.getMD5(reqJsonParam + "YOUR_SIGN_SALT");
			req = reqJsonParam;
		    Map<String, String> params = new HashMap<String, String>();
			params.put("req", req);
			params.put("encryptData", encryptData);
			// towappay selects the wap-payment operation on the server.
			queryType = "towappay";
			params.put("queryType", queryType);
			merchantNo = Property.MERCHANTNO;
			params.put("merchantNo", merchantNo);
			cl_version = Property.cl_version;
			params.put("cl_version", cl_version);
			return params;
		}
		
		/**
		 * Handles the init reply on the main thread. On success it stores the order fields and
		 * hands a PayOrder to MobileSecurePayer; otherwise it reports through a toast or a dialog.
		 */
		class HandlerInit extends Handler {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Bundle b = msg.getData();
				// The reply goes into the static Property.RS, which every handler here overwrites.
				Property.RS = b.getString("result");
				// Closes the loading dialog that onClick opened before starting the request.
				Property.dialog.dismiss();
				// null, empty, and "-100" to "-103" are treated as transport failures and shown
				// with the raw value. Only other strings are parsed as JSON.
				if (Property.RS != null && !Property.RS.equals("") && !Property.RS.equals("-100") && !Property.RS.equals("-101") && !Property.RS.equals("-102") && !Property.RS.equals("-103")) {
					try {
						JSONObject jsonObject = new JSONObject(Property.RS);
						String retcode = jsonObject.getString("retcode");
						String retdata = jsonObject.getString("retdata");
						String retdesc = jsonObject.getString("retdesc");
						// retcode "0002" means the call was accepted. The nested ret then says
						// whether order data came back.
						if (retcode.equals("0002")) {
							JSONObject jsonObject1 = new JSONObject(retdata);
							String ret = jsonObject1.getString("ret");
							if(("1").equals(ret)){
								// These assignments must finish before either builder below runs,
								// because both read the fields set here.
								dt_url = jsonObject1.getString("notify_url");
								dingnumber = jsonObject1.getString("no_order");
								Md5_KEY = jsonObject1.getString("sign");
								User_number = jsonObject1.getString("oid_partner");
								dt_time = jsonObject1.getString("dt_order");
								constructRisk = jsonObject1.getString("risk_item");
								//已签约银行卡或新添加银行卡，调用不同的订单信息
								String yin=iv_main_zhifubao.getText().toString();
								if("银行".equals(yin)){
									
									String content4Pay = BaseHelper
											.toJSONString(constructPreCardPayOrder());//连连支付信息;
									MobileSecurePayer msp = new MobileSecurePayer();
									// what = 1 routes the pay result to mHandler's case 1. The
									// boolean only reports whether the call started and is just
									// logged.
									boolean bRet = msp.pay(content4Pay, mHandler, 1,
											OverDateActivity.this, false);
									Log.i(MainBalanceNotEnough.class.getSimpleName(),	String.valueOf(bRet));
									
								}else if("添加银行卡".equals(yin)){
									
									String content4Pay = BaseHelper
											.toJSONString(constructPreCardPayOrders());//连连支付信息;
									
									MobileSecurePayer msp = new MobileSecurePayer();
									boolean bRet = msp.pay(content4Pay, mHandler, 1,
											OverDateActivity.this, false);
									Log.i(MainBalanceNotEnough.class.getSimpleName(),	String.valueOf(bRet));	
								}
							}else{
								Toast.makeText(OverDateActivity.this, "获取服务器信息失败", Toast.LENGTH_SHORT).show();
							}
						}  else if ("5002".equals(retcode)) {
							String ret=new JSONObject(retdata).getString("ret");
							if("5002".equals(ret)){
								//此版本插件暂停使用，请联系开发者更新版本
								AlertDialogUtil.onStyleDialogContentOK(OverDateActivity.this, "此版本插件暂停使用，请联系开发者更新版本");
							}
						} else {
							Toast.makeText(OverDateActivity.this, retdesc, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(OverDateActivity.this, "获取服务器信息失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Shows the network-error toast with the raw result appended, for example
					// "-101".
					Toast.makeText(OverDateActivity.this, "哎呀，网络粗问题了，一会儿再试试-" +Property.RS, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		/**
		 * Handles the server's sign check of the pay result, and starts the order-status query
		 * when the check passes.
		 */
		class HandlerYan extends Handler {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Bundle b = msg.getData();
				Property.RS = b.getString("result");
				Property.dialog.dismiss();
				if (Property.RS != null && !Property.RS.equals("") && !Property.RS.equals("-100") && !Property.RS.equals("-101") && !Property.RS.equals("-102") && !Property.RS.equals("-103")) {
					try {
						JSONObject jsonObject = new JSONObject(Property.RS);
						String retcode = jsonObject.getString("retcode");
						String retdata = jsonObject.getString("retdata");
						String retdesc = jsonObject.getString("retdesc");
						if (retcode.equals("0002")) {
							String ret = new JSONObject(retdata).getString("ret");
							// ret "1" queries the order status, ret "-1" opens the failure page
							// with the needed amount, and any other ret shows a toast.
							if(("1").equals(ret)){
								//连连查询结果
								Property.Dialog(OverDateActivity.this);
								threadRest.setParams(getRest());
								new Thread(threadRest).start();
							}else if(("-1").equals(ret)){
								//跳转失败页面
								Intent intent =new Intent();
								intent.setClass(context, LianerrorActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("_traidid",traidid);
								bundle.putString("successmoney",tv_order_info_need_money.getText().toString());
								intent.putExtras(bundle);
								startActivity(intent);
							}else{
								Toast.makeText(OverDateActivity.this, "获取服务器信息失败", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(OverDateActivity.this, retdesc, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(OverDateActivity.this, "获取服务器信息失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(OverDateActivity.this, "哎呀，网络粗问题了，一会儿再试试-" +Property.RS, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		/**
		 * Handles the 支付宝 request and opens the web payment page from the returned url.
		 */
		class HandlerAlipay extends Handler {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Bundle b = msg.getData();
				Property.RS = b.getString("result");
				Property.dialog.dismiss();
				if (Property.RS != null && !Property.RS.equals("") && !Property.RS.equals("-100") && !Property.RS.equals("-101") && !Property.RS.equals("-102") && !Property.RS.equals("-103")) {
					try {
						JSONObject jsonObject = new JSONObject(Property.RS);
						String retcode = jsonObject.getString("retcode");
						String retdata = jsonObject.getString("retdata");
						String retdesc = jsonObject.getString("retdesc");
						
						if (retcode.equals("0002")) {
							//支付宝网页
							JSONObject jsonObject1 = new JSONObject(retdata);
							// url and chargetraidid must both be present in retdata; getString
							// throws JSONException otherwise, which shows the failure toast.
							String url = jsonObject1.getString("url");//网页链接
							String chargeid = jsonObject1.getString("chargetraidid");//充值单号
							Intent intent = new Intent();
							intent.setClass(context, AlipayActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("alipay",url);
							bundle.putString("traidid",traidid);
							bundle.putString("chargeid",chargeid);
							bundle.putString("successmoney",tv_order_info_need_money.getText().toString());
							intent.putExtras(bundle);
							startActivity(intent);
						}else  if ("5002".equals(retcode)) {
							String ret=new JSONObject(retdata).getString("ret");
							if("5002".equals(ret)){
								//此版本插件暂停使用，请联系开发者更新版本
								AlertDialogUtil.onStyleDialogContentOK(OverDateActivity.this, "此版本插件暂停使用，请联系开发者更新版本");
							}
						} else {
							Toast.makeText(OverDateActivity.this, retdesc, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(OverDateActivity.this, "获取服务器信息失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(OverDateActivity.this, "哎呀，网络粗问题了，一会儿再试试-" +Property.RS, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		/**
		 * Maps the final order state to a result screen.
		 */
		class HandlerRest extends Handler {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Bundle b = msg.getData();
				Property.RS = b.getString("result");
				Property.dialog.dismiss();
				if (Property.RS != null && !Property.RS.equals("") && !Property.RS.equals("-100") && !Property.RS.equals("-101") && !Property.RS.equals("-102") && !Property.RS.equals("-103")) {
					try {
						JSONObject jsonObject = new JSONObject(Property.RS);
						String retcode = jsonObject.getString("retcode");
						String retdata = jsonObject.getString("retdata");
						String retdesc = jsonObject.getString("retdesc");
						if (retcode.equals("0002")) {
							String ret = new JSONObject(retdata).getString("ret");
							// ret "1" opens LianResultActivity, "4" opens PayIngActivity, and any
							// other value opens LianerrorActivity. All three receive the total pay
							// amount and traidid.
							if(("1").equals(ret)){
								//支付成功，跳转到成功页面
								Intent intent =new Intent();
								intent.setClass(context, LianResultActivity.class);
								Bundle bundle = new Bundle();
								// This passes tv_order_info_money, the total amount from
								// _payMoney, not the needed amount.
								bundle.putString("successmoney",tv_order_info_money.getText().toString());
								bundle.putString("_traidid",traidid);
								intent.putExtras(bundle);
								startActivity(intent);
							}else if(("4").equals(ret)){
								//处理中，跳转到处理中页面
								Intent intent =new Intent();
								intent.setClass(context, PayIngActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("successmoney",tv_order_info_money.getText().toString());
								bundle.putString("_traidid",traidid);
								intent.putExtras(bundle);
								startActivity(intent);
							}else{
								//跳转失败页面
								Intent intent =new Intent();
								intent.setClass(context, LianerrorActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("successmoney",tv_order_info_money.getText().toString());
								bundle.putString("_traidid",traidid);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						} else {
							Toast.makeText(OverDateActivity.this, retdesc, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(OverDateActivity.this, "获取服务器信息失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(OverDateActivity.this, "哎呀，网络粗问题了，一会儿再试试-" +Property.RS, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		//连连查询 param 参数
		private Map<String, String> getRest() {
			// Queries by dingnumber, the no_order that HandlerInit stored, so it only works after
			// a successful init.
			String req = "";
			String encryptData = "";
			String queryType = "";
			String merchantNo = "";
			String cl_version = "";
			String chargetraidid=dingnumber;
			String reqJsonParam = "{" 
					+"\"chargetraidid\":\"" +chargetraidid+"\""
					+"}";
			encryptData = Md5.getMD5(reqJsonParam + "YOUR_SIGN_SALT");
			req = reqJsonParam;
			Map<String, String> params = new HashMap<String, String>();
			params.put("req", req);
			params.put("encryptData", encryptData);
			queryType = "getordersituation";
			params.put("queryType", queryType);
			merchantNo = Property.MERCHANTNO;
			params.put("merchantNo", merchantNo);
			cl_version = Property.cl_version;
			params.put("cl_version", cl_version);
			return params;
		}
		
		
		//验签 param 参数
		private Map<String, String> getYan(String sign,String content) {
			String req = "";
			String encryptData = "";
			String queryType = "";
			String merchantNo = "";
			String cl_version = "";
			String sign1=sign;
			// sign and signstr are inserted into the JSON as they are, without quoting or
			// escaping.
			String signstr1=content;
			String reqJsonParam = "{" 
					+"\"sign\":\"" +sign1+"\","
					+"\"signstr\":\"" +signstr1+"\""
					+"}";
			encryptData = Md5.getMD5(reqJsonParam + "YOUR_SIGN_SALT");
			req = reqJsonParam;
			Map<String, String> params = new HashMap<String, String>();
			params.put("req", req);
			params.put("encryptData", encryptData);
			queryType = "lianlianreturnsign";
			params.put("queryType", queryType);
			merchantNo = Property.MERCHANTNO;
			params.put("merchantNo", merchantNo);
			cl_version = Property.cl_version;
			params.put("cl_version", cl_version);
			return params;
		}
		
		
		/**
		 * Runs the init request on a worker thread. The result string, sentinel values included,
		 * is handed to handlerInit under the key "result".
		 */
		class ThreadInit implements Runnable {
			private Map<String, String> params;
			
			public void run() {
				// A blocking HTTP POST, which is why it runs off the main thread.
				String result = HttpApacheUtils.sendHttpClientPost(
						 "https://interface.payment.example/inter_client/index", params, "utf-8");
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("result", result);
				msg.setData(b);
				handlerInit.sendMessage(msg);
			}
			
			/**
			 * Must be called before each start, because the one instance is reused and run() reads
			 * the params field when the thread executes.
			 */
			public void setParams(Map<String, String> params) {
				this.params = params;
			}
		}
		
		
		/**
		 * Same pattern for the order-status query; its result goes to handlerRest.
		 */
		class ThreadRest implements Runnable {
			private Map<String, String> params;
			
			public void run() {
				String result = HttpApacheUtils.sendHttpClientPost(
						 "https://interface.payment.example/inter_client/index", params, "utf-8");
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
		 * Same pattern for the 支付宝 request; its result goes to handlerAlipay.
		 */
		class ThreadAlipay implements Runnable {
			private Map<String, String> params;
			
			public void run() {
				String result = HttpApacheUtils.sendHttpClientPost(
						 "https://interface.payment.example/inter_client/index", params, "utf-8");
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
		
		/**
		 * Same pattern for the sign check; its result goes to handlerYan.
		 */
		class ThreadYan implements Runnable {
			private Map<String, String> params;
			
			public void run() {
				String result = HttpApacheUtils.sendHttpClientPost(
						 "https://interface.payment.example/inter_client/index", params, "utf-8");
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
		 * Handles the signed-card list. It fills the chooser data, shows the first card by
		 * default, or falls back to 支付宝.
		 */
		class HandlerSubmit extends Handler {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Bundle b = msg.getData();
				Property.RS = b.getString("result");
				Property.dialog.dismiss();
				if (Property.RS != null && !Property.RS.equals("") && !Property.RS.equals("-100") && !Property.RS.equals("-101") && !Property.RS.equals("-102") && !Property.RS.equals("-103")) {
					try {
						JSONObject jsonObject = new JSONObject(Property.RS);
						String retcode = jsonObject.getString("retcode");
						String retdata = jsonObject.getString("retdata");
						String retdesc = jsonObject.getString("retdesc");
						// Starts empty and is posted to handler on every branch that does not
						// throw. The failure branches therefore add nothing to list.
						List<HashMap<String, String>> result = new ArrayList<HashMap<String,String>>();
						// Both conditions are needed: a "0002" reply with an empty agreement_list
						// falls through to the final else and switches to 支付宝.
						if (retcode.equals("0002") && new JSONArray(new JSONObject(retdata).getString("agreement_list")).length() > 0) {
							// The label is set to "银行" so a later submit takes the signed-card
							// route, while the label view itself is hidden behind the card views.
							iv_main_zhifubao.setText("银行");
							iv_main_zhifubao.setVisibility(View.GONE);
							JSONObject jsonObject1 = new JSONObject(retdata);
							String agreement_list = jsonObject1.getString("agreement_list");
							String agreement_lists = jsonObject1.getString("agreement_list");
							JSONArray array = new JSONArray(agreement_list);
							// Each pass also writes the bank_name, card_no, no_agree and card_type
							// fields, so after the loop they hold the last card's values.
							for (int i = 0; i < array.length(); i++) {
								HashMap<String, String> map = new HashMap<String, String>();
								JSONObject jsonObject2 = array.getJSONObject(i);
								bank_name = jsonObject2.getString("bank_name");
								card_no = jsonObject2.getString("card_no");
								no_agree = jsonObject2.getString("no_agree");
								card_type = jsonObject2.getString("card_type");
								//添进list供dialog选择
								map.put("bank_name", bank_name);
								map.put("card_no", card_no);
								map.put("no_agree", no_agree);
								map.put("card_type", card_type);
								result.add(map);
							}
							//默认显示第一张银行卡
							new JSONArray(agreement_lists);
							// Runs exactly once, on index 0, so the fields and views are reset to
							// the first card. With cards A and B, no_agree ends as A's.
							for (int i = 0; i < 1; i++) {
								JSONObject jsonObject3 = array.getJSONObject(i);
								bank_name = jsonObject3.getString("bank_name");
								card_no = jsonObject3.getString("card_no");
								no_agree = jsonObject3.getString("no_agree");
								card_type = jsonObject3.getString("card_type");
								iv_main_banks.setText(bank_name);
								iv_main_weihao.setText("尾号为:"+card_no);
								if("2".equals(card_type)){
									iv_main_banktype.setText("借记卡");
								}else{
									iv_main_banktype.setText("信用卡");
								}
							}
						} else if ("5002".equals(retcode)) {
							String ret=new JSONObject(retdata).getString("ret");
							if("5002".equals(ret)){
								//此版本插件暂停使用，请联系开发者更新版本
								AlertDialogUtil.onStyleDialogContentOK(OverDateActivity.this, "此版本插件暂停使用，请联系开发者更新版本");
							}
						} else {
							// Hides the card views and sets the label to 支付宝, so the submit button
							// starts the 支付宝 request.
							iv_main_banks.setVisibility(View.GONE);
							iv_main_weihao.setVisibility(View.GONE);
							iv_main_banktype.setVisibility(View.GONE);
							iv_main_zhifubao.setText("支付宝");
						}
						// The list is delivered through a message rather than added directly, so
						// the append happens in a later pass of the main looper.
						Message msgs = handler.obtainMessage();
						msgs.obj = result;
						handler.sendMessage(msgs);
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(OverDateActivity.this, "获取服务器信息失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(OverDateActivity.this, "哎呀，网络粗问题了，一会儿再试试-" +Property.RS, Toast.LENGTH_SHORT).show();
				}
				
			}
		}
		
		
		/**
		 * Same pattern for the card-list query started in onCreate; its result goes to
		 * handlerSubmit.
		 */
		class ThreadSubmit implements Runnable {
			private Map<String, String> params;
			
			public void run() {
				String result = HttpApacheUtils.sendHttpClientPost(
						 "https://interface.payment.example/inter_client/index", params, "utf-8");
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
		
}
