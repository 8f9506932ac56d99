/*
 * Shows one recharge button. A click builds an order number from today's date, a merchant
 * placeholder and a random nine-digit number, then packs the order and payment fields into a
 * Bundle. It starts MobileGameRechargeMain for a result and reads the returned "type" extra as
 * JSON. Order data passes through static Property fields, so text() must run before the bundle is
 * filled.
 */
package com.brirolix.android.mobilegamerechargemain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brirolix.android.mobilegamerechargetool.MOBILEPAYR;
import com.brirolix.android.mobilegamerechargetool.Property;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MobileInit extends Activity implements View.OnClickListener {

	//短信充值
	Button recharge_btn;
	//包名
	String mobilInit;
	Intent intent;
	TextView radom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//获取包名
		mobilInit = getApplication().getPackageName();
		// 设置布局文件
		setContentView(MOBILEPAYR.layout.getId(mobilInit, "init"));
		// init relies on mobilInit, set above, to look up the button id by name.
		init();
	}

	public void init() {
		recharge_btn = (Button) findViewById(MOBILEPAYR.id.getId(mobilInit, "recharge_btn"));
		recharge_btn.setOnClickListener(this);
	}

	public void text() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		//当天日期
		Property.RADOMTIME = formatter.format(curDate);
		//随机数
		Property.RADOMNUMBER = "";	
		SecureRandom rand = new SecureRandom();
		// nextInt returns 0 to 999999998, and values below 100000000 are raised by that amount, so
		// the number always has nine digits; for example 42 becomes 100000042.
		int intCount = rand.nextInt(999999999);
		if (intCount < 100000000) {
			intCount = intCount + 100000000;
		}
		// The trade number built after this takes the form yyyyMMdd-YOUR_MER_ID-nnnnnnnnn.
		Property.RADOMNUMBER = String.valueOf(intCount);
		System.out.println("随机数：" + Property.RADOMNUMBER);
		//支付交易码
		Property.TRADENUMBER = Property.RADOMTIME + "-" + "YOUR_MER_ID" + "-" + Property.RADOMNUMBER;
	}

	@Override
	public void onClick(View v) {
		if (v == recharge_btn) {
			//订单号
			text();
			// text() has just set TRADENUMBER, which both orderId and md5String read.
			intent = new Intent(this, MobileGameRechargeMain.class);
			Bundle bundle = new Bundle();
			//手机商家ID
			bundle.putString("merID", "YOUR_MER_ID");
			//录入订单号
			bundle.putString("orderId", Property.TRADENUMBER);
			//录入充值金额
			bundle.putString("payMoney", Property.PAYMONEY_VALUE);
			//录入商品名称
			bundle.putString("productName", "诛仙");
			//录入游戏帐号
			bundle.putString("gameAccount", "qq10001");
			//录入商家的异步返回地址
			bundle.putString("returnUrl", Property.RETURNURL_VALUE);
			//录入私有变量的字段值
			bundle.putString("privateField", Property.PRODUCTNAME_VALUE);
			//录入商家密匙值
			bundle.putString("md5String", "YOUR_MER_ID@" + Property.TRADENUMBER + "@" + Property.PAYMONEY_VALUE + "@诛仙@" + "qq10001" + "@" + Property.RETURNURL_VALUE + "@"
					+ Property.PRODUCTNAME_VALUE + "@" + "YOUR_MER_KEY");
			// md5String joins the same values as the other extras with @ in a fixed order, ending
			// with the merchant key, so a changed extra must also change there.
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			System.out.println("交易号：" + Property.TRADENUMBER);
			// The extras already hold the order string, so clearing it here only resets the shared
			// field before the next click.
			Property.TRADENUMBER = "";
		}
	}

	@Override
	/** 返回数据 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is parsed; other result codes go straight to super.
		if (resultCode == RESULT_OK) {
			//返回数据的字段值
			Bundle bundle = data.getExtras();
			//获取返回的结果
			String result = bundle.getString("type");
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			System.out.println("result:" + result);
			try {
				// A result that is not a JSON object with payResult throws, and the exception is
				// only printed.
				JSONObject jb = new JSONObject(result);
				String[] results = new String[2];
				//成功
				results[1] = jb.getString("payResult");
				// "1" means success and "0" means failure; any other value is treated as no order.
				if (results[1].equals("1")) {
					System.out.println("充值成功" + results[1]);
					//失败
				} else if (results[1].equals("0")) {
					System.out.println("充值失败" + results[1]);
					//无订单
				} else {
					System.out.println("无订单" + results[1]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
		
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
		// After finish(), the key event is still passed on to super.
		finish();
		}
	return super.onKeyDown(keyCode, event);
	}
}
