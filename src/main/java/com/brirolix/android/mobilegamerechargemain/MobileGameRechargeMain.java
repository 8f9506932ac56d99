/*
 * Runs a recharge-card payment screen: it takes order data from the launching Intent, registers
 * the order with a payment server, then lets the user pick an operator and a card face value, type
 * the card number and password, and submit them. Order data and server replies live in static
 * fields of Property, which every step reads and writes, so intenta must fill them before
 * ThreadRecharge starts. Each network call runs in its own Runnable on a plain Thread and posts
 * its raw response text in a Bundle under "result" to a matching Handler, which dismisses
 * Property.dialog and updates the UI. A successful submit opens MobileRecharging, and the back key
 * returns a cancellation JSON to the caller.
 */
package com.brirolix.android.mobilegamerechargemain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirolix.android.mobilegamerechargeresult.MobileRecharging;
import com.brirolix.android.mobilegamerechargetool.Base64Utils;
import com.brirolix.android.mobilegamerechargetool.MOBILEPAYR;
import com.brirolix.android.mobilegamerechargetool.Md5;
import com.brirolix.android.mobilegamerechargetool.PasswordKeyboardBankCard;
import com.brirolix.android.mobilegamerechargetool.Property;
import com.brirolix.android.mobilegamerechargetool.PropertyInit;
import com.brirolix.android.mobilegamerechargetool.RSAUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views; onClick matches the clicked View by identity
 * against the fields set in init, so any view that should react must be both stored and registered
 * there.
 */
public class MobileGameRechargeMain extends Activity implements View.OnClickListener {
	/**
	 * Read-only order details, filled by intents from the Property fields once initialization
	 * succeeds.
	 */
	TextView gamename_text, transaction_text, rechargemoney_text, gameaccount_text, rechargereminda;
	/**
	 * selectoperator_edit holds the operator name that ThreadSure maps back to "0", "1" or "2" by
	 * exact text match; plrechargemoney_edit holds the formatted pay amount that the submit checks
	 * validate even though init hides it.
	 */
	EditText selectoperator_edit, selectrechargemoney_edit, rechargecardnumber_edit, rechargecardpassw_edit,
			 plrechargemoney_edit;
	RelativeLayout selectoperator_layout, selectrechargemoney_layout, plrechargemoney_title;
	ImageView selectoperator_menu, selectrechargemoney_menu;
	Button sure_btn;
	TextView rechargeremindb;
	String gameName, gameAccount, orderId, payMoney, chargeMoney;
	Intent intent;
	/**
	 * Package name of the running application, used by every MOBILEPAYR lookup to resolve layout
	 * and view ids by name, so it must be set before setContentView and init.
	 */
	String mobileRecharge;
	/**
	 * Both static references point at the current instance: onCreate sets the first and init sets
	 * the second.
	 */
	public static MobileGameRechargeMain mobileGameRechargeMain;
	public static MobileGameRechargeMain mobileRechargeCardRcgActivity;
	/**
	 * The Handlers are built while the activity is constructed on the main thread, so the
	 * no-argument Handler constructor binds them to the main Looper and their handleMessage runs
	 * on the UI thread, where touching views is allowed.
	 */
	ThreadSure threadSure = new ThreadSure();// 创建线程对象
	HandlerSure handlerSure = new HandlerSure();// 创建Handler对象
	ThreadPass threadPass = new ThreadPass();// 创建线程对象
	HandlerPass handlerPass = new HandlerPass();// 创建Handler对象
	/**
	 * Each listener remembers the last chosen position, which is passed back as the preselected
	 * item the next time its dialog opens.
	 */
	private RadioOnClickOperator selectoperator_click = new RadioOnClickOperator(0); // 运营商选择
	private RadioOnClickMoney selectrechargemoney_click = new RadioOnClickMoney(0); // 充值金额选择
	/**
	 * Positions 0, 1 and 2 are the values stored in operatorlist and are the same codes ThreadSure
	 * sends as the card type.
	 */
	private String[] selectoperator_list = { "中国移动", "中国联通", "中国电信" };
	/**
	 * Face values for operator 0; list1 (without 10) is used for operator 1 and list2 (with an
	 * extra 200) for operator 2, and the money listener indexes whichever list operatorlist
	 * currently selects.
	 */
	private String[] selectrechargemoney_list = { "10", "20", "30", "50", "100", "300", "500", };
	private String[] selectrechargemoney_list1 = { "20", "30", "50", "100", "300", "500", }; // 选择联通的时候不会有10元可以充值的
	private String[] selectrechargemoney_list2 = { "10", "20", "30", "50", "100", "200", "300", "500" }; // 选择电信的时候多个200的额度
	/**
	 * Index of the selected operator; it picks the face-value list and which card-number and
	 * password length pairs the submit accepts.
	 */
	int operatorlist = 0;
	int moneylist = 0;
	ThreadRecharge threadRecharge = new ThreadRecharge();// 创建充值线程对象
	HandlerRecharge handlerRecharge = new HandlerRecharge();// 创建充值Handler对象
	String tradeDate, operator;
	/**
	 * Twelve slots shared statically; HandlerPass fills positions 0 to 9 from the k0 to k9 values
	 * of the keyboard response.
	 */
	public static String[] keyBoardGroup = new String[12];

	/**
	 * Set-up order matters: the package name before the layout, views before anything touches
	 * them, Intent extras into Property before the initialization thread reads them, and the wait
	 * dialog before the thread whose handler dismisses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Needed before setContentView because the layout id is looked up by name inside this
		// package.
		mobileRecharge = getApplication().getPackageName();
		setContentView(MOBILEPAYR.layout.getId(mobileRecharge, "mobilerechar_main"));
		mobileGameRechargeMain = this;
		init();
		// Must run before ThreadRecharge starts, since that thread encrypts the Property values
		// copied here.
		intenta(); 
		// Shows the wait dialog that HandlerRecharge dismisses when the initialization reply
		// arrives.
		Property.Dialog(MobileGameRechargeMain.this);
		// A fresh Runnable replaces the field's initial one before it is handed to a new Thread.
		threadRecharge = new ThreadRecharge();// 启动初始化请求
		new Thread(threadRecharge).start();
		
	}

	/**
	 * Copies the caller's extras into static Property fields; a missing extra is stored as null.
	 * The "productName" extra goes into both GAMENAME and PRODUCTNAME, and "payMoney" into
	 * CHARGEMONEY.
	 */
	public void intenta() {
		intent = this.getIntent();
		Property.MERID = intent.getStringExtra("merID");
		Property.ORDERID = intent.getStringExtra("orderId");
		Property.CHARGEMONEY = intent.getStringExtra("payMoney");
		Property.GAMENAME = intent.getStringExtra("productName");
		Property.GAMEACCOUNT = intent.getStringExtra("gameAccount");
		Property.RETURNURL = intent.getStringExtra("returnUrl");
		Property.PRIVATEFIELD = intent.getStringExtra("privateField");
		Property.PRODUCTNAME = intent.getStringExtra("productName");
		Property.MD5STRING = intent.getStringExtra("md5String");
	}

	/**
	 * Binds every view by resource name and registers this activity as its click listener; the
	 * amount row and field are hidden so the pay amount comes only from the order data.
	 */
	public void init() {
		mobileRechargeCardRcgActivity = this;
		sure_btn = (Button) findViewById(MOBILEPAYR.id.getId(mobileRecharge, "sure_btn"));
		selectoperator_layout = (RelativeLayout) findViewById(MOBILEPAYR.id.getId(mobileRecharge,
				"selectoperator_layout"));
		selectrechargemoney_layout = (RelativeLayout) findViewById(MOBILEPAYR.id.getId(mobileRecharge,
				"selectrechargemoney_layout"));
		selectoperator_menu = (ImageView) findViewById(MOBILEPAYR.id.getId(mobileRecharge, "selectoperator_menu"));
		selectrechargemoney_menu = (ImageView) findViewById(MOBILEPAYR.id.getId(mobileRecharge,
				"selectrechargemoney_menu"));
		selectoperator_edit = (EditText) findViewById(MOBILEPAYR.id.getId(mobileRecharge, "selectoperator_edit"));
		selectrechargemoney_edit = (EditText) findViewById(MOBILEPAYR.id.getId(mobileRecharge,
				"selectrechargemoney_edit"));
		gamename_text = (TextView) findViewById(MOBILEPAYR.id.getId(mobileRecharge, "gamename_text"));
		transaction_text = (TextView) findViewById(MOBILEPAYR.id.getId(mobileRecharge, "transaction_text"));
		rechargemoney_text = (TextView) findViewById(MOBILEPAYR.id.getId(mobileRecharge, "rechargemoney_text"));
		gameaccount_text = (TextView) findViewById(MOBILEPAYR.id.getId(mobileRecharge, "gameaccount_text"));
		rechargereminda = (TextView) findViewById(MOBILEPAYR.id.getId(mobileRecharge, "rechargereminda"));
		rechargereminda.setOnClickListener(this);
		rechargeremindb = (TextView) findViewById(MOBILEPAYR.id.getId(mobileRecharge, "rechargeremindb"));
		rechargeremindb.setOnClickListener(this);
		plrechargemoney_title = (RelativeLayout) findViewById(MOBILEPAYR.id.getId(mobileRecharge,
				"plrechargemoney_title"));
		plrechargemoney_title.setVisibility(View.GONE);
		plrechargemoney_edit = (EditText) findViewById(MOBILEPAYR.id.getId(mobileRecharge, "plrechargemoney_edit"));
		plrechargemoney_edit.setVisibility(View.GONE);
		rechargecardnumber_edit = (EditText) findViewById(MOBILEPAYR.id.getId(mobileRecharge, "rechargecardnumber_edit"));
		// Raw input type makes the soft keyboard offer digits for the card number without changing
		// how the text is shown.
		rechargecardnumber_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		rechargecardpassw_edit = (EditText) findViewById(MOBILEPAYR.id.getId(mobileRecharge, "rechargecardpassw_edit"));
		sure_btn.setOnClickListener(this);
		selectoperator_layout.setOnClickListener(this);
		selectrechargemoney_layout.setOnClickListener(this);
		selectoperator_menu.setOnClickListener(this);
		selectoperator_edit.setOnClickListener(this);
		selectrechargemoney_edit.setOnClickListener(this);
		gamename_text.setOnClickListener(this);
		transaction_text.setOnClickListener(this);
		rechargemoney_text.setOnClickListener(this);
		gameaccount_text.setOnClickListener(this);
		plrechargemoney_edit.setOnClickListener(this);
		rechargecardnumber_edit.setOnClickListener(this);
		rechargecardpassw_edit.setOnClickListener(this);

	}

	/**
	 * Fills the screen after the server accepted the order; it is reached only from
	 * HandlerRecharge when returnCode is "0000", so all views and Property fields are set by then.
	 */
	public void intents() {
		// Defaults to operator 0, matching the initial operatorlist and the operator listener's
		// initial index, so the face-value dialog can open right away.
		selectoperator_edit.setText(selectoperator_list[0]);
		Property.PAYMONEY = intent.getStringExtra("payMoney");
		gamename_text.setText("" + Property.GAMENAME);
		transaction_text.setText("" + Property.ORDERID);
		rechargemoney_text.setText("" + Property.CHARGEMONEY);
		gameaccount_text.setText("" + Property.GAMEACCOUNT);
		// PAYMONEY is taken in hundredths and divided by 100, then formatted with two decimals,
		// e.g. "1050" gives 10.5 and then "10.50"; the result replaces the raw CHARGEMONEY shown
		// just above.
		Double moneyDoubles = Double.parseDouble(Property.PAYMONEY) / 100;
		Property.MONEYSTRINGS = moneyDoubles.toString();
		DecimalFormat df = new DecimalFormat("0.00");
		Double d = Double.parseDouble(Property.MONEYSTRINGS);
		Property.MONEYSTRINGS = df.format(d);// 转为0.00格式
		System.out.println("moneyStrings:" + Property.MONEYSTRINGS);
		rechargemoney_text.setText("" + Property.MONEYSTRINGS);
		plrechargemoney_edit.setText("" + Property.MONEYSTRINGS);
		String text = "充值须知：\n1、请确认您选择的充值卡面额和实际的充值卡面额一致，否则可能导致消费不成功或余额丢失，后果自负。\n2、支持充值卡类型：中国移动、中国联通、中国电信。" + "\n3、如有问题，请联系 400-000-0000。";
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Colors characters 15 up to 31 of the notice orange; the span ends are fixed offsets into
		// this text, so editing the notice shifts what gets colored.
		style.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x5a, 0x00)), 15, 31,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		rechargereminda.setText(style);
		// Fake bold draws the second notice in bold through the paint without needing a bold
		// typeface.
		rechargeremindb.getPaint().setFakeBoldText(true);
	}

	/**
	 * The submit button validates the form and starts ThreadSure; tapping the password field
	 * fetches keyboard keys first; the operator and face-value views open single-choice dialogs.
	 */
	@Override
	public void onClick(View v) {

		if (v == sure_btn) {
			// Cleared on every submit attempt before any check runs.
			Property.PAYSTATUS_VALUE = "";
			// Checks run in this order and the first failure shows its toast and stops: amount
			// above 500, empty amount, no face value, amount not above zero, empty card number,
			// empty password, then the card length rules.
			if (Double.parseDouble(plrechargemoney_edit.getText().toString().trim()) > 500) {
				Toast.makeText(MobileGameRechargeMain.this, "充值金额须小于500元", Toast.LENGTH_LONG).show();
			} else if (plrechargemoney_edit.getText().toString().trim() == null
					|| plrechargemoney_edit.getText().toString().trim().equals("")) {
				Toast.makeText(MobileGameRechargeMain.this, "请输入充值金额", Toast.LENGTH_LONG).show();
			} else if (selectrechargemoney_edit.getText().toString().trim() == null
					|| selectrechargemoney_edit.getText().toString().trim().equals("")) {
				Toast.makeText(MobileGameRechargeMain.this, "请选择充值卡面额", Toast.LENGTH_LONG).show();
			} else if (Double.parseDouble(plrechargemoney_edit.getText().toString().trim()) <= 0) {
				Toast.makeText(MobileGameRechargeMain.this, "充值金额须大于0元", Toast.LENGTH_LONG).show();
			} else if (rechargecardnumber_edit.getText().toString().trim() == null
					|| rechargecardnumber_edit.getText().toString().trim().equals("")) {
				Toast.makeText(MobileGameRechargeMain.this, "请输入充值卡序列号", Toast.LENGTH_LONG).show();
			} else if (rechargecardpassw_edit.getText().toString().trim() == null
					|| rechargecardpassw_edit.getText().toString().trim().equals("")) {
				Toast.makeText(MobileGameRechargeMain.this, "请输入充值卡密码", Toast.LENGTH_LONG).show();
			} else if (rechargecardnumber_edit.length() == 16 && rechargecardpassw_edit.length() == 17
					&& operatorlist == 0) { // 中国移动的充值卡
				Property.Dialog(MobileGameRechargeMain.this);
				threadSure = new ThreadSure();// 创建线程对象
				new Thread(threadSure).start();// 启动充值交易
			} else if (rechargecardnumber_edit.length() == 16 && rechargecardpassw_edit.length() == 21
					&& operatorlist == 0) {
				Property.Dialog(MobileGameRechargeMain.this);
				threadSure = new ThreadSure();// 创建线程对象
				new Thread(threadSure).start();// 启动充值交易
			} else if (rechargecardnumber_edit.length() == 19 && rechargecardpassw_edit.length() == 18
					&& operatorlist == 2) { // 中国电信的充值卡
				Property.Dialog(MobileGameRechargeMain.this);
				threadSure = new ThreadSure();// 创建线程对象
				new Thread(threadSure).start();// 启动充值交易
			} else if (rechargecardnumber_edit.length() == 17 && rechargecardpassw_edit.length() == 18
					&& operatorlist == 0) {
				Property.Dialog(MobileGameRechargeMain.this);
				threadSure = new ThreadSure();// 创建线程对象
				new Thread(threadSure).start();// 启动充值交易
			} else if (rechargecardnumber_edit.length() == 10 && rechargecardpassw_edit.length() == 8
					&& operatorlist == 0) {
				Property.Dialog(MobileGameRechargeMain.this);
				threadSure = new ThreadSure();// 创建线程对象
				new Thread(threadSure).start();// 启动充值交易
			} else if (rechargecardnumber_edit.length() == 15 && rechargecardpassw_edit.length() == 19
					&& operatorlist == 1) { // 中国联通的充值卡
				Property.Dialog(MobileGameRechargeMain.this);
				threadSure = new ThreadSure();// 创建线程对象
				new Thread(threadSure).start();// 启动充值交易
			} else {
				// Any other combination, including a valid pair for a different operator, ends
				// here and nothing is sent.
				Toast.makeText(MobileGameRechargeMain.this, "运营商选择错误或卡号密码输入错误，请核对后再试", Toast.LENGTH_LONG).show();
			}
		} else if (v == rechargecardpassw_edit) {
			// Each tap on the password field shows the wait dialog and requests fresh keyboard
			// keys; HandlerPass then opens the custom password keyboard for this field.
			Property.Dialog(MobileGameRechargeMain.this);
			new Thread(threadPass).start();// 获取键盘的密钥
		} else if (v == selectoperator_menu) {
			AlertDialog operatorMenuDialog = new AlertDialog.Builder(this).setTitle("请选择运营商")
					.setSingleChoiceItems(selectoperator_list, selectoperator_click.getIndex(), selectoperator_click).create();
			operatorMenuDialog.show(); // 运营商选择
		} else if (v == selectoperator_layout) {
			AlertDialog operatorLayoutDialog = new AlertDialog.Builder(this).setTitle("请选择运营商")
					.setSingleChoiceItems(selectoperator_list, selectoperator_click.getIndex(), selectoperator_click).create();
			operatorLayoutDialog.show();
		} else if (v == selectrechargemoney_menu) {
			// The face-value list shown depends on the current operator, and the listener maps the
			// chosen position into that same list.
			if (operatorlist == 1) {
				AlertDialog rechargeMoneyDialog = new AlertDialog.Builder(this)
						.setSingleChoiceItems(selectrechargemoney_list1, selectrechargemoney_click.getIndex(), selectrechargemoney_click).create();
				rechargeMoneyDialog.show();
			} else if (operatorlist == 2) {
				AlertDialog rechargeMoneyDialog = new AlertDialog.Builder(this)
						.setSingleChoiceItems(selectrechargemoney_list2, selectrechargemoney_click.getIndex(), selectrechargemoney_click).create();
				rechargeMoneyDialog.show();
			} else {
				AlertDialog rechargeMoneyDialog = new AlertDialog.Builder(this)
						.setSingleChoiceItems(selectrechargemoney_list, selectrechargemoney_click.getIndex(), selectrechargemoney_click).create();
				rechargeMoneyDialog.show(); // 充值金额面值选择
			}

		} else if (v == selectrechargemoney_layout) {
			// The face-value row first requires an operator name; intents fills one in, so this
			// only trips if that text was cleared.
			if (selectoperator_edit.getText().toString() == null || selectoperator_edit.getText().toString().equals("")) {
				Toast.makeText(MobileGameRechargeMain.this, "请选择运营商", Toast.LENGTH_LONG).show();
			} else {
				if (operatorlist == 1) {
					AlertDialog rechargeMoneyDialog = new AlertDialog.Builder(this)
							.setSingleChoiceItems(selectrechargemoney_list1, selectrechargemoney_click.getIndex(), selectrechargemoney_click)
							.create();
					rechargeMoneyDialog.show();
				} else if (operatorlist == 2) {
					AlertDialog rechargeMoneyDialog = new AlertDialog.Builder(this)
							.setSingleChoiceItems(selectrechargemoney_list2, selectrechargemoney_click.getIndex(), selectrechargemoney_click)
							.create();
					rechargeMoneyDialog.show();
				} else {
					AlertDialog rechargeMoneyDialog = new AlertDialog.Builder(this)
							.setSingleChoiceItems(selectrechargemoney_list, selectrechargemoney_click.getIndex(), selectrechargemoney_click)
							.create();
					rechargeMoneyDialog.show(); // 充值金额面值选择
				}
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns a JSON result to the caller with RESULT_OK, the order fields from Property
		// and empty strings for the payment fields, then finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			JSONObject json = new JSONObject();
			try {
				json.put("responseMsg", "订单已取消");
				json.put("version", "");
				json.put("merId", Property.MERID);
				json.put("payMoney", Property.PAYMONEY);
				json.put("orderId", Property.ORDERID);
				json.put("payResult", "");
				json.put("privateField", Property.PRIVATEFIELD);
				json.put("payDetails", "");
				json.put("md5String", "");
				json.put("errcode", "");
				json.put("endTime", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The caller receives the whole result as a JSON string in the "type" extra.
			intent.putExtra("type", json.toString());
			setResult(RESULT_OK, intent);
			finish();
		}
		// The key event is still passed to the default handling after the result is set.
		return super.onKeyDown(keyCode, event);
	}

	// 选择运营商对话框事件监听
	class RadioOnClickOperator implements android.content.DialogInterface.OnClickListener {
		/**
		 * Position of the selected operator; it is also copied into operatorlist on each choice.
		 */
		private int index;

		public RadioOnClickOperator(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Storing the index first keeps the preselected item in the next dialog in step with
			// the text shown.
			setIndex(which);
			selectoperator_edit.setText(selectoperator_list[index]);
			operatorlist = index;
			// The face value is cleared because the list for the new operator differs and the old
			// value may not exist in it.
			selectrechargemoney_edit.setText("");
			dialog.dismiss();
		}
	}

	// 选择充值金额面值对话框事件监听
	class RadioOnClickMoney implements android.content.DialogInterface.OnClickListener {
		private int index;

		public RadioOnClickMoney(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The position is read against the list chosen by operatorlist, the same rule the
			// dialog used to show its items.
			setIndex(which);
			if (operatorlist == 1) {
				selectrechargemoney_edit.setText(selectrechargemoney_list1[index]);
			} else if (operatorlist == 2) {
				selectrechargemoney_edit.setText(selectrechargemoney_list2[index]);
			} else {
				selectrechargemoney_edit.setText(selectrechargemoney_list[index]);
			}
			dialog.dismiss();
		}
	}

	// 获取键盘的密钥线程
	class ThreadPass implements Runnable {
		/**
		 * Posts to the keyboard endpoint with the stored session cookie, reads the whole reply and
		 * hands it to HandlerPass; on any exception the reply stays empty and the handler reports
		 * a network error.
		 */
		@Override
		public void run() {
			String jsona = "{" + "\"}";
			String result = "";
			try {
				URL url = new URL("https://pay3.cardpay.example/interface/version3/plugin/keyboard.aspx");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("accept", "/");
				conn.setRequestProperty("connection", "Keep-Alive");
				conn.setRequestProperty("user-agent", "Mozilla/4.0(compatible;MSIE 6.0;Windows NT 5.1;SV1)");
				// Only a five-second connect timeout is set here; the read uses the connection's
				// default.
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestProperty("Cookie", Property.sessionId);
				conn.connect();
				OutputStream os = conn.getOutputStream();
				os.write(jsona.getBytes());
				os.flush();
				os.close();
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line = "";
				while ((line = in.readLine()) != null) {
					// Every line is prefixed with a newline, so the text starts with one;
					// JSONObject skips leading whitespace when parsing it.
					result += "\n" + line;
				}

				// 获取sessionId
				if (Property.sessionId.equals("")) {
					Property.sessionId = conn.getHeaderField("Set-Cookie");
					System.out.println(Property.sessionId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The message is sent on both success and failure, so the handler always dismisses the
			// wait dialog.
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("result", result);
			msg.setData(b);
			handlerPass.sendMessage(msg);
		}
	}

	// 获取键盘的密钥Handle对象
	class HandlerPass extends Handler {
		/**
		 * Parses the keyboard keys k0 to k9 into Property and keyBoardGroup, then opens
		 * PasswordKeyboardBankCard on the password field.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Property.RS = msg.getData().getString("result");
			Property.dialog.dismiss();
			// An empty reply ends with a toast and the keyboard is not opened.
			if (Property.RS == null || Property.RS.equals("")) {
				Toast.makeText(MobileGameRechargeMain.this, "网络连接异常", Toast.LENGTH_LONG).show();
			} else {
				try {
					// getString throws if a key is absent; the exception is caught and printed,
					// keys already read stay set, and the keyboard still opens.
					JSONObject jsonObject = new JSONObject(Property.RS);
					// 获取输入密码密钥
					Property.KEY_0 = jsonObject.getString("k0");
					Property.KEY_1 = jsonObject.getString("k1");
					Property.KEY_2 = jsonObject.getString("k2");
					Property.KEY_3 = jsonObject.getString("k3");
					Property.KEY_4 = jsonObject.getString("k4");
					Property.KEY_5 = jsonObject.getString("k5");
					Property.KEY_6 = jsonObject.getString("k6");
					Property.KEY_7 = jsonObject.getString("k7");
					Property.KEY_8 = jsonObject.getString("k8");
					Property.KEY_9 = jsonObject.getString("k9");
					
					keyBoardGroup[0] = Property.KEY_0;
					keyBoardGroup[1] = Property.KEY_1;
					keyBoardGroup[2] = Property.KEY_2;
					keyBoardGroup[3] = Property.KEY_3;
					keyBoardGroup[4] = Property.KEY_4;
					keyBoardGroup[5] = Property.KEY_5;
					keyBoardGroup[6] = Property.KEY_6;
					keyBoardGroup[7] = Property.KEY_7;
					keyBoardGroup[8] = Property.KEY_8;
					keyBoardGroup[9] = Property.KEY_9;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Opens the keyboard with the field's current text as its starting value and mode
				// 0.
				PasswordKeyboardBankCard.passwordKeyBoardBankCard(MobileGameRechargeMain.this, rechargecardpassw_edit.getText().toString(), rechargecardpassw_edit, 0);
			}
		}
	}

	// 提交充值卡信息线程
	class ThreadSure implements Runnable {

		/**
		 * Reads the form, RSA-encrypts each field with Property.PUBLICKEY, posts them as one JSON
		 * object to the submit endpoint and hands the whitespace-free reply to HandlerSure.
		 */
		@Override
		public void run() {
			// 添加rsa公钥加密
			Property.CZMONEY = selectrechargemoney_edit.getText().toString().trim();
			Property.RECHARGECARD_NUMBER = rechargecardnumber_edit.getText().toString().trim();
			Property.RECHARGECARD_PASSWORD = rechargecardpassw_edit.getText().toString().trim();
			// Maps the displayed operator name back to its index code; the names must match
			// selectoperator_list exactly.
			if (selectoperator_edit.getText().toString().equals("中国移动")) {
				Property.OPERATOR = "0";
			} else if (selectoperator_edit.getText().toString().equals("中国联通")) {
				Property.OPERATOR = "1";
			} else if (selectoperator_edit.getText().toString().equals("中国电信")) {
				Property.OPERATOR = "2";
			}

			String versionRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, "3"); // 接口版本
			String merIdRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.MERID); // Mer的Id
			// Turns the two-decimal amount back into hundredths: "10.50" times 100 rounds to
			// 1050.0, its text "1050.0" is cut at the dot and "1050" is sent.
			Double moneyDouble = (double) Math.round(Double.parseDouble(Property.MONEYSTRINGS) * 100);
			String moneyString = moneyDouble.toString();
			moneyString = moneyString.substring(0, moneyString.indexOf("."));
			System.out.println("*******************" + moneyString);
			String payMoneyRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, moneyString); // 充值金额
			String orderIdRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.ORDERID + ""); // 订单号
			String returnUrlRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.RETURNURL); // 加密返回Url路径
			// Face value, card number and password are joined with "@" and encrypted as one value,
			// e.g. "50@<number>@<password>".
			String cardInfoRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.CZMONEY + "@"
					+ Property.RECHARGECARD_NUMBER + "@" + Property.RECHARGECARD_PASSWORD); // 充值金额、卡号、密码公钥加密
			String merUserNameRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.GAMEACCOUNT); // 游戏账号
			String merUserMailRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.PRODUCTNAME); // 商品名称
			String privateFieldRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.PRIVATEFIELD); // 私有字段
			String verifyTypeRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, "1"); // 验证方式
			String cardTypeCombineRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.OPERATOR + "");// 卡类型组合

			// The body is built by string concatenation, with each encrypted value placed between
			// quotes as returned by RSAUtil.
			String jsons = "{" + "\"" + "version" + "\":\"" + versionRsa + "\"," + "\"" + "merId" + "\":\"" + merIdRsa + "\","
					+ "\"" + "payMoney" + "\":\"" + payMoneyRsa + "\"," + "\"" + "orderId" + "\":\"" + orderIdRsa + "\"," + "\""
					+ "returnUrl" + "\":\"" + returnUrlRsa + "\"," + "\"" + "cardInfo" + "\":\"" + cardInfoRsa + "\"," + "\""
					+ "merUserName" + "\":\"" + merUserNameRsa + "\"," + "\"" + "merUserMail" + "\":\"" + merUserMailRsa + "\"," + "\""
					+ "privateField" + "\":\"" + privateFieldRsa + "\"," + "\"" + "verifyType" + "\":\"" + verifyTypeRsa + "\"," + "\""
					+ "cardTypeCombine" + "\":\"" + cardTypeCombineRsa + "\"" + "}";

			String result = "";// 响应报文
			try {
				// 建立服务器连接
				URL url = new URL("https://pay3.cardpay.example/interface/version3/plugin/entry.aspx");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Connect and read each wait up to 20 seconds before an IOException leaves the
				// result empty.
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(20000);
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				conn.setInstanceFollowRedirects(true);
				conn.setRequestProperty("Cookie", Property.sessionId);
				conn.connect();
				// 搜集并发送报文
				OutputStream os = conn.getOutputStream();
				os.write(jsons.getBytes());
				os.flush();
				os.close();
				// 读取服务器响应报文
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line = "";
				while ((line = in.readLine()) != null) {
					result += "\n" + line;
					// Every whitespace character is stripped after each line, so a reply such as
					// "\n200" becomes "200" and can be matched against the codes in HandlerSure.
					result = result.replaceAll("\\s", "");
					result = result.replace("\n", "");
				}
				System.out.println(result);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("result", result);
			msg.setData(b);
			handlerSure.sendMessage(msg);
		}
	}

	// 提交充值卡信息Handle对象
	class HandlerSure extends Handler {
		/**
		 * Shows a message for each known reply code; "200" and "908" open MobileRecharging, and a
		 * code not listed here shows nothing.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Property.RS = msg.getData().getString("result");
			Property.dialog.dismiss();
			if (Property.RS == null || Property.RS.equals("")) {
				Toast.makeText(MobileGameRechargeMain.this, "网络连接异常", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("200") || Property.RS.equals("908")) {
				intent = new Intent();
				intent.setClass(MobileGameRechargeMain.this, MobileRecharging.class);
				Bundle bundle = new Bundle();
				bundle.putString("merID", Property.MERID); // 商户号
				bundle.putString("orderId", Property.ORDERID); // 订单号
				bundle.putString("payMoney", Property.PAYMONEY); // 充值金额
				bundle.putString("productName", Property.PRODUCTNAME); // 商品名称
				bundle.putString("gameAccount", Property.GAMEACCOUNT); // 游戏账号或角色ID
				bundle.putString("returnUrl", Property.RETURNURL); // 返回Url路径
				bundle.putString("privateField", Property.PRIVATEFIELD); // 私有字段
				// Under the key "plrechargemoney_edit" this sends CZMONEY, the selected face
				// value, not the text of the amount field.
				bundle.putString("plrechargemoney_edit", Property.CZMONEY); // 充值面值
				bundle.putString("selectoperator_edit", selectoperator_edit.getText().toString().trim()); // 运营商
				bundle.putString("selectrechargemoney_edit", selectrechargemoney_edit.getText().toString().trim()); // 充值卡面值
				bundle.putString("rechargecardnumber_edit", rechargecardnumber_edit.getText().toString().trim()); // 充值卡序列号
				bundle.putString("rechargecardpassw_edit", rechargecardpassw_edit.getText().toString().trim()); // 充值卡密码
				intent.putExtras(bundle);
				// Launched for a result with request code 1, so this screen stays on the back
				// stack.
				startActivityForResult(intent, 1);
			} else if (Property.RS.equals("101")) {
				Toast.makeText(MobileGameRechargeMain.this, "md5 验证失败", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("102")) {
				Toast.makeText(MobileGameRechargeMain.this, "订单号重复", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("104")) {
				Toast.makeText(MobileGameRechargeMain.this, "序列号，密码简单验证失败", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("105")) {
				Toast.makeText(MobileGameRechargeMain.this, "该充值卡已提交，正在处理中，不必再次提交", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("106")) {
				Toast.makeText(MobileGameRechargeMain.this, "系统繁忙，暂停提交", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("107")) {
				Toast.makeText(MobileGameRechargeMain.this, "多次支付卡内余额不足", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("108")) {
				Toast.makeText(MobileGameRechargeMain.this, "此卡之前被处理完毕验证失败，不再继续处理", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("109")) {
				Toast.makeText(MobileGameRechargeMain.this, "RSA 解密失败", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("902")) {
				Toast.makeText(MobileGameRechargeMain.this, "商户参数不全", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("903")) {
				Toast.makeText(MobileGameRechargeMain.this, "商户 ID 不存在", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("904")) {
				Toast.makeText(MobileGameRechargeMain.this, "商户没有激活", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("905")) {
				Toast.makeText(MobileGameRechargeMain.this, "商户没有使用该接口的权限", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("906")) {
				Toast.makeText(MobileGameRechargeMain.this, "商户没有设置密钥(privateKey)", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("910")) {
				Toast.makeText(MobileGameRechargeMain.this, "服务器返回地址，不符合规范", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("911")) {
				Toast.makeText(MobileGameRechargeMain.this, "订单号，不符合规范", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("912")) {
				Toast.makeText(MobileGameRechargeMain.this, "非法订单", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("913")) {
				Toast.makeText(MobileGameRechargeMain.this, "该地方卡暂时不支持", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("914")) {
				Toast.makeText(MobileGameRechargeMain.this, "支付金额非法", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("915")) {
				Toast.makeText(MobileGameRechargeMain.this, "充值金额大于充值卡面额", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("916")) {
				Toast.makeText(MobileGameRechargeMain.this, "商户不支持该充值卡的支付", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("917")) {
				Toast.makeText(MobileGameRechargeMain.this, "参数格式不正确", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("0")) {
				Toast.makeText(MobileGameRechargeMain.this, "网络连接失败", Toast.LENGTH_LONG).show();
			} else if (Property.RS.equals("999")) {
				Toast.makeText(MobileGameRechargeMain.this, "请重新输入充值卡密码", Toast.LENGTH_LONG).show();
			}
		}
	}

	// 网络初始化请求交易线程
	class ThreadRecharge implements Runnable {
		/**
		 * Sends the order to the initialization endpoint with device fields from PropertyInit and
		 * the order fields RSA-encrypted, then hands the URL-decoded reply to HandlerRecharge.
		 */
		@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			// 添加rsa公钥加密
			String merIdRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.MERID); // Mer的Id
			String orderIdRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.ORDERID); // 订单号
			String payMoneyRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.CHARGEMONEY); // 支付金额
			String productNameRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.GAMENAME); // 商品名称
			String gameAccountRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.GAMEACCOUNT); // 游戏账号或角色ID
			String returnUrlRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.RETURNURL); // 返回Url路径
			String privateFieldRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.PRIVATEFIELD); // 私有字段

			// The caller's md5String is hashed again with Md5 and the hash, not the raw value, is
			// encrypted and sent.
			Property.MD5STRINGS = Md5.getMD5(Property.MD5STRING);
			System.out.println("myMd5String= =" + Property.MD5STRINGS);
			String md5StringRsa = RSAUtil.rsaGetPublicKey(Property.PUBLICKEY, Property.MD5STRINGS); // 校验码MD5
			System.out.println("md5StringRsa =" + md5StringRsa);
			String json = "{" + "\"" + "action" + "\":\"" + PropertyInit.ACTION + "\"," + "\"" + "terminalModel" + "\":\""
					+ PropertyInit.TERMINALMODEL + "\"," + "\"" + "terminalOs" + "\":\"" + PropertyInit.TERMINALOS + "\"," + "\""
					+ "terminalPhysicalNo" + "\":\"" + PropertyInit.TERMINALPHYSICALNO + "\"," + "\"" + "configVersion"
					+ "\":\"" + PropertyInit.CONFIGVERSION + "\"," + "\"" + "keyVersion" + "\":\"" + PropertyInit.KEYVERSION + "\"," + "\""
					+ "clientVersion" + "\":\"" + PropertyInit.CLIENTVERSION + "\"," + "\"" + "itemCode" + "\":\""
					+ PropertyInit.ITEMCODE + "\"," + "\"" + "merId" + "\":\"" + merIdRsa + "\"," + "\"" + "orderId" + "\":\"" + orderIdRsa
					+ "\"," + "\"" + "payMoney" + "\":\"" + payMoneyRsa + "\"," + "\"" + "productName" + "\":\"" + productNameRsa + "\","
					+ "\"" + "gameAccount" + "\":\"" + gameAccountRsa + "\"," + "\"" + "returnUrl" + "\":\"" + returnUrlRsa + "\"," + "\""
					+ "privateField" + "\":\"" + privateFieldRsa + "\"," + "\"" + "md5String" + "\":\"" + md5StringRsa + "\"" + "}";

			String result = "";// 响应报文
			try {
				// 建立服务器连接
				URL url = new URL("https://pay3.cardpay.example/interface/version3/plugin/initialization.aspx");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("accept", "/");
				conn.setRequestProperty("connection", "Keep-Alive");
				conn.setRequestProperty("user-agent", "Mozilla/4.0(compatible;MSIE 6.0;Windows NT 5.1;SV1)");
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.connect();
				// 搜集并发送报文
				OutputStream os = conn.getOutputStream();
				os.write(json.getBytes());
				os.flush();
				os.close();
				// 读取服务器响应报文
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line = "";
				while ((line = in.readLine()) != null) {
					result += "\n" + line;
				}
				// The whole reply is URL-decoded as UTF-8 before parsing, so percent-encoded text
				// in returnMsg arrives readable.
				result = URLDecoder.decode(result, "utf-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("result", result);
			msg.setData(b);
			handlerRecharge.sendMessage(msg);
		}
	}

	// 网络初始化请求交易Handle
	class HandlerRecharge extends Handler {
		/**
		 * Decides whether the screen stays open: only returnCode "0000" calls intents, while an
		 * empty reply, another code or unparsable JSON shows a toast and finishes the activity.
		 */
		@Override
		@SuppressLint("SimpleDateFormat")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			Log.d("11111111111111", "1111111111111");
			Property.RS = b.getString("result");
			Property.dialog.dismiss();
			if (Property.RS == null || Property.RS.equals("")) {
				Toast.makeText(MobileGameRechargeMain.this, "网络连接异常", Toast.LENGTH_LONG).show();
				MobileGameRechargeMain.this.finish();
			} else {
				try {
					Log.d("22222222222222", "222222222222222222222222");
					JSONObject jsonObject = new JSONObject(Property.RS);
					Property.RETURNCODE_VALUE = jsonObject.getString("returnCode");
					Property.RETURNMSG_VALUE = jsonObject.getString("returnMsg");
					Property.PLUGINPUBLICKEY_VALUE = jsonObject.getString("pluginPublicKey");
					// The plugin public key is Base64-decoded here only to print it; the encoded
					// form stays in Property.PLUGINPUBLICKEY_VALUE.
					byte[] byteresult = Base64Utils.decode(Property.PLUGINPUBLICKEY_VALUE);
					String stringresult = new String(byteresult);
					System.out.println("解密后string公钥：" + "\n" + stringresult);
					if (Property.RETURNCODE_VALUE.equals("0000")) {
						Log.d("333333333333333333", "33333333333333333333");
						intents();
					} else {
						// The server's own returnMsg is shown to the user before the activity
						// closes.
						Toast.makeText(MobileGameRechargeMain.this, Property.RETURNMSG_VALUE, Toast.LENGTH_LONG).show();
						MobileGameRechargeMain.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MobileGameRechargeMain.this, "网络连接异常", Toast.LENGTH_LONG).show();
					MobileGameRechargeMain.this.finish();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Logging runs after both success and failure paths, once the reply text was
				// non-empty.
				System.out.println("解析：" + Property.RS);
				Log.i("returnCode", Property.RETURNCODE_VALUE);
				Log.i("returnMsg", Property.RETURNMSG_VALUE);
			}
		}
	}
}
