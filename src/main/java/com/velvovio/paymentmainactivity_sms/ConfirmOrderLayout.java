/*
 * Builds, entirely in code, the screen that shows an order for confirmation: an optional four-step
 * bar, a framed block of account, commodity, game name, provider and amount rows, a separate
 * service-phone row and a next button, all inside a vertical scroll view. The constructor reads
 * the order values from the supplied Bundle and fills every row except the service phone, which
 * stays empty until setText() copies PaymentActivity.contextnumber into it. Layout reads the
 * static PaymentActivity.ui_horizontal, and for the step bar also screenUnit, so both must be set
 * before construction. Clicks on the next button go to a ConfirmOrderClickListener built with this
 * layout.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ConfirmOrderLayout extends LinearLayout {

	/**
	 * Outermost vertical container and the only child added to this view; its single child is the
	 * scroll view.
	 */
	private LinearLayout contentLayout;
	private ScrollView scrollView;
	private LinearLayout infoLayout;
	private LinearLayout stepLayout;
	private Button nextButton;
	/**
	 * Package-visible; serves as the context and the resource source for every view built in the
	 * constructor.
	 */
	Activity activity;
	private Bundle bundle;
	
	private TextView accountValue;
	private TextView commodityValue;
	private TextView gameNameValue;
	private TextView providerValue;
	private TextView payMoneyValue;
	private TextView servicePhoneValue;
	/**
	 * Turns true once setText() has filled the service-phone row; nothing in this class sets it
	 * back to false.
	 */
	boolean textSet = false;
	
	/**
	 * Step-bar views, created only when PaymentActivity.ui_horizontal is false and left null
	 * otherwise.
	 */
	private ImageView stepOneImage;
	private TextView stepOneText;
	private ImageView stepTwoImage;
	private TextView stepTwoText;
	private ImageView stepThreeImage;
	private TextView stepThreeText;
	private ImageView stepFourImage;
	private TextView stepFourText;

	/**
	 * 确认支付订单布局
	 * 
	 * @param _activity
	 * @param bundle
	 */
	public ConfirmOrderLayout(Activity _activity, Bundle bundle) {
		super(_activity);

		this.activity = _activity;
		this.bundle = bundle;
		// 创建总布局
		contentLayout = new LinearLayout(activity);
		FrameLayout.LayoutParams contentLayoutParam = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// The horizontal UI gets a 10dp border on all four sides and no step bar; the other UI
		// gets the step bar and no padding.
		if(PaymentActivity.ui_horizontal){
			contentLayout.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10),
					DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10));			
		}
		contentLayout.setLayoutParams(contentLayoutParam);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// 设置可滚动范围
		scrollView = new ScrollView(activity);
		RelativeLayout.LayoutParams scrollViewParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		scrollViewParam.addRule(RelativeLayout.ABOVE, 10032);
		scrollViewParam.addRule(RelativeLayout.BELOW, 10001);
		scrollView.setLayoutParams(scrollViewParam);
		// 创建内容布局
		infoLayout = new LinearLayout(activity);
		FrameLayout.LayoutParams infoLayouParam = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		infoLayout.setLayoutParams(infoLayouParam);
		infoLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		// step
		if(!PaymentActivity.ui_horizontal){
			// The bar holds four equal columns: each step cell below has width 0 and weight 1, so
			// each takes a quarter of the row width.
			stepLayout = new LinearLayout(activity);			
			RelativeLayout.LayoutParams stepLayoutParam = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			stepLayoutParam.addRule(RelativeLayout.BELOW, 10001);
			stepLayout.setId(10025);
			stepLayoutParam.setMargins(0, DensityUtil.dipToPx(activity, 8), 10, DensityUtil.dipToPx(activity, 10));
			stepLayout.setLayoutParams(stepLayoutParam);
			
			RelativeLayout step1Layout = new RelativeLayout(activity);
			LinearLayout.LayoutParams step1LayoutParam = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			// Only the first cell has a 10dp bottom margin, which adds that space under the bar
			// because a wrap_content LinearLayout is as tall as its tallest child plus margins.
			step1LayoutParam.setMargins(0, 0, 0, DensityUtil.dipToPx(activity, 10));
			step1Layout.setLayoutParams(step1LayoutParam);
			
			stepOneImage = new ImageView(activity);
			stepOneImage.setScaleType(ScaleType.CENTER_INSIDE);
			// The id lets the caption be placed with RelativeLayout.BELOW inside the same cell;
			// each step image has its own id (10016, 10018, 10020, 10022) matched by its caption's
			// rule.
			stepOneImage.setId(10016);
			stepOneImage.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 8));
			// Image height is PaymentActivity.screenUnit cast to int, so any fraction of a pixel
			// is dropped, e.g. 45.8 gives 45.
			stepOneImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)PaymentActivity.screenUnit));
			// The first cell uses the left background, the two middle cells linkpay_step_main and
			// the last cell linkpay_step_right.
			stepOneImage.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_step_left", "drawable"));
			stepOneImage.setImageResource(ResourceTool.GetResourceId(activity, "linkpay_one_b", "drawable"));
				
			stepOneText = new TextView(activity);
			RelativeLayout.LayoutParams stepOneTextLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
			stepOneTextLayoutParam.addRule(RelativeLayout.BELOW, 10016);
			stepOneTextLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			stepOneText.setLayoutParams(stepOneTextLayoutParam);
		    stepOneText.setText(ResourceTool.GetResourceId(activity, "linkpay_step_1_text",
						"string"));
			stepOneText.setGravity(Gravity.CENTER_HORIZONTAL);
			// setTextSize without a unit is in sp, the same unit the rows below pass explicitly
			// with COMPLEX_UNIT_SP.
			stepOneText.setTextSize(12);
			// Only step one's caption is red; the other three captions use gray #646464, which
			// sets this step apart from the rest.
			stepOneText.setTextColor(Color.RED);
			
			step1Layout.addView(stepOneImage);
			step1Layout.addView(stepOneText);
			
			RelativeLayout step2Layout = new RelativeLayout(activity);
			LinearLayout.LayoutParams step2LayoutParam = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			step2Layout.setLayoutParams(step2LayoutParam);
			
			stepTwoImage = new ImageView(activity);
			stepTwoImage.setScaleType(ScaleType.CENTER_INSIDE);
			stepTwoImage.setId(10018);
			stepTwoImage.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 8));
			stepTwoImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)PaymentActivity.screenUnit));
			stepTwoImage.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_step_main", "drawable"));
			stepTwoImage.setImageResource(ResourceTool.GetResourceId(activity, "linkpay_two", "drawable"));
				
			stepTwoText = new TextView(activity);
			RelativeLayout.LayoutParams stepTwoTextLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			stepTwoTextLayoutParam.addRule(RelativeLayout.BELOW, 10018);
			stepTwoTextLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			stepTwoText.setLayoutParams(stepTwoTextLayoutParam);
				stepTwoText
						.setText(ResourceTool
								.GetResourceId(activity, "linkpay_step_2_text",
										"string"));
				stepTwoText.setGravity(Gravity.CENTER_HORIZONTAL);
				stepTwoText.setTextSize(12);
				stepTwoText.setTextColor(Color.parseColor("#646464"));
				
				step2Layout.addView(stepTwoImage);
				step2Layout.addView(stepTwoText);
				
				RelativeLayout  step3Layout = new RelativeLayout(activity);
				LinearLayout.LayoutParams step3LayoutParam = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				step3Layout.setLayoutParams(step3LayoutParam);
				
				
				stepThreeImage = new ImageView(activity);
				stepThreeImage.setScaleType(ScaleType.CENTER_INSIDE);
				stepThreeImage.setId(10020);
				stepThreeImage.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 8));
				stepThreeImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)PaymentActivity.screenUnit));
				stepThreeImage.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_step_main", "drawable"));
				stepThreeImage.setImageResource(ResourceTool.GetResourceId(activity, "linkpay_three", "drawable"));
					
				stepThreeText = new TextView(activity);
				RelativeLayout.LayoutParams stepThreeTextLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				stepThreeTextLayoutParam.addRule(RelativeLayout.BELOW, 10020);
				stepThreeTextLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
				stepThreeText.setLayoutParams(stepThreeTextLayoutParam);
					stepThreeText
							.setText(ResourceTool
									.GetResourceId(activity, "linkpay_step_3_text",
											"string"));
					stepThreeText.setGravity(Gravity.CENTER_HORIZONTAL);
					stepThreeText.setTextSize(12);
					stepThreeText.setTextColor(Color.parseColor("#646464"));

					step3Layout.addView(stepThreeImage);
					step3Layout.addView(stepThreeText);
					
					RelativeLayout step4Layout = new RelativeLayout(activity);
					LinearLayout.LayoutParams step4LayoutParam = new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1);
					step4Layout.setLayoutParams(step4LayoutParam);

					stepFourImage = new ImageView(activity);
					stepFourImage.setScaleType(ScaleType.CENTER_INSIDE);
					stepFourImage.setId(10022);
					stepFourImage.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 8));
					stepFourImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)PaymentActivity.screenUnit));
					stepFourImage.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_step_right", "drawable"));
					stepFourImage.setImageResource(ResourceTool.GetResourceId(activity, "linkpay_four", "drawable"));
						
					stepFourText = new TextView(activity);
					RelativeLayout.LayoutParams stepFourTextLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					stepFourTextLayoutParam.addRule(RelativeLayout.BELOW, 10022);
					stepFourTextLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
					stepFourText.setLayoutParams(stepFourTextLayoutParam);
						stepFourText
								.setText(ResourceTool
										.GetResourceId(activity, "linkpay_step_4_text",
												"string"));
						stepFourText.setTextSize(12);
						stepFourText.setTextColor(Color.parseColor("#646464"));
						
						step4Layout.addView(stepFourImage);
						step4Layout.addView(stepFourText);

			stepLayout.addView(step1Layout);
			stepLayout.addView(step2Layout);
			stepLayout.addView(step3Layout);
			stepLayout.addView(step4Layout);

			// The step bar becomes the first child of the scrolling content, so it scrolls
			// together with the rows below it.
			infoLayout.addView(stepLayout);
		}
		// 账号
		LinearLayout accountLayout = new LinearLayout(activity);
		// Each info row is a horizontal LinearLayout holding a wrap-content label from a string
		// resource, then a value TextView that fills the remaining width.
		accountLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 设置背景框
		accountLayout.setBackgroundResource(ResourceTool.GetResourceId(
				activity, "linkpay_shape_top", "drawable"));
		// 账号：text
		TextView tip = new TextView(activity);
		tip.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 设置账号：字样
		tip.setText(ResourceTool.GetResourceId(activity,
				"linkpay_charge_account", "string"));

		tip.setTextColor(Color.parseColor("#666666"));
		tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		accountLayout.addView(tip);
		// The value starts empty and is filled from the Bundle at the end of the constructor.
		accountValue = new TextView(activity);
		accountValue.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		accountValue.setTextColor(Color.parseColor("#666666"));
		accountValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

		accountLayout.addView(accountValue);
		// 布局1
		infoLayout.addView(accountLayout);

		// 商品名称
		LinearLayout itemNameLayout = new LinearLayout(activity);
		// One params object is shared by the commodity, game name, provider and amount rows; its
		// -2 top margin (raw pixels, not dp) pulls each of them up over the row above so the
		// stacked frames overlap slightly.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, -2, 0, 0);
		itemNameLayout.setLayoutParams(params);
		// The account row uses the top shape, the three middle rows the center shape and the
		// amount row the bottom shape; the service row below uses the plain shape.
		itemNameLayout.setBackgroundResource(ResourceTool.GetResourceId(
				activity, "linkpay_shape_center", "drawable"));
		tip = new TextView(activity);
		tip.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tip.setText(ResourceTool.GetResourceId(activity,
				"linkpay_commodity_name", "string"));
		tip.setTextColor(Color.parseColor("#666666"));
		tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		itemNameLayout.addView(tip);
		commodityValue = new TextView(activity);
		commodityValue.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		commodityValue.setTextColor(Color.parseColor("#666666"));
		commodityValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		itemNameLayout.addView(commodityValue);
		// 布局2
		infoLayout.addView(itemNameLayout);
		// 游戏名称
		LinearLayout gameNameLayout = new LinearLayout(activity);
		gameNameLayout.setLayoutParams(params);
		gameNameLayout.setBackgroundResource(ResourceTool.GetResourceId(
				activity, "linkpay_shape_center", "drawable"));
		tip = new TextView(activity);
		tip.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tip.setText(ResourceTool.GetResourceId(activity,
				"linkpay_game_name", "string"));
		tip.setTextColor(Color.parseColor("#666666"));
		tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		gameNameLayout.addView(tip);
		gameNameValue = new TextView(activity);
		gameNameValue.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		gameNameValue.setTextColor(Color.parseColor("#666666"));
		gameNameValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		gameNameLayout.addView(gameNameValue);
		// 布局3
		infoLayout.addView(gameNameLayout);
		// 游戏商
		LinearLayout companyLayout = new LinearLayout(activity);
		companyLayout.setLayoutParams(params);
		companyLayout.setBackgroundResource(ResourceTool.GetResourceId(
				activity, "linkpay_shape_center", "drawable"));
		tip = new TextView(activity);
		tip.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tip.setText(ResourceTool.GetResourceId(activity,
				"linkpay_game_provider", "string"));
		tip.setTextColor(Color.parseColor("#666666"));
		tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		companyLayout.addView(tip);
		providerValue = new TextView(activity);
		providerValue.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		providerValue.setTextColor(Color.parseColor("#666666"));
		providerValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		companyLayout.addView(providerValue);
		// 布局4
		infoLayout.addView(companyLayout);
		// 支付金额
		LinearLayout moneyLayout = new LinearLayout(activity);
		moneyLayout.setLayoutParams(params);
		moneyLayout.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_shape_bottom", "drawable"));
		tip = new TextView(activity);
		tip.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tip.setText(ResourceTool.GetResourceId(activity,
				"linkpay_paymoney", "string"));
		// Both the amount label and its value are orange #ff6600, while every other row uses gray
		// #666666.
		tip.setTextColor(Color.parseColor("#ff6600"));
		tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		moneyLayout.addView(tip);
		payMoneyValue = new TextView(activity);
		payMoneyValue.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		payMoneyValue.setTextColor(Color.parseColor("#ff6600"));
		payMoneyValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		moneyLayout.addView(payMoneyValue);
		// 布局5
		infoLayout.addView(moneyLayout);
		// 客服热线
		LinearLayout serviceLayout = new LinearLayout(activity);
		// A new object is needed here because the four rows above still hold the shared params, so
		// changing its margins would move them too; this one sets the service row 10dp below the
		// block.
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
		serviceLayout.setLayoutParams(params);
		serviceLayout.setBackgroundResource(ResourceTool.GetResourceId(
				activity, "linkpay_shape", "drawable"));
		tip = new TextView(activity);
		tip.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tip.setText(ResourceTool.GetResourceId(activity,
				"linkpay_service_phone", "string"));
		tip.setTextColor(Color.parseColor("#666666"));
		tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		serviceLayout.addView(tip);
		// Stays empty until setText() runs.
		servicePhoneValue = new TextView(activity);
		servicePhoneValue.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		servicePhoneValue.setTextColor(Color.parseColor("#666666"));
		servicePhoneValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		serviceLayout.addView(servicePhoneValue);
		// 布局6
		infoLayout.addView(serviceLayout);

		// 下一步
		nextButton = new Button(activity);
		// Full width with a fixed 50dp height and 10dp of space above it.
		LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				DensityUtil.dipToPx(activity, 50));
		buttonLayoutParam.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
		nextButton.setLayoutParams(buttonLayoutParam);
		nextButton.setBackgroundResource(ResourceTool.GetResourceId(activity,
				"linkpay_paymentbutton_selector", "drawable"));
		nextButton.setText(ResourceTool.GetResourceId(activity,
				"linkpay_next_step", "string"));
		nextButton.setTextColor(Color.WHITE);
		nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		infoLayout.addView(nextButton);

		// Only infoLayout goes into the ScrollView, which takes a single direct child.
		scrollView.addView(infoLayout);
		contentLayout.addView(scrollView);
		// 添加总view
		addView(contentLayout);
		// 设置监听
		nextButton.setOnClickListener(new ConfirmOrderClickListener(this));

		// Bundle strings go in unchanged; a missing key yields null, which a TextView shows as
		// empty text.
		accountValue.setText(bundle.getString("customer"));// 游戏账号
		commodityValue.setText(bundle.getString("softgood"));// 商品名称
		gameNameValue.setText(bundle.getString("gamename"));// 游戏名称
		providerValue.setText(bundle.getString("company"));// 游戏供应商
		// 充值金额（分转换为元）
		double money = Integer.valueOf(bundle.getString("money")) / 100.0;// 需要支付的金额
		payMoneyValue.setText(money
				+ _activity.getResources().getString(
						ResourceTool.GetResourceId(activity, "linkpay_yuan",
								"string")));
	}

	/**
	 * 信息加载后；调用
	 */
	protected void setText() {
		// Reads the static value at the moment of the call, so a later change to contextnumber
		// only shows after another call.
		servicePhoneValue.setText(PaymentActivity.contextnumber);
		textSet = true;
	}
}
