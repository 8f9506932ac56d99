/*
 * Shows a payment page in a WebView and confirms its outcome with the server before moving on. The
 * page URL, traidid, chargeid and successmoney come from the starting intent. The page calls
 * returnback through the JavaScript bridge "wlfclient". For status "1" or "4", getRest builds a
 * signed query and ThreadRest posts it on a new thread. HandlerRest then parses the reply on the
 * main thread and opens LianResultActivity, PayIngActivity or LianerrorActivity. Money, traidid
 * and chargeid are the state shared between the bridge, the request builder and the handler.
 */
package com.brirolix.szfpaymentbycredit.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brirolix.szfpaymentbycredit.utils.HttpApacheUtils;
import com.brirolix.szfpaymentbycredit.utils.Md5;
import com.brirolix.szfpaymentbycredit.utils.Property;
import com.brirolix.szfpaymentbycredit.utils.SysApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayActivity extends Activity implements View.OnClickListener {
	private WebView szf_alipay;
	Context context;
	private String traidid;
	private String Money;
	private String chargeid;
	private String successmoney;
	/**
	 * A single instance is reused for every callback, so setParams must be called before each new
	 * Thread starts it.
	 */
	ThreadRest threadRest = new ThreadRest();
	/**
	 * Created with the activity, so the no-argument Handler binds to the main thread's Looper, and
	 * handleMessage can touch the UI and start activities.
	 */
	HandlerRest handlerRest = new HandlerRest();

	@SuppressLint( { "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		int layoutId = Property.getResourceId(context, "szf_activity_alipay",
				"layout", context.getPackageName());// /加载布局
		setContentView(layoutId);
		SysApplication.getInstance().addActivity(this);
		initWidget();
		szf_alipay.setWebViewClient(new WebViewClient() {

			// Loading each link here keeps the whole payment flow inside this WebView instead of
			// handing it to an outside browser.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 所有click的链接都加载在本WEBVIEW中
				return true;
			}

		});
		WebSettings webSettings = szf_alipay.getSettings();
		// JavaScript must be on for the page to reach the "wlfclient" bridge added below.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDefaultTextEncodingName("utf-8");
		szf_alipay.setWebChromeClient(new WebChromeClient() {
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		// 注入Js语句
		szf_alipay.addJavascriptInterface(new WebAppInterface(this),
				"wlfclient");
		Intent intent = getIntent();
        String url=intent.getStringExtra("alipay");
        traidid=intent.getStringExtra("traidid");
        chargeid=intent.getStringExtra("chargeid");
        successmoney=intent.getStringExtra("successmoney");
		szf_alipay.loadUrl(url);
	}

	// 初始化控件
	public void initWidget() {
		int webViewId = Property.getResourceId(context, "szf_alipay", "id",
				context.getPackageName());
		szf_alipay = (WebView) findViewById(webViewId);
	}

	// 初始化监听器
	public void initListener() {

	}

	// 控件单击事件
	@Override
	public void onClick(View v) {

	}

	public class WebAppInterface {// 向js 注入接口的类
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}

		/** Called by the web page with the payment result */
		@JavascriptInterface
		public void returnback(String traidid, String phone, String feeMoney,
				String result, String status) {
			// Kept in the field because HandlerRest forwards it later as "successmoney" once the
			// server answers.
			Money = feeMoney;
			if ("4".equals(status)) {
				// Status "4" and "1" take the same path: the page's claim is not acted on
				// directly, but the order state is asked of the server first.
				threadRest.setParams(getRest());
				new Thread(threadRest).start();
			} else if ("1".equals(status)) {
				threadRest.setParams(getRest());
				new Thread(threadRest).start();
			} else {
				// Any other status skips the server query and goes straight to the error screen,
				// passing the page's own fee and trade id.
				Intent intent = new Intent();// 跳转到错误界面
				Bundle bundle = new Bundle();
				bundle.putString("successmoney", feeMoney);
				bundle.putString("_traidid", traidid);
				intent.setClass(AlipayActivity.this, LianerrorActivity.class);
				intent.putExtras(bundle);
				AlipayActivity.this.startActivity(intent);
				finish();
			}
		}
	}

	// 网络请求处理
	private Map<String, String> getRest() {
		// With chargeid "C1" the request text is {"chargetraidid":"C1"}. The signature below is
		// the MD5 of exactly this text followed by the key, so any change to req after signing
		// breaks its check.
		String reqJsonParam = "{\"chargetraidid\":\"" + chargeid
				+ "\"}";
		String encryptData = Md5.getMD5(reqJsonParam + "YOUR_MD5_KEY");
		Map<String, String> params = new HashMap< String, String>();
		params.put("req", reqJsonParam);
		params.put("encryptData", encryptData);
		params.put("queryType", "getordersituation");// 交易结果查询
		params.put("merchantNo", Property.MERCHANTNO);
		params.put("cl_version", Property.cl_version);
		return params;

	}

	class ThreadRest implements Runnable {
		private Map<String, String> params;

		@Override
		public void run() {
			// A blocking POST, which is why it runs off the main thread. The result may be null or
			// an error code, and both are handled in HandlerRest.
			String result = HttpApacheUtils.sendHttpClientPost("https://interface.payment.example/inter_client/index",
					params, "utf-8");
			Message msg = new Message();
			android.os.Bundle b = new android.os.Bundle();
			b.putString("result", result);
			msg.setData(b);
			// The reply is passed as the "result" string in the message's Bundle, the only key
			// HandlerRest reads.
			handlerRest.sendMessage(msg);

		}

		public void setParams(Map<String, String> params) {
			this.params = params;
		}

	}

	class HandlerRest extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The raw reply is stored in the static Property.RS, where other classes can read it
			// too.
			Property.RS = msg.getData().getString("result");
			Property.dialog.dismiss();
			// A null or empty reply, or one of these four codes, counts as a network failure, and
			// the toast shows the code after the dash.
			if (Property.RS == null || Property.RS.equals("")||Property.RS.equals("-100")||Property.RS.equals("-101")||Property.RS.equals("-102")||Property.RS.equals("-103")) {
				Toast.makeText(AlipayActivity.this,
						"哎呀，网络粗问题了，一会儿再试试-" + Property.RS , 0).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(Property.RS);
					// getString throws JSONException if retcode, retdata or retdesc is missing,
					// which lands in the catch below.
					String retcode = jsonObject.getString("retcode");
					String retdata = jsonObject.getString("retdata");
					String retdesc = jsonObject.getString("retdesc");
					if (retcode.equals("0002")) {
						// retdata holds a second JSON document as a string, so it is parsed again
						// to read "ret".
						JSONObject jsonStatus = new JSONObject(retdata);
						String ret = jsonStatus.getString("ret");
						// ret "1" opens LianResultActivity and "4" opens PayIngActivity; any other
						// value opens LianerrorActivity. Each passes Money and traidid, then
						// closes this screen.
						if ("1".equals(ret)) {
							Intent intent = new Intent();
							intent.setClass(AlipayActivity.this,
									LianResultActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("successmoney", Money);
							bundle.putString("_traidid", traidid);
							intent.putExtras(bundle);
							AlipayActivity.this.startActivity(intent);
							finish();
						} else if ("4".equals(ret)) {
							Intent intent = new Intent();
							intent.setClass(AlipayActivity.this,
									PayIngActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("successmoney", Money);
							bundle.putString("_traidid", traidid);
							intent.putExtras(bundle);
							AlipayActivity.this.startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent();
							intent.setClass(AlipayActivity.this,
									LianerrorActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("successmoney", Money);
							bundle.putString("_traidid", traidid);
							intent.putExtras(bundle);
							AlipayActivity.this.startActivity(intent);
							finish();
						}
					} else {
						// Any retcode other than "0002" just shows the server's description and
						// stays on the page.
						Toast.makeText(AlipayActivity.this, retdesc,
								0).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(AlipayActivity.this, "获取服务器信息失败", 0).show();
				}
			}
		}
	}

}
