/*
 * Shows a recharge-in-progress screen and polls a payment query service until the order reports
 * success or failure. init fills the views from the launching Intent and static Property fields.
 * Two daemon Timers post to main-thread Handlers: one counts a visible 60-second countdown down
 * each second, the other starts a ThreadQuery on a new thread every five seconds. ThreadQuery
 * POSTs the RSA-processed version, merchant id and order id, then hands the raw response text to
 * HandlerQuery, which parses it into Property fields and switches the visible panels. The buttons
 * build a JSON result for MobileGameRechargeMain and close the flow, with state shared throughout
 * via static Property fields such as PAYSTATUS_VALUE and RS.
 */
package com.brirolix.android.mobilegamerechargeresult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirolix.android.mobilegamerechargemain.MobileGameRechargeMain;
import com.brirolix.android.mobilegamerechargetool.MOBILEPAYR;
import com.brirolix.android.mobilegamerechargetool.Property;
import com.brirolix.android.mobilegamerechargetool.RSAUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 充值处理中界面，定时查询订单状态并显示充值结果
 * Recharge in progress screen, polls the order status and shows the result
 */
public class MobileRecharging extends BaseActivity implements View.OnClickListener {
	/**
	 * packageName is passed to every MOBILEPAYR lookup, so layouts and view ids are resolved by
	 * name at run time.
	 */
	String packageName,explains;
	private LinearLayout ing,explains_text_title,explains_title,fail,explains_text_titles,success,cardid_linear,surplusmoney_title;
	Button gameback_btn,newrecharge_btn,gamebackfail_btn;
	private RelativeLayout back_btnid,newrecharge_btnid;
	TextView gamename_text,selectoperator_text,transaction_text,explains_text,rechargemoney_text,gameaccount_text,surplusmoney_text,cardid_text;
	TextView tv_times,rechargetime_edit;
	/**
	 * timer drives the one-second countdown and timer1 drives the five-second polling; both are
	 * created from onCreate and cancelled in onDestroy.
	 */
	Timer timer;
	Timer timer1;
	/**
	 * recLen is the countdown shown in tv_times; recLens counts polling ticks. Both start at 60
	 * and are set back to 60 only under the conditions checked in the two handlers.
	 */
	private int recLen = 60;
	private int recLens = 60;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before init, because every view lookup in init uses it.
		packageName = getApplication().getPackageName();
		init ();
		tv_times.setText(""+recLens);
		// Both counters hold 60 here, so the label reads 60 until the first tick either way.
		tv_times.setText(""+recLen);
		// The timers start after init because their handlers write to tv_times and read fields
		// that init has filled.
		times();
		timess();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from posting to handlers of a finished activity; a second
		// cancel on a Timer already cancelled by a button has no effect.
		timer.cancel();
		timer1.cancel();
		super.onDestroy();
	}
	 /** 
     * 每秒刷新倒计时，计时结束后提示正在重新连接
     * Counts down every second, shows a reconnecting hint when the time is up
     * **/
	public void times()
	{
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Trace from 60: after 60 ticks recLen is 0 and the label shows 0; on the next
					// tick it is -1, so the timeout text replaces the number and the reset rules
					// below apply.
					recLen--;
						tv_times.setText("" + recLen);
					if (recLen < 0) {
						tv_times.setText("网络连接超时，正在重新连接...");
						// With a final status of "1" or "0", or with a non-empty last response in
						// RS, the countdown restarts at 60. Otherwise recLen keeps going negative
						// and the timeout text is shown on each tick.
						if ((!(Property.PAYSTATUS_VALUE.equals("1"))&&!(Property.PAYSTATUS_VALUE.equals("0")))){ 
							if((Property.RS!=null)&&(!Property.RS.equals(""))){
								recLen = 60;
							}else {
								System.out.println("这里开始3333333333333");
								tv_times.setText("网络连接超时，正在重新连接...");
							}
						}else {
							recLen = 60;
						}
						// Leaving here skips the positive-value update, so the timeout text stays
						// visible.
						break;
					}
					if (recLen > 0) {
						tv_times.setText(recLen + "");
					}
					break;
				}
				super.handleMessage(msg);
			}
		};

		TimerTask task = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};

		// Timer(true) uses a daemon thread; the first tick comes after one second and then one
		// every second.
		timer = new Timer(true);
		timer.schedule(task, 1000, 1000);
	}
	 /** 
     * 每5秒询一次是否有结果，当订单返回结果是成功或者失败时，停止查询订单状态，
     * If there is a result every 5 seconds inquiry, when the order status returned by success or failure, to stop querying the order status
     * **/
	public void timess()
	{
		@SuppressLint("HandlerLeak")
		Handler handler1 = new Handler() {
			// Same pattern as the countdown handler: a message from the timer thread is handled on
			// the main thread.
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// recLens drops by one every five seconds, so 60 ticks last 300 seconds. When
					// it goes below zero it is set back to 60 only if the status is not final and
					// the last response was empty. Otherwise it stays negative and no further
					// queries start.
					recLens--;
					System.out.println("查询计时开始！");
					if (recLens < 0) {
						if ((!(Property.PAYSTATUS_VALUE.equals("1"))&&(!(Property.PAYSTATUS_VALUE.equals("0"))))) {
							
							if((Property.RS==null)||(Property.RS.equals(""))){ 
								System.out.println("这里开始3333333333333");
								recLens = 60;
							}
						}
					}
					if (recLens > 0) {
						// While recLens is positive, a final status of "1" or "0" cancels timer1
						// so polling ends for good. Any other status starts a fresh ThreadQuery on
						// a new thread on every tick, whether or not an earlier query has
						// returned.
						if ((Property.PAYSTATUS_VALUE.equals("1")||(Property.PAYSTATUS_VALUE.equals("0")))){ 
							
							timer1.cancel();
							
							System.out.println("查询停止！");
						}else{
							threadQuery = new ThreadQuery();
							new Thread(threadQuery).start();
							System.out.println("查询开始！");
						}
					}
					break;
				}
				super.handleMessage(msg);
			}
		};
		TimerTask task1 = new TimerTask() {
			public void run() {
				Message message1 = new Message();
				message1.what = 1;
				handler1.sendMessage(message1);
			}
		};
		timer1 = new Timer(true);
		// The first query is sent five seconds after the screen opens.
		timer1.schedule(task1, 5000, 5000);
	}
	
	/**
	 * rechargemoney and selectoperator come from the Intent in init; only selectoperator is
	 * displayed.
	 */
	String rechargemoney, selectoperator,tradeDate,gameName,operator,orderId,gameAccount;
	/**
	 *初始化UI空间
	 */
	Bundle bunde;
	/**
	 * intent and bunde keep the launching Intent and its extras; init reads the extras directly
	 * from intent.
	 */
	Intent intent;
	public void init  (){
		// The in-progress layout is inflated by name and added to baseLinear, so the findViewById
		// calls below search inside it.
		RelativeLayout ings = (RelativeLayout) getLayoutInflater().inflate(MOBILEPAYR.layout.getId(packageName, "mobilerechar_ing" ), null);
		baseLinear.addView(ings);
		cardid_linear = (LinearLayout) findViewById(MOBILEPAYR.id.getId(packageName, "cardid_linear"));
		// The card number and remaining balance rows stay hidden until a query returns a non-empty
		// cardBalance.
		cardid_linear.setVisibility(View.GONE);
		surplusmoney_title = (LinearLayout) findViewById(MOBILEPAYR.id.getId(packageName, "surplusmoney_title"));
		surplusmoney_title.setVisibility(View.GONE);
		surplusmoney_text = (TextView) findViewById(MOBILEPAYR.id.getId(packageName, "surplusmoney_text"));
		cardid_text = (TextView) findViewById(MOBILEPAYR.id.getId(packageName, "cardid_text"));
		explains_text_titles = (LinearLayout) findViewById(MOBILEPAYR.id.getId(packageName, "explains_text_titles"));
		explains_text_titles.setVisibility(View.VISIBLE);
		tv_times = (TextView) findViewById(MOBILEPAYR.id.getId(packageName, "tv_times"));
		gameback_btn = (Button) findViewById(MOBILEPAYR.id.getId(packageName, "gameback_btn" ));
		gameback_btn.setVisibility(View.GONE);
		newrecharge_btn = (Button) findViewById(MOBILEPAYR.id.getId(packageName, "newrecharge_btn" ));
		gamebackfail_btn = (Button) findViewById(MOBILEPAYR.id.getId(packageName, "gamebackfail_btn" ));
		gamename_text = (TextView) findViewById(MOBILEPAYR.id.getId(packageName, "gamename_text"));
		transaction_text = (TextView) findViewById(MOBILEPAYR.id.getId(packageName, "transaction_text"));
		explains_text = (TextView) findViewById(MOBILEPAYR.id.getId(packageName, "explains_text"));
		rechargemoney_text = (TextView) findViewById(MOBILEPAYR.id.getId(packageName, "rechargemoney_text"));
		gameaccount_text = (TextView) findViewById(MOBILEPAYR.id.getId(packageName, "gameaccount_text"));
		selectoperator_text = (TextView) findViewById(MOBILEPAYR.id.getId(packageName, "selectoperator_text"));
		rechargetime_edit = (TextView) findViewById(MOBILEPAYR.id.getId(packageName, "rechargetime_text"));
		// Initial state: the in-progress panel is visible and the success, failure and explanation
		// panels are hidden, until HandlerQuery switches them.
		ing = (LinearLayout) findViewById(MOBILEPAYR.id.getId(packageName, "ing"));
		explains_text_title = (LinearLayout) findViewById(MOBILEPAYR.id.getId(packageName, "explains_text_title"));
		explains_title = (LinearLayout) findViewById(MOBILEPAYR.id.getId(packageName, "explains_title"));
		explains_title.setVisibility(View.GONE);
		fail = (LinearLayout) findViewById(MOBILEPAYR.id.getId(packageName, "fail"));
		fail.setVisibility(View.GONE);
		success = (LinearLayout) findViewById(MOBILEPAYR.id.getId(packageName, "success"));
		success.setVisibility(View.GONE);
		back_btnid = (RelativeLayout) findViewById(MOBILEPAYR.id.getId(packageName, "back_btnid"));
		newrecharge_btnid = (RelativeLayout) findViewById(MOBILEPAYR.id.getId(packageName, "newrecharge_btnid"));
		newrecharge_btnid.setVisibility(View.GONE);
		gameback_btn.setOnClickListener(this);
		newrecharge_btn.setOnClickListener(this);
		gamebackfail_btn.setOnClickListener(this);
		gamename_text.setOnClickListener(this);
		transaction_text.setOnClickListener(this);
		explains_text.setOnClickListener(this);
		rechargemoney_text.setOnClickListener(this);
		gameaccount_text.setOnClickListener(this);
		selectoperator_text.setOnClickListener(this);
		//初始化当前时间
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		// The displayed recharge time is the device time when this screen opened, not a time from
		// the server.
		final Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		final String	currentTime = formatter.format(curDate);
		rechargetime_edit.setText(currentTime);
		intent = getIntent();
		bunde = intent.getExtras();
		// The extras go into static Property fields so ThreadQuery and onClick can read them
		// later. productName fills both GAMENAME and PRODUCTNAME, and payMoney fills both
		// CHARGEMONEY and PAYMONEY.
		Property.MERID = intent.getStringExtra("merID");
		Property.ORDERID = intent.getStringExtra("orderId");
		Property.CHARGEMONEY = intent.getStringExtra("payMoney");
		Property.GAMENAME = intent.getStringExtra("productName");
		Property.GAMEACCOUNT = intent.getStringExtra("gameAccount");
		Property.RETURNURL = intent.getStringExtra("returnUrl");
		Property.PRIVATEFIELD = intent.getStringExtra("privateField");
		Property.PRODUCTNAME = intent.getStringExtra("productName");
		Property.PAYMONEY = intent.getStringExtra("payMoney");
		rechargemoney = intent.getStringExtra("rechargemoney_text");
		selectoperator = intent.getStringExtra("selectoperator_edit");
		// payMoney is treated as hundredths: "1050" becomes 10.5, then "10.5", then "10.50" after
		// the two-decimal format. A null or non-numeric extra makes parseDouble throw here.
		Double moneyDoubles = Double.parseDouble(Property.PAYMONEY)/100;
		Property.MONEYSTRINGS = moneyDoubles.toString(); 
		DecimalFormat df=new DecimalFormat("0.00");//设置保留位数 
			Double d = Double.parseDouble(Property.MONEYSTRINGS);
		Property.MONEYSTRINGS = df.format(d); 
        gamename_text.setText("" + Property.GAMENAME);
        transaction_text.setText("" + Property.ORDERID);
        gameaccount_text.setText("" + Property.GAMEACCOUNT);
        rechargemoney_text.setText("" + Property.MONEYSTRINGS);
        // String concatenation turns a null extra into the text "null".
        selectoperator_text.setText("" + selectoperator);
	}
	 /** 
     * 充值结果界面按钮控制
     * recharge result button handling
     * **/
	@Override
	public void onClick(View v) {
		// Starting a new recharge stops polling, clears the status for the next order and closes
		// only this screen.
		if (v == newrecharge_btn) {//新的开始
			timer1.cancel();
			Property.PAYSTATUS_VALUE="";
			finish();
			}else
			if (v == gamebackfail_btn) {//返回商户游戏界面
				timer1.cancel();
				Intent intent = new Intent();
				// Apart from fixed values, the result JSON is filled from the fields HandlerQuery
				// stored from the last query response, plus the merchant and order ids taken from
				// the Intent.
				JSONObject json = new JSONObject();
				try {
					json.put("responseMsg", "订单已提交");
					json.put("version", "3");
					json.put("merId", Property.MERID);
					json.put("payMoney", Property.PAYMONEY_ERR);
					json.put("orderId", Property.ORDERID);
					json.put("payResult", Property.PAYSTATUS_VALUE);
					json.put("privateField", Property.PRIVATEFIELD_ERR);
					json.put("payDetails", "");
					json.put("md5String", Property.MD5STRING_ERR);
					json.put("errcode", Property.ERRCODE_ERR);
					json.put("endTime", Property.ENDTIME_ERR);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				intent.putExtra("type", json.toString());
				// The caller of MobileGameRechargeMain receives the JSON string under the "type"
				// extra with RESULT_OK; that activity and the card recharge activity are then
				// finished along with this one.
				MobileGameRechargeMain.mobileGameRechargeMain.setResult(RESULT_OK, intent);
				MobileGameRechargeMain.mobileGameRechargeMain.finish();
				if (MobileGameRechargeMain.mobileRechargeCardRcgActivity != null)
					MobileGameRechargeMain.mobileRechargeCardRcgActivity.finish();
				if (MobileGameRechargeMain.mobileGameRechargeMain != null)
					MobileGameRechargeMain.mobileGameRechargeMain.finish();
				finish();
				// The status is cleared so a later order does not start with a final status that
				// would stop its polling at once.
				Property.PAYSTATUS_VALUE="";
				}else
			if (v == gameback_btn) {//返回商户游戏界面
				timer1.cancel();
				Intent intent = new Intent();
				JSONObject json = new JSONObject();
				try {
					json.put("responseMsg", "订单已提交");
					json.put("version", "3");
					json.put("merId", Property.MERID);
					json.put("payMoney", Property.PAYMONEY_ERR);
					json.put("orderId", Property.ORDERID);
					json.put("payResult", Property.PAYSTATUS_VALUE);
					json.put("privateField", Property.PRIVATEFIELD_ERR);
					json.put("payDetails", "");
					json.put("md5String", Property.MD5STRING_ERR);
					json.put("errcode", Property.ERRCODE_ERR);
					json.put("endTime", Property.ENDTIME_ERR);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				intent.putExtra("type", json.toString());
				MobileGameRechargeMain.mobileGameRechargeMain.setResult(RESULT_OK, intent);
				MobileGameRechargeMain.mobileGameRechargeMain.finish();
				if (MobileGameRechargeMain.mobileRechargeCardRcgActivity != null)
					MobileGameRechargeMain.mobileRechargeCardRcgActivity.finish();
				if (MobileGameRechargeMain.mobileGameRechargeMain != null)
					MobileGameRechargeMain.mobileGameRechargeMain.finish();
				finish();
				Property.PAYSTATUS_VALUE="";
			}
	}
	 /** 
     * 屏蔽返回、Home、拨号、音量等按键
     * Swallows the back, home, call, volume and similar keys
     * **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes these keys, so Back cannot leave the screen mid-payment; only
		// the on-screen buttons close it.
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_STAR:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_SYM:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	 /** 
     * 进行查询业务接口的访问
     * Query service interface access
     * **/
	ThreadQuery threadQuery = new ThreadQuery();
	class ThreadQuery implements Runnable {
		public void run() {
			String publicKey=" MIIC+zCCAmSgAwIBAgIBATANBgkqhkiG9w0BAQUFADCBkDELMAkGA1UEBhMCQ04xDjAMBgNVBAgTBUhlYmVpMRUwEwYDVQQHEwxTaGlqaWF6aHVhbmcxEzARBgNVBAoTCnFpYW5kYWliYW8xETAPBgNVBAsTCGtlaHVkdWFuMREwDwYDVQQDEwh3YW5nbWVuZzEfMB0GCSqGSIb3DQEJARYQNDA4NDIwOTA4QHFxLmNvbTAeFw0xMzAxMjIwMjQ5MDZaFw0xNDAxMjIwMjQ5MDZaMHkxCzAJBgNVBAYTAkNOMQ4wDAYDVQQIEwVIZWJlaTETMBEGA1UEChMKcWlhbmRhaWJhbzERMA8GA1UECxMIa2VodWR1YW4xETAPBgNVBAMTCHdhbmdtZW5nMR8wHQYJKoZIhvcNAQkBFhA0MDg0MjA5MDhAcXEuY29tMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDURnMvnPuNMHarN+BCidU8Nv4IxzT64o2erg0g1HFe/AcQphB5BTsnVQgRwtn1y0VbOv2CCGUL/I38SwCwidFXYl9eHkZk8DDCDjdkau5CW7JkEPVdgMJIYhfjYcoAzst7AB/0yyz4NsCv6vACIOA2qoEA0D86K2VvD7ytal7KcwIDAQABo3sweTAJBgNVHRMEAjAAMCwGCWCGSAGG+EIBDQQfFh1PcGVuU1NMIEdlbmVyYXRlZCBDZXJ0aWZpY2F0ZTAdBgNVHQ4EFgQULKVlWDJZ02Esq7bOdonaUQDCFggwHwYDVR0jBBgwFoAUMAns00Xscqyz02dfeaL8z757wAwwDQYJKoZIhvcNAQEFBQADgYEAQM9D4lhvNN6P2m9BxuILDvMVbI3jQyZbHevqAkNOXaghHKp6e4HLlfygmMLQyEX7D1keLaAmVaQFD18UlLYC/UWVry48oLYAxi42FGHi9bb7f1EwPuuQhQID90sJe0tkvD8unB3M+VTjv1izISMMH/TXhiM8tgzoGMopHfu97WQ=";
			// Each of the three values is passed through RSAUtil.rsaGetPublicKey with the key
			// string above before being placed in the request body.
			String versionRsa=RSAUtil.rsaGetPublicKey(publicKey, "3");
			String merIdRsa=RSAUtil.rsaGetPublicKey(publicKey, Property.MERID);
			String orderIdRsa=RSAUtil.rsaGetPublicKey(publicKey, Property.ORDERID+"");
			// The body is a JSON object built by concatenation, holding the processed version,
			// merchant id and order id.
			String jsonBody = "{\"version\":\"" + versionRsa
					+ "\",\"merId\":\"" + merIdRsa
					+ "\",\"orderId\":\"" + orderIdRsa
					+ "\"}";
			
			// 使用HttpURLConnection请求接口。
			String result = "";
			URL url;
			try {
				url = new URL("https://pay.example/interface/version3/plugin/query.aspx");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("accept", "/");
				conn.setRequestProperty("connection", "Keep-Alive");
				conn.setRequestProperty("user-agent","Mozilla/4.0(compatible;MSIE 6.0;Windows NT 5.1;SV1)");
				// Only a connect timeout is set; the request then posts the body and reads the
				// whole reply line by line.
				conn.setConnectTimeout(5000); // 设置连接超时，单位毫秒
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.connect();
				OutputStream os = conn.getOutputStream();
				os.write(jsonBody.getBytes());
				os.flush();
				os.close();
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line = "";
				while ((line = in.readLine()) != null) {
					// Each line is prefixed with a newline, so the result starts with whitespace,
					// which the JSONObject parser skips.
					result += "\n" + line;
				}
				in.close();

				System.out.println(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("result", result);
			msg.setData(bundle);
			// handlerQuery was created on the main thread as a field, so parsing and view updates
			// run there and not on this worker thread.
			handlerQuery.sendMessage(msg);
		}
	}
	 /** 
     * 进行查询业务接口数据的解析
     * Analytical service interface query data
     * **/
	HandlerQuery handlerQuery = new HandlerQuery();
	class HandlerQuery extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// RS is stored before any parsing because the timer handlers test whether it is empty
			// to decide whether their counters restart.
			Property.RS = msg.getData().getString("result");
			// 关闭界面等待提示
			Property.dialog.dismiss();
			
			// An empty or missing response skips parsing, so PAYSTATUS_VALUE keeps its earlier
			// value and polling goes on.
			if (Property.RS != null && !Property.RS.equals("")) {
				try {
					// getString throws JSONException for a missing key, which ends parsing there:
					// fields assigned before that key hold new values, and later ones keep the
					// values from the previous response.
					JSONObject jsonObject = new JSONObject(Property.RS);
					System.out.println();
					Property.QUERYRESULT_VALUE = jsonObject
							.getString("queryResult");
					Property.PAYSTATUS_VALUE = jsonObject
							.getString(Property.PAYSTATUS+"");
					Property.ERRCODE_VALUE = jsonObject
							.getString("errCode");
					Property.PAYMONEY_ERR = jsonObject
							.getString("payMoney");
					Property.PRIVATEFIELD_ERR = jsonObject
							.getString("privateField");
					Property.MD5STRING_ERR = jsonObject
							.getString("md5String");
					Property.ENDTIME_ERR = jsonObject
							.getString("orderDate");
					Property.ERRCODE_ERR= jsonObject
							.getString("errCode");
					Property.CARDBALANCE_ERR= jsonObject
							.getString("cardBalance");
					Property.CARDNO_ERR= jsonObject
							.getString("cardNo");
					
					
					
					System.out.println("000000000000000000"+Property.PAYMONEY_ERR);
					System.out.println("111111111111111111"+Property.PRIVATEFIELD_ERR);
					System.out.println("222222222222222222"+Property.MD5STRING_ERR);
					System.out.println("333333333333333333"+Property.ENDTIME_ERR);
					System.out.println("444444444444444444"+Property.ERRCODE_ERR);
					System.out.println("555555555555555555"+Property.CARDBALANCE_ERR);
					
					// Only queryResult "000" leads to switching panels. PAYSTATUS_VALUE is set
					// from every parsed response, though, so a final status under another
					// queryResult still stops polling on the next tick.
					if ("000".equals(Property.QUERYRESULT_VALUE)) {
						if (Property.PAYSTATUS_VALUE.equals("1")) { // 支付成功
							
							if(!(Property.CARDBALANCE_ERR.equals(""))&&Property.CARDBALANCE_ERR!=null){
								
					            // cardBalance is in hundredths like payMoney: "2500" gives 25.0
					            // and then "25.00".
					            Double moneyDoubleb = Double.parseDouble(Property.CARDBALANCE_ERR)/100;
					            Property.CARDBALANCE = moneyDoubleb.toString(); 
								DecimalFormat df=new DecimalFormat("0.00");//设置保留位数 
								Double d = Double.parseDouble(Property.CARDBALANCE);
								Property.CARDBALANCE = df.format(d); 
								surplusmoney_text.setText("" + Property.CARDBALANCE);
								cardid_text.setText("" + Property.CARDNO_ERR);
							}
							if(!(Property.CARDBALANCE_ERR.equals(""))&&Property.CARDBALANCE_ERR!=null){
							surplusmoney_title.setVisibility(View.VISIBLE);
							cardid_linear.setVisibility(View.VISIBLE);
							}else{
								surplusmoney_title.setVisibility(View.GONE);
								cardid_linear.setVisibility(View.GONE);
							}
							// Success shows the success panel and the back-to-game button and
							// hides the in-progress and explanation panels.
							gameback_btn.setVisibility(View.VISIBLE);
							ing.setVisibility(View.GONE);
							success.setVisibility(View.VISIBLE);
							explains_text_title.setVisibility(View.GONE);
							explains_text_titles.setVisibility(View.GONE);
							System.out.println("1111111111111111111111成功");
							
						} else if (Property.PAYSTATUS_VALUE.equals("0")) { // 支付失败
							// The failure path formats and shows the card balance and number the
							// same way as the success path.
							if(!(Property.CARDBALANCE_ERR.equals(""))&&Property.CARDBALANCE_ERR!=null){
								
					            Double moneyDoubleb = Double.parseDouble(Property.CARDBALANCE_ERR)/100;
					            Property.CARDBALANCE = moneyDoubleb.toString(); 
								DecimalFormat df=new DecimalFormat("0.00");//设置保留位数 
								Double d = Double.parseDouble(Property.CARDBALANCE);
								Property.CARDBALANCE = df.format(d); 
								surplusmoney_text.setText("" + Property.CARDBALANCE);
								cardid_text.setText("" + Property.CARDNO_ERR);
							}
							if(!(Property.CARDBALANCE_ERR.equals(""))&&Property.CARDBALANCE_ERR!=null){
								surplusmoney_title.setVisibility(View.VISIBLE);
								cardid_linear.setVisibility(View.VISIBLE);
								}else{
									surplusmoney_title.setVisibility(View.GONE);
									cardid_linear.setVisibility(View.GONE);
								}
							// Failure hides the in-progress panel and back button, and shows the
							// failure panel, its explanation and the new-recharge button.
							ing.setVisibility(View.GONE);
							fail.setVisibility(View.VISIBLE);
							explains_title.setVisibility(View.VISIBLE);
							newrecharge_btnid.setVisibility(View.VISIBLE);
			            	 explains_text_title.setVisibility(View.GONE);
			            	 explains_text_titles.setVisibility(View.GONE);
			            	 back_btnid.setVisibility(View.GONE);
							
							System.out.println("222222222222222222222失败");
							
							// errCode values 201 to 222 each select a failure message; any other
							// code leaves explains_text unchanged.
							if (Property.ERRCODE_VALUE.equals("201")) {
								explains_text.setText("您输入的充值卡密码错误");
							}else if (Property.ERRCODE_VALUE.equals("202")) {
								explains_text.setText("您输入的充值卡已被使用");
							}else if (Property.ERRCODE_VALUE.equals("203")) {
								explains_text.setText("您输入的充值卡密码非法");
							}else if (Property.ERRCODE_VALUE.equals("204")) {
								explains_text.setText("您输入的卡号或密码错误次数过多");
							}else if (Property.ERRCODE_VALUE.equals("205")) {
								explains_text.setText("卡号密码正则不匹配或者被禁止");
							}else if (Property.ERRCODE_VALUE.equals("206")) {
								explains_text.setText("本卡之前被提交过，本次订单失败，不再继续处理");
							}else if (Property.ERRCODE_VALUE.equals("207")) {
								explains_text.setText("暂不支持该充值卡的支付");
							}else if (Property.ERRCODE_VALUE.equals("208")) {
								explains_text.setText("您输入的充值卡卡号错误");
							}else if (Property.ERRCODE_VALUE.equals("209")) {
								explains_text.setText("您输入的充值卡未激活，请到营业厅激活后使用（生成卡）");
							}else if (Property.ERRCODE_VALUE.equals("210")) {
								explains_text.setText("您输入的充值卡已经作废（能查到有该卡，但是无卡的信息）");
							}else if (Property.ERRCODE_VALUE.equals("211")) {
								explains_text.setText("您输入的充值卡已过期");
							}else if (Property.ERRCODE_VALUE.equals("212")) {
								explains_text.setText("您选择的卡面额不正确");
							}else if (Property.ERRCODE_VALUE.equals("213")) {
								explains_text.setText("该卡为特殊本地业务卡，系统不支持");
							}else if (Property.ERRCODE_VALUE.equals("214")) {
								explains_text.setText("该卡为增值业务卡，系统不支持");
							}else if (Property.ERRCODE_VALUE.equals("215")) {
								explains_text.setText("新生卡");
							}else if (Property.ERRCODE_VALUE.equals("216")) {
								explains_text.setText("系统维护");
							}else if (Property.ERRCODE_VALUE.equals("217")) {
								explains_text.setText("接口维护");
							}else if (Property.ERRCODE_VALUE.equals("218")) {
								explains_text.setText("运营商系统维护");
							}else if (Property.ERRCODE_VALUE.equals("219")) {
								explains_text.setText("系统忙，请稍后再试");
							}else if (Property.ERRCODE_VALUE.equals("220")) {
								explains_text.setText("未知错误，请联系客服咨询");
							}else if (Property.ERRCODE_VALUE.equals("221")) {
								explains_text.setText("本卡之前被处理完毕，本次订单失败，不再继续处理");
							}else if (Property.ERRCODE_VALUE.equals("222")) {
								explains_text.setText("此卡实际面额不足以支付本次订单");
							}
						}else if (Property.PAYSTATUS_VALUE.equals("2")) { // 处理中
							// Status "2" only updates the text; the panels stay as they are and
							// the polling timer keeps querying.
							explains_text.setText("处理中");
						}else if (Property.PAYSTATUS_VALUE.equals("")||Property.PAYSTATUS_VALUE==null) { // 暂无交易信息
							explains_text.setText("暂无交易信息");
						}
					}else if ("001".equals(Property.QUERYRESULT_VALUE)) { 
						explains_text.setText("参数错误");
					}else if ("002".equals(Property.QUERYRESULT_VALUE)) { 
						explains_text.setText("商户不存在");
					}else if ("003".equals(Property.QUERYRESULT_VALUE)) {
						explains_text.setText("md5校验失败");
					}
				} catch (JSONException e){
					e.printStackTrace();
				}
			}
		}
	}

}
