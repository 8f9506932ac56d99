/*
 * Entry screen that reads an amount and a user id, builds an order signed with MD5, and starts
 * Main for a result. When Main returns RESULT_OK, every returned field is shown in a toast and in
 * a dialog. Pressing back asks SysApplication to exit.
 */
package com.brirolix.szfpaymentbycredit.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brirolix.szfpaymentbycredit.R;
import com.brirolix.szfpaymentbycredit.utils.Md5;
import com.brirolix.szfpaymentbycredit.utils.SysApplication;
import com.brirolix.szfpaymentbycredit.utils.Util;

import java.text.DecimalFormat;

public class Init extends Activity implements View.OnClickListener {
	private Button btn_recharge;// 充值按钮
	private EditText et_money;// 充值金额
	private EditText et_user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.szf_init);
		SysApplication.getInstance().addActivity(this);
		btn_recharge = (Button) findViewById(R.id.btn_recharge);
		et_money = (EditText) findViewById(R.id.et_money);
		et_user_id = (EditText) findViewById(R.id.et_user_id);

		btn_recharge.setOnClickListener(this);
	}

	// 监听事件
	@Override
	public void onClick(View v) {
		String amount = null;// 订单金额，单位：元 amount，保留两位小数。
		String productname = null;// 商品名称 productname
		String orderid = null;// 第三方订单号 orderid
		String remark = null;// 附加参数 remark
		String userid = null;// 用户ID userid
		String merchantid = null;// 商家号 merchantid
		String sign = null;
		String version = null;
		String notifyurl = null;
		String productdetail = null;
		if (v == btn_recharge) {// 充值
			amount = et_money.getText().toString().trim();
			userid = et_user_id.getText().toString().trim();
			productname = "金币";// 商品名称
			// An empty amount becomes "40.00". Otherwise it is parsed and formatted to two
			// decimals, so "5" becomes "5.00" and "3.456" becomes "3.46". Non-numeric text makes
			// Double.parseDouble throw NumberFormatException, and nothing here catches it.
			if ("".equals(amount)) {
				amount = "40.00";
			} else {
				double lianmoneys = Double.parseDouble(amount);
				DecimalFormat df = new DecimalFormat("#0.00");
				String zhuanmoney = df.format(lianmoneys);
				amount = zhuanmoney;
			}

			// An empty user id falls back to this fixed phone-number value.
			if ("".equals(userid)) {
				userid = "13000000000";// 手机号码
			}
			orderid = Util.geneOrderId();
			remark = "";// 预留字段,传进来什么请送上去
			merchantid = "100001";// 商户号
			// Fields are joined as key=value pairs in alphabetical key order, with the key
			// appended directly after the version value. merchantid, notifyurl, productdetail and
			// version are written literally here and again below, so both places must change
			// together or the sign will not match the bundle.
			String bussParam = "amount=" + amount
					+ "&merchantid=100001&notifyurl="
					+ "http://localhost" + "&orderid=" + orderid
					+ "&productdetail=" + "1" + "&productname=" + productname
					+ "&remark=" + remark + "&userid=" + userid
					+ "&version="+"1.0"+"YOUR_MERCHANT_KEY";
			sign = Md5.getMD5(bussParam);
			version = "1.0";// 版本号 version
			notifyurl = "http://localhost";
			productdetail = "1";
			Intent intent = new Intent();
			intent.setClass(this, Main.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", version);
			bundle.putString("notifyurl", notifyurl);
			bundle.putString("orderid", orderid);
			bundle.putString("remark", remark);
			bundle.putString("userid", userid);
			bundle.putString("amount", amount);
			bundle.putString("productdetail", productdetail);
			bundle.putString("productname", productname);
			bundle.putString("merchantid", merchantid);
			bundle.putString("sign", sign);
			intent.putExtras(bundle);
			// Request code 0 is sent, but onActivityResult does not check it.
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * 返回值处理
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, and data is assumed to carry extras with these keys. Missing
		// keys come back as null and print as "null".
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String responseMsg = bundle.getString("tradedesc");
			String version = bundle.getString("version");
			String sign = bundle.getString("sign");
			String userid = bundle.getString("userid");
			String remark = bundle.getString("remark");
			String tradestatus = bundle.getString("tradestatus");
			String orderid = bundle.getString("orderid");
			String amount = bundle.getString("amount");
			String merchantid = bundle.getString("merchantid");
			Toast.makeText(
					this,
					responseMsg + "+" + version + "+" + sign + "+" + userid
							+ "+" + remark + "+" + tradestatus + "+" + orderid
							+ "+" + amount + "+" + merchantid, Toast.LENGTH_LONG)
					.show();
			AlertDialog.Builder builder = new AlertDialog.Builder(Init.this);
			// setCancelable(false) means the dialog closes only through one of its two buttons,
			// and both simply cancel it.
			builder.setMessage(
							"responseMsg:" + responseMsg + "version:" + version
									+ "sign:" + sign + "userid:" + userid
									+ "remark:" + remark + "tradestatus:"
									+ tradestatus + "orderid:" + orderid
									+ "amount:" + amount + "merchantid:"
									+ merchantid).setCancelable(false).setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									}).setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls SysApplication's exit and is then still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SysApplication.getInstance().exit();
		}
		return super.onKeyDown(keyCode, event);
	}

}
