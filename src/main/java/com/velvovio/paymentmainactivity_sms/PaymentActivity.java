/*
 * Runs a carrier-billing payment screen whose content area switches between an order-confirmation
 * view, an SMS-payment view and a charge-success view. onCreate builds the whole view tree in
 * code, adding a four-step sidebar only when the "ui_horizontal" extra is true, then reads a
 * channel id from manifest metadata. If the id is empty it shows an exit dialog; otherwise it
 * resets the shared static payment state, shows the confirmation view, registers a broadcast
 * receiver and starts a background task behind a progress dialog. The static show helpers take the
 * activity instance and replace the single child of contentFrame; the stepped ones also restyle
 * the sidebar rows. Most payment state is static, so it is shared by every instance in the process
 * and lasts between launches until onCreate resets it.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class PaymentActivity extends Activity{

	protected final static String SDK_VERSION ="2";
	
	/**
	 * Payment-type flag values; the show helpers take one as payFlag.
	 */
	protected static final int CHINAUNICOMSMSFLAG = 1;
	protected static final int SHENZHOUFUFLAG = 2;
	protected static final int ZHIFUBAOFLAG = 3;
	protected static final int WOBIFALG = 4;
	protected static final int CAIFUTONGFLAG = 5;
	
	
	protected final static String PAYMENT_PLAYERID = "payment_playerid";
	protected final static String PAYMENT_PLAYERSI = "payment_playersi";
	
	protected static final int YEEPAYREQUESTCODE = 200;
	/**
	 * Message returned to the caller under the "errorstr" extra when the back key closes the
	 * screen; onCreate sets it to the "no payment" text on each launch with a valid channel.
	 */
	protected static String errorstr="";
	/**
	 * Created in onCreate and handed to UiFunctions.startWaitDialog just before the goods-info
	 * thread starts.
	 */
	ProgressDialog waitDialog;
	String availablePayType = "";
	String extraInfo = "";
	
	protected static String static_goodid = "";
	/**
	 * Value returned under the "result" extra; it starts at RESULT_FIRST_USER and is reset to it
	 * in onCreate, because a static keeps the previous launch's value otherwise.
	 */
	protected static int paymentResult = Activity.RESULT_FIRST_USER;
	/**
	 * Filled from getSoftChannel in onCreate; an empty string means the manifest channel was
	 * missing or malformed.
	 */
	public static String channelid;
	protected static boolean IsUnicomSIM = true;
	/**
	 * While true, the back key opens the timeout dialog instead of returning a result.
	 */
	protected static boolean IsTimeOut = false;// 是否超时
	protected static String smspaymentid = "";
	protected static String szpaymentid = "";// 神州付支付ID
	protected static String yeeaymentid = "";// 易宝支付ID
	/**
	 * The "1" initializers take effect only once per class load; each valid launch overwrites both
	 * with "" in onCreate.
	 */
	protected static String szoperationresult = "1";
	protected static String smsoperationresult = "1";
	protected static String payment_playerid = "";
	protected static String contextnumber = "";
	protected static String smsgoodexpand = "";
	protected static String smsCode = "";
	protected static String szfCode = "";
	protected static String zfbCode = "";
	protected static String wobiCode = "";

	ConfirmOrderLayout confirmOrderLayout;
	ChinaunicomSMSPaymentLayout smsPaymentLayout;
	ChargeSuccessLayout chargeSuccessLayout;
	GetSMSErrorLayout smsErrorLayout;

	/**
	 * Chosen from the launch extras, default false; it decides whether the sidebar and its row,
	 * icon, indicator and text fields are built at all.
	 */
	public static boolean ui_horizontal;
	
	/**
	 * Registered in registerBoradcastReceiver only on the valid-channel path, and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver actionReceiver = new PaymentResultReceiver(this);

	Runnable smsResultRun = new CheckRandomTask(this);

	Runnable chargeCheckRun = new ReportFailedTask(this);

	// 开启线程获取道具信息，等待道具信息
	protected Runnable mCheckGoodRun = new PaymentInfoTask(this);

	int pollCount = 0;
	/**
	 * Starts true, so the back key returns the result at once; while false, the back key asks
	 * first through showExitResultDialog.
	 */
	boolean resultReady = true;

	private RelativeLayout rootLayout;
	private TextView backButton;
	Bundle extras;
	/**
	 * One eighth of the screen width from PhoneBaseUtil, for example 720 gives 90; static, so
	 * every user reads the value from the latest onCreate.
	 */
	static float screenUnit=0;

	TextView achieveText, chargeOperatingText, chargeStyleText, confirmOrderText;
	
	LinearLayout confirmOrderRow, chargeStyleRow, chargeOperatingRow, achieveChargeRow;
	ImageView  confirmOrderIcon, chargeStyleIcon, chargeOperatingIcon, achieveChargeIcon;
	ImageView confirmOrderIndicator, chargeStyleIndicator, chargeOperatingIndicator, achieveChargeIndicator;
	FrameLayout contentFrame;

	Handler uiHandler = new PaymentHandler(this);

	/**
	 * Builds a prompt whose positive button uses PayFailedRetryClickListener and whose negative
	 * button only dismisses it. The show call is skipped while the activity is finishing, since a
	 * dialog cannot be attached to a window that is going away.
	 */
	final void showTimeoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(ResourceTool.GetResourceId(this, "linkpay_prompt",
				"string"));
		builder.setMessage(ResourceTool.GetResourceId(this,
				"linkpay_sms_timeout_dialog_message", "string"));

		builder.setPositiveButton(
				ResourceTool.GetResourceId(this, "linkpay_exit", "string"),
				new PayFailedRetryClickListener(this));

		builder.setNegativeButton(
				ResourceTool.GetResourceId(this, "linkpay_cancel", "string"),
				new ConfirmDismissClickListener());

		AlertDialog dialog = builder.create();
		if (!this.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Same pattern as showTimeoutDialog but with the "exit and get result" message and
	 * PayFailedConfirmClickListener, used from the back key while resultReady is false.
	 */
	final void showExitResultDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(ResourceTool.GetResourceId(this, "linkpay_prompt",
				"string"));
		builder.setMessage(ResourceTool.GetResourceId(this,
				"linkpay_sms_exit_getresult_dialog_message", "string"));
		builder.setPositiveButton(
				ResourceTool.GetResourceId(this, "linkpay_exit", "string"),
				new PayFailedConfirmClickListener(this));
		builder.setNegativeButton(
				ResourceTool.GetResourceId(this, "linkpay_cancel", "string"),
				new DismissDialogListener());

		AlertDialog dialog = builder.create();
		if (!this.isFinishing()) {
			dialog.show();
		}
	}

	// 显示短信支付界面，并将左侧步骤栏切换到第三步
	static void showSmsPaymentWithSteps(PaymentActivity activity, int payFlag) {
		// Each call builds a new SMS layout from the launch extras and makes it the only child of
		// contentFrame. The sidebar updates run in two passes: the first marks step one done and
		// step two current, and the second at once moves the highlight to step three. The net
		// result is steps one and two showing the "over" icon, step three with a visible
		// indicator, highlighted background and white text, and every other label grey. The
		// sidebar fields are assigned only in the horizontal branch of onCreate, so this variant
		// needs ui_horizontal to be true.
		activity.smsPaymentLayout = new ChinaunicomSMSPaymentLayout(activity, activity.extras);
		activity.contentFrame.removeAllViews();
		activity.contentFrame.addView(activity.smsPaymentLayout);
		activity.confirmOrderIndicator.setVisibility(View.INVISIBLE);
		activity.confirmOrderIcon.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_over", "drawable"));
		activity.chargeStyleIndicator.setVisibility(View.VISIBLE);
		activity.chargeStyleIcon.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_two_b", "drawable"));
		activity.chargeStyleRow.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_lest_b", "drawable"));
		activity.confirmOrderRow.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_lest", "drawable"));
		activity.chargeStyleText.setTextColor(Color.WHITE);
		activity.chargeOperatingText.setTextColor(Color.parseColor("#646464"));
		activity.achieveText.setTextColor(Color.parseColor("#646464"));
		activity.confirmOrderText.setTextColor(Color.parseColor("#646464"));
		// Undoes the step-two highlight just applied, so step two ends as completed rather than
		// current.
		activity.chargeStyleIndicator.setVisibility(View.INVISIBLE);
		activity.chargeStyleIcon.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_over", "drawable"));
		activity.chargeOperatingIndicator.setVisibility(View.VISIBLE);
		activity.chargeOperatingIcon.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_three_b", "drawable"));
		activity.chargeStyleRow.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_lest", "drawable"));
		activity.chargeOperatingRow.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_lest_b", "drawable"));
		activity.achieveChargeRow.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_lest", "drawable"));
		activity.chargeStyleText.setTextColor(Color.parseColor("#646464"));
		activity.chargeOperatingText.setTextColor(Color.WHITE);
		activity.achieveText.setTextColor(Color.parseColor("#646464"));
		activity.confirmOrderText.setTextColor(Color.parseColor("#646464"));
	}

	// 显示短信支付界面（竖屏，无步骤栏）
	static void showSmsPayment(PaymentActivity activity, int payFlag) {
		// Clearing first keeps contentFrame holding one child, so the new SMS view does not stack
		// over the confirmation view.
		activity.smsPaymentLayout = new ChinaunicomSMSPaymentLayout(activity, activity.extras);
		activity.contentFrame.removeAllViews();
		activity.contentFrame.addView(activity.smsPaymentLayout);
	}

	// 显示充值成功界面，并将左侧步骤栏切换到第四步
	static void showChargeSuccessWithSteps(PaymentActivity activity) {
		// Moves the highlight from step three to step four. It does not touch the step-one row or
		// the step-two icon, so it relies on showSmsPaymentWithSteps having already marked them
		// done. Like that method, it needs the sidebar that only the horizontal layout creates.
		activity.chargeSuccessLayout = new ChargeSuccessLayout(activity);
		activity.contentFrame.removeAllViews();
		activity.contentFrame.addView(activity.chargeSuccessLayout);
		activity.chargeOperatingIndicator.setVisibility(View.INVISIBLE);
		activity.chargeOperatingIcon.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_over", "drawable"));
		activity.achieveChargeIndicator.setVisibility(View.VISIBLE);
		activity.achieveChargeIcon.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_four_b", "drawable"));
		activity.chargeStyleRow.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_lest", "drawable"));
		activity.achieveChargeRow.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_lest_b", "drawable"));
		activity.chargeOperatingRow.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_lest", "drawable"));
		activity.chargeStyleText.setTextColor(Color.parseColor("#646464"));
		activity.chargeOperatingText.setTextColor(Color.parseColor("#646464"));
		activity.achieveText.setTextColor(Color.WHITE);
		activity.confirmOrderText.setTextColor(Color.parseColor("#646464"));
	}

	// 显示充值成功界面（竖屏，无步骤栏）
	static void showChargeSuccess(PaymentActivity activity) {
		// Swaps contentFrame's child for a new success view and leaves the rest of the screen as
		// it is.
		activity.chargeSuccessLayout = new ChargeSuccessLayout(activity);
		activity.contentFrame.removeAllViews();
		activity.contentFrame.addView(activity.chargeSuccessLayout);
	}
	
	/**
	 * 获取频道号的函数
	 */
	public String getSoftChannel() {
		// This local shadows the static channelid; onCreate stores the return value into the
		// static itself.
		String channelid = "";
		PackageManager pm = getPackageManager();
		ApplicationInfo appInfo;
		try {
			String pkgName = getPackageName();
			appInfo = pm.getApplicationInfo(pkgName,
					PackageManager.GET_META_DATA);
			// Bundle.getString returns null when the meta-data value is not a string, for example
			// a purely numeric value the manifest stores as an integer, and that case yields "". A
			// missing metaData bundle throws inside the try, is caught, and also yields "".
			String value = appInfo.metaData.getString("CHINA_UNICOM_MOBILE_CHANNEL");
			// Only a four-character value is accepted, and every "U" in it is removed, so "U123"
			// gives "123" and "1234" stays "1234"; any other length gives "".
			if (value != null && value.length() == 4) {
				channelid = value.toString().replace("U", "");
			} else {
				channelid = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channelid;
	}
	
	
	/**
	 * Builds the UI, then checks the channel. With an empty channel it shows an exit dialog and
	 * returns before any state reset, listener, receiver or thread is set up. Otherwise it resets
	 * the static state, shows the confirmation view, registers the receiver and starts
	 * mCheckGoodRun behind a progress dialog.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which runs later in this
		// method.
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		screenUnit = PhoneBaseUtil.getScreenWidth(this)/8;

		rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		rootLayout.setBackgroundResource(ResourceTool.GetResourceId(this,
				"linkpay_background_xml", "drawable"));
		// The launching intent must carry an extras bundle, because it is read directly on the
		// next line and later passed to the content layouts.
		extras = getIntent().getExtras();
		
		ui_horizontal = extras.getBoolean("ui_horizontal", false);
		// Horizontal layout: a header, a title bar below it, then a row holding the step sidebar,
		// a divider and contentFrame.
		if(ui_horizontal){
			// 头部的布局
			LinearLayout header = new LinearLayout(this);
			LayoutParams headerParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					DensityUtil.dipToPx(this,55));
			headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			header.setLayoutParams(headerParams);
			header.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_header", "drawable"));
			header.setGravity(Gravity.CENTER);
			// Ids 1000 and 1001 let the RelativeLayout rules stack the title under the header and
			// the content under the title; the portrait branch uses its own 10000-range ids, and
			// only one branch runs.
			header.setId(1000);

			ImageView chinaunicomLogo = new ImageView(this);
			chinaunicomLogo.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,200),
					DensityUtil.dipToPx(this,40)));
			chinaunicomLogo.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_chinaunicom_logo", "drawable"));
			header.addView(chinaunicomLogo);
			rootLayout.addView(header);
			
			//标题布局
			RelativeLayout title = new RelativeLayout(this);
			LayoutParams titleParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					DensityUtil.dipToPx(this,40));
			titleParams.addRule(RelativeLayout.BELOW, 1000);
			title.setLayoutParams(titleParams);
			title.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_title", "drawable"));
			title.setId(1001);
			
			backButton = new TextView(this);
			LayoutParams buttonParams = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this,55),
					DensityUtil.dipToPx(this,30));
			buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
			
			buttonParams.setMargins(DensityUtil.dipToPx(this,10), 0, 0, 0);
			backButton.setLayoutParams(buttonParams);
			backButton.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_backbutton_selector", "drawable"));
			backButton
					.setPadding(DensityUtil.dipToPx(this,5), 0, 0, 0);
			backButton.setGravity(Gravity.CENTER);
			backButton.setText(ResourceTool.GetResourceId(this, "linkpay_exit",
					"string"));
			backButton.setTextColor(Color.WHITE);
			backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			title.addView(backButton);
			
			LinearLayout layout = new LinearLayout(this);
			// This layout fills the whole title bar, so the icon and label are centred across its
			// full width while the back button sits over its left edge.
			layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			layout.setGravity(Gravity.CENTER);
	
			ImageView icon = new ImageView(this);
			icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,30),
					DensityUtil.dipToPx(this,30)));
			icon.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_icon", "drawable"));
			layout.addView(icon);
			
			TextView mcallspay = new TextView(this);
			LinearLayout.LayoutParams mcallspayParams= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mcallspayParams.setMargins(DensityUtil.dipToPx(this,5), 0, 0, 0);
			mcallspay.setLayoutParams(mcallspayParams);
			mcallspay.setText(ResourceTool.GetResourceId(this,
					"linkpay_mobile_calls_pay", "string"));
			mcallspay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			mcallspay.setTextColor(Color.parseColor("#666666"));
			layout.addView(mcallspay);
	
			title.addView(layout);
			rootLayout.addView(title);
			
			LinearLayout contentRoot = new LinearLayout(this);
			RelativeLayout.LayoutParams contentRootParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contentRootParams.addRule(RelativeLayout.BELOW, 1001);
			contentRoot.setLayoutParams(contentRootParams);
			
			LinearLayout contentRoot_left = new LinearLayout(this);
			// Fixed 170dp column holding four 40dp step rows, each made of an indicator strip, a
			// numbered icon and a label.
			contentRoot_left.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,170), LayoutParams.MATCH_PARENT));
			contentRoot_left.setBackgroundColor(Color.parseColor("#e7e7e7"));
			contentRoot_left.setOrientation(LinearLayout.VERTICAL);

			//第一步提示栏
			confirmOrderRow = new LinearLayout(this);
			confirmOrderRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(this,40)));
			confirmOrderRow.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_lest_b", "drawable"));
			confirmOrderRow.setGravity(Gravity.CENTER);

			confirmOrderIndicator = new ImageView(this);
			confirmOrderIndicator.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,5), LayoutParams.MATCH_PARENT));
			confirmOrderIndicator.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_xuanzhong", "drawable"));
			confirmOrderRow.addView(confirmOrderIndicator);			
			
			confirmOrderIcon = new ImageView(this);
			confirmOrderIcon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,30),
					DensityUtil.dipToPx(this,30)));
			confirmOrderIcon.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_one_b", "drawable"));
			confirmOrderRow.addView(confirmOrderIcon);			
			
			confirmOrderText = new TextView(this);
			confirmOrderText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			confirmOrderText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			confirmOrderText.setText(ResourceTool.GetResourceId(this, "linkpay_confirm_order", "string"));
			// Red is used only in this initial state; the show helpers recolour the current step
			// white and the other steps grey.
			confirmOrderText.setTextColor(Color.RED);
			confirmOrderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			confirmOrderRow.addView(confirmOrderText);			
			
			contentRoot_left.addView(confirmOrderRow);

			//第二步提示栏
			chargeStyleRow = new LinearLayout(this);
			chargeStyleRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(this,40)));
			chargeStyleRow.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_lest", "drawable"));
			chargeStyleRow.setGravity(Gravity.CENTER);

			chargeStyleIndicator = new ImageView(this);
			chargeStyleIndicator.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,5), LayoutParams.MATCH_PARENT));
			chargeStyleIndicator.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_xuanzhong", "drawable"));
			chargeStyleIndicator.setVisibility(View.INVISIBLE);
			chargeStyleRow.addView(chargeStyleIndicator);			
			
			chargeStyleIcon = new ImageView(this);
			chargeStyleIcon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,30),
					DensityUtil.dipToPx(this,30)));
			chargeStyleIcon.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_two", "drawable"));
			chargeStyleRow.addView(chargeStyleIcon);			
			
			chargeStyleText = new TextView(this);
			chargeStyleText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			chargeStyleText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			chargeStyleText.setText(ResourceTool.GetResourceId(this, "linkpay_choice_charge_style_left", "string"));
			chargeStyleText.setTextColor(Color.BLACK);
			chargeStyleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			chargeStyleRow.addView(chargeStyleText);			
			
			contentRoot_left.addView(chargeStyleRow);

			//第三步提示栏
			chargeOperatingRow = new LinearLayout(this);
			chargeOperatingRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(this,40)));
			chargeOperatingRow.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_lest", "drawable"));
			chargeOperatingRow.setGravity(Gravity.CENTER);

			chargeOperatingIndicator = new ImageView(this);
			chargeOperatingIndicator.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,5), LayoutParams.MATCH_PARENT));
			chargeOperatingIndicator.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_xuanzhong", "drawable"));
			chargeOperatingIndicator.setVisibility(View.INVISIBLE);
			chargeOperatingRow.addView(chargeOperatingIndicator);			
			
			chargeOperatingIcon = new ImageView(this);
			chargeOperatingIcon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,30),
					DensityUtil.dipToPx(this,30)));
			chargeOperatingIcon.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_three", "drawable"));
			chargeOperatingRow.addView(chargeOperatingIcon);			
			
			chargeOperatingText = new TextView(this);
			chargeOperatingText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			chargeOperatingText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			chargeOperatingText.setText(ResourceTool.GetResourceId(this, "linkpay_charge_operating", "string"));
			chargeOperatingText.setTextColor(Color.BLACK);
			chargeOperatingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			chargeOperatingRow.addView(chargeOperatingText);			
			
			contentRoot_left.addView(chargeOperatingRow);
			
			//第四步提示栏
			achieveChargeRow = new LinearLayout(this);
			achieveChargeRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(this,40)));
			achieveChargeRow.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_lest", "drawable"));
			achieveChargeRow.setGravity(Gravity.CENTER);

			achieveChargeIndicator = new ImageView(this);
			achieveChargeIndicator.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,5), LayoutParams.MATCH_PARENT));
			achieveChargeIndicator.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_xuanzhong", "drawable"));
			achieveChargeIndicator.setVisibility(View.INVISIBLE);
			achieveChargeRow.addView(achieveChargeIndicator);			
			
			achieveChargeIcon = new ImageView(this);
			achieveChargeIcon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,30),
					DensityUtil.dipToPx(this,30)));
			achieveChargeIcon.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_four", "drawable"));
			achieveChargeRow.addView(achieveChargeIcon);			
			
			achieveText = new TextView(this);
			achieveText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			achieveText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			achieveText.setText(ResourceTool.GetResourceId(this, "linkpay_achieve_charge", "string"));
			achieveText.setTextColor(Color.BLACK);
			achieveText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			achieveChargeRow.addView(achieveText);			
			
			contentRoot_left.addView(achieveChargeRow);
			
			
			contentRoot.addView(contentRoot_left);
			
			//中间分隔栏
			ImageView divider = new ImageView(this);
			divider.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,2), LayoutParams.MATCH_PARENT));
			divider.setBackgroundColor(Color.parseColor("#8a8a8a"));
			contentRoot.addView(divider);
			
			//主体内容栏
			contentFrame = new FrameLayout(this);
			contentFrame.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			contentRoot.addView(contentFrame);
			
			rootLayout.addView(contentRoot);
			
			// Added after contentRoot, so it is drawn on top of it; both are placed just below the
			// title bar.
			ImageView shadow = new ImageView(this);
			LayoutParams shadowParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					DensityUtil.dipToPx(this,6));
			shadowParams.addRule(RelativeLayout.BELOW, 1001);
			shadow.setLayoutParams(shadowParams);
			shadow.setBackgroundResource(ResourceTool.GetResourceId(this,
					"linkpay_shadow", "drawable"));
			
			rootLayout.addView(shadow);
		}
		else{
		// 头部的布局
		LinearLayout header = new LinearLayout(this);
		LayoutParams headerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				DensityUtil.dipToPx(this,55));
		headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		header.setLayoutParams(headerParams);
		header.setBackgroundResource(ResourceTool.GetResourceId(this,
				"linkpay_header", "drawable"));
		header.setGravity(Gravity.CENTER);
		header.setId(10000);

		ImageView chinaunicomLogo = new ImageView(this);
		chinaunicomLogo.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,200),
				DensityUtil.dipToPx(this,40)));
		chinaunicomLogo.setBackgroundResource(ResourceTool.GetResourceId(this,
				"linkpay_chinaunicom_logo", "drawable"));
		header.addView(chinaunicomLogo);
		rootLayout.addView(header);
		
		//标题布局
		RelativeLayout title = new RelativeLayout(this);
		LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				DensityUtil.dipToPx(this,40));
		titleParams.addRule(RelativeLayout.BELOW, 10000);
		title.setLayoutParams(titleParams);
		title.setBackgroundResource(ResourceTool.GetResourceId(this,
				"linkpay_title2", "drawable"));
		title.setId(10001);
		
		backButton = new TextView(this);
		LayoutParams buttonParams = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this,55),
				DensityUtil.dipToPx(this,30));
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);

		buttonParams.setMargins(DensityUtil.dipToPx(this,10), 0, DensityUtil.dipToPx(this,15), 0);
		backButton.setLayoutParams(buttonParams);
		backButton.setBackgroundResource(ResourceTool.GetResourceId(this,
				"linkpay_backbutton_selector", "drawable"));
		backButton
				.setPadding(DensityUtil.dipToPx(this,5), 0, 0, 0);
		backButton.setGravity(Gravity.CENTER);
		backButton.setText(ResourceTool.GetResourceId(this, "linkpay_exit",
				"string"));
		backButton.setTextColor(Color.WHITE);
		backButton.setId(10030);
		backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title.addView(backButton);
		
		LinearLayout layout = new LinearLayout(this);
		LayoutParams mcallspaylayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Places the icon and label just after the back button, whose 15dp right margin sets the
		// gap between them.
		mcallspaylayoutParams.addRule(RelativeLayout.RIGHT_OF, 10030);
		layout.setLayoutParams(mcallspaylayoutParams);
		layout.setGravity(Gravity.CENTER);

		ImageView icon = new ImageView(this);
		icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this,30),
				DensityUtil.dipToPx(this,30)));
		icon.setBackgroundResource(ResourceTool.GetResourceId(this,
				"linkpay_icon", "drawable"));
		layout.addView(icon);
		
		TextView mcallspay = new TextView(this);
		LinearLayout.LayoutParams mcallspayParams= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mcallspayParams.setMargins(DensityUtil.dipToPx(this,5), 0, 0, 0);
		mcallspay.setLayoutParams(mcallspayParams);
		mcallspay.setText(ResourceTool.GetResourceId(this,
				"linkpay_mobile_calls_pay", "string"));
		mcallspay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mcallspay.setTextColor(Color.parseColor("#666666"));
		layout.addView(mcallspay);

		title.addView(layout);
		rootLayout.addView(title);
	
		
		contentFrame = new FrameLayout(this);
		RelativeLayout.LayoutParams contentframeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		contentframeParams.setMargins(DensityUtil.dipToPx(this,5), DensityUtil.dipToPx(this,5), DensityUtil.dipToPx(this,5), DensityUtil.dipToPx(this,5));
		contentFrame.setBackgroundResource(ResourceTool.GetResourceId(this,
				"linkpay_background_xml", "drawable"));
		contentFrame.setLayoutParams(contentframeParams);
		contentframeParams.addRule(RelativeLayout.ABOVE, 10031);
		contentframeParams.addRule(RelativeLayout.BELOW, 10001);
		contentFrame.setId(10026);
		
		TextView copyright = new TextView(this);
		LayoutParams copyrightParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		copyrightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		copyrightParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		copyright.setText(ResourceTool.GetResourceId(this, "linkpay_copyright",
				"string"));
		copyright.setLayoutParams(copyrightParams);
		// The single-argument setTextSize uses scaled-pixel units.
		copyright.setTextSize(14.0f);
		copyright.setId(10031);
		rootLayout.addView(contentFrame);
		rootLayout.addView(copyright);
		
		}

		setContentView(rootLayout);

		channelid = getSoftChannel();
		// On this path the receiver is never registered, so the unregister call in onDestroy
		// throws and is caught there. The back button also gets no click listener here.
		if (channelid.equals("")) {
			String message = getResources().getString(
					ResourceTool.GetResourceId(this,
							"linkpay_wrong_channelid", "string"));
			UiFunctions.exitDialog(this, message, null);
			return;
		} else {
			// Every static below is cleared here because statics keep the previous payment's ids
			// and results for as long as the process lives.
			errorstr = getResources().getString(
					ResourceTool.GetResourceId(this,
							"linkpay_no_payment", "string"));
			paymentResult =Activity.RESULT_FIRST_USER;
			IsUnicomSIM = true;
			IsTimeOut = false;
			smspaymentid = "";
			szpaymentid = "";
			yeeaymentid = "";
			szoperationresult = "";
			smsoperationresult = "";
			contextnumber = "";
			backButton.setOnClickListener(new PaymentButtonClickListener(this));
			confirmOrderLayout = new ConfirmOrderLayout(this,extras);
			contentFrame.addView(confirmOrderLayout);
			// The permission argument means only senders holding
			// "<package>.permission.PAYMENT_VIEW" can deliver these actions; with no handler
			// given, onReceive runs on the main thread.
			registerBoradcastReceiver();
			// Shown before the thread starts, so the dialog is already up when the goods-info task
			// begins.
			waitDialog = new ProgressDialog(this);
			System.out.println("show dialog");
			String message = getResources().getString(
					ResourceTool.GetResourceId(this,
							"linkpay_waiting_detail_a", "string"));
			UiFunctions.startWaitDialog(message, waitDialog, this);
			new Thread(mCheckGoodRun).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The catch covers launches that returned early with a bad channel, where the receiver was
		// never registered and unregisterReceiver throws IllegalArgumentException.
		try {
			unregisterReceiver(actionReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles back in three ways: during a timeout it shows the timeout dialog; when resultReady
	 * is true it finishes with the result; otherwise it asks through showExitResultDialog.
	 * Returning true consumes the key, so the default back handling never finishes the activity on
	 * its own. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (IsTimeOut) {
				showTimeoutDialog();
			} else {
				if (resultReady) {
					Intent i = new Intent();
					i.putExtra("result", paymentResult);
					i.putExtra("errorstr", errorstr);
					// The result code is always 1000; the real outcome travels in the "result"
					// extra, which is RESULT_FIRST_USER (1) unless other code has changed
					// paymentResult.
					this.setResult(1000, i);
					this.finish();
				} else {
					showExitResultDialog();
				}
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Listens for five custom actions that drive view changes and SMS-result errors. It is called
	 * once from onCreate and paired with the unregister call in onDestroy.
	 */
	protected void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("remove_confirmorder_view");
		myIntentFilter.addAction("remove_chargetype_view");
		myIntentFilter.addAction("remove_brirolix_view");
		myIntentFilter.addAction("remove_chargesuccess_view");
		myIntentFilter.addAction("get_smsresult_error");
		this.registerReceiver(actionReceiver, myIntentFilter, getPackageName() + ".permission.PAYMENT_VIEW", null);
	}

	/**
	 * Sends through the default SmsManager to the literal destination "sms_payment_unicom", with
	 * no sent or delivery PendingIntents, so this call gives the caller no report of whether the
	 * message went out; the app needs the SEND_SMS permission.
	 */
	public void sendSMS(String smsContent) {
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage("sms_payment_unicom", null,
				smsContent, null, null);
	}
}
