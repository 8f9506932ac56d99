/*
 * Runs the operator SMS payment screens end to end. PaymentActivity is started with the extras the
 * game's pay call uses, and the phone is bound by an SMS, by a stored binding, or by typing the
 * number and a code. The pay SMS is then sent, and the result code and "result" extra returned to
 * the caller are checked. setUp sets the SIM operator, the subscriber id and a running task with
 * PaymentActivity on top. tearDown restores the static SMS timeout and the page state that single
 * tests change. The tests move the flow on by setting StandIn state under keys built from
 * UnicomSms prefixes, and read generated codes from the same state.
 */
package com.velvovio.paymentmainactivity_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovex.Await;
import com.elnovex.Views;
import com.elnovex.standin.StandIn;
import com.elnovex.standin.UnicomSms;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnicomSmsPayTest {

	/**
	 * Matches the subscriber id given to the TelephonyManager; a stored binding must carry this
	 * value for the bound-phone test to skip the SMS.
	 */
	private static final String IMSI = "460011234567890";
	private static final String PHONE = "18612345678";

	private Context context;

	@Before
	public void setUp() {
		StandIn.start();
		context = RuntimeEnvironment.getApplication();
		// Clears the SMS record so a message sent in an earlier test cannot satisfy a wait for a
		// new one.
		sms().clearLastSentTextMessageParams();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46001");
		shadowOf(tm).setSubscriberId(IMSI);
		// The running task list shows PaymentActivity on top, as it would be while the payment
		// screen is in front.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(context, PaymentActivity.class);
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@After
	public void tearDown() {
		// One test lowers this static timeout and another fills the page state with an error page;
		// resetting both here stops those values from leaking into the next test.
		SmsSendRunnable.timeout = 60000;
		StandIn.setState(StandIn.PAGE + "sdk.unicompay.example", "");
	}

	/** Started as com.elnovex.PayMent.pay_LianTong starts it. */
	private PaymentActivity start() {
		Intent intent = new Intent(context, PaymentActivity.class);
		intent.putExtra("softcode", "90001");
		intent.putExtra("keys", "key90001");
		intent.putExtra("company", "来游戏");
		intent.putExtra("customer", "u1001");
		intent.putExtra("softgood", "游戏平台10元游戏豆");
		intent.putExtra("money", "1000");
		intent.putExtra("gamename", "斗地主");
		intent.putExtra("softserver", "3|2");
		intent.putExtra("playername", "");
		PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
		// Waits until the confirm-order layout has set its text, so the first click finds its
		// button labels in place.
		Await.until("the goods info", () -> activity.confirmOrderLayout.textSet);
		return activity;
	}


	private static void click(View root, String text) {
		View view = Views.withText(root, text);
		assertNotNull("no view shows " + text, view);
		// Fails with the missing text in the message rather than with a NullPointerException; idle
		// then lets the click's posted work run.
		view.performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses OK on the question dialog once it is up. */
	private static void confirm() {
		// ProgressDialog is itself an AlertDialog, so it is excluded; otherwise the progress
		// dialog's button could be pressed instead of the question's.
		Await.until("the question", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	/** Next, then the phone is bound by the SMS that the server receives from it. */
	private void bindPhoneBySms(PaymentActivity activity) {
		click(activity.contentFrame, "下一步");
		confirm();
		Await.until("the binding SMS", () -> sms().getLastSentTextMessageParams() != null);
		assertEquals("sms_payment_unicom", sms().getLastSentTextMessageParams().getDestinationAddress());
		// The phone number is stored under a key built from UnicomSms.RANDOM and the text of the
		// binding SMS, after which the SMS pay page is awaited.
		StandIn.setState(UnicomSms.RANDOM + sms().getLastSentTextMessageParams().getText(), PHONE);
		Await.until("the SMS pay page", () -> activity.smsPaymentLayout != null);
	}

	/** Recharge: the pay SMS is sent and reported sent. */
	private void payBySms(PaymentActivity activity) throws Exception {
		// Cleared because the binding SMS is still the last one sent and would otherwise be taken
		// for the pay SMS.
		sms().clearLastSentTextMessageParams();
		activity.smsPaymentLayout.sendBtn.performClick();
		Await.until("the pay SMS", () -> sms().getLastSentTextMessageParams() != null);
		assertEquals("10655001", sms().getLastSentTextMessageParams().getDestinationAddress());
		// Firing the sent intent with RESULT_OK reports the SMS as sent.
		sms().getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
	}

	private static int result(Activity activity) {
		// Every finish path checked here sets result code 1000. The outcome is in the "result"
		// extra, and -1 means the extra was missing.
		assertEquals(1000, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent().getIntExtra("result", -1);
	}

	@Test
	public void paidSmsPaymentReturnsZeroToTheGame() throws Exception {
		PaymentActivity activity = start();
		bindPhoneBySms(activity);
		// The bound number is kept in shared data under payment_playerid.
		assertEquals(PHONE, DataTool.getShareData(activity, "payment_playerid"));

		payBySms(activity);
		// The order id held in PaymentActivity.smspaymentid is marked paid, which lets the success
		// page appear; 返回游戏 then returns result 0.
		StandIn.setState(UnicomSms.ORDER + PaymentActivity.smspaymentid, "paid");
		Await.until("the success page", () -> activity.chargeSuccessLayout != null);
		click(activity.contentFrame, "返回游戏");

		assertTrue(activity.isFinishing());
		assertEquals(0, result(activity));
	}

	@Test
	public void unpaidSmsPaymentEndsOnResultNotKnownAfterFiveQueries() throws Exception {
		PaymentActivity activity = start();
		bindPhoneBySms(activity);
		payBySms(activity);

		// Without a paid state no success page comes, and the flow switches to GetSMSErrorLayout.
		// A further query still shows the no-result toast, and 退出 returns 1.
		Await.until("the result-not-known page", () -> activity.contentFrame.getChildAt(0) instanceof GetSMSErrorLayout);
		click(activity.contentFrame, "查询结果");
		Await.until("still no result", () -> "暂未获取到计费结果，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		click(activity.contentFrame, "退出");
		assertEquals(1, result(activity));
	}

	@Test
	public void boundPhoneOfThisSimGoesStraightToTheSmsPage() {
		// A stored phone together with this SIM's subscriber id counts as a binding, so 下一步 goes
		// straight to the SMS pay page; the null check shows that no binding SMS was sent.
		DataTool.setShareData(context, "payment_playerid", PHONE);
		DataTool.setShareData(context, "payment_playersi", IMSI);
		PaymentActivity activity = start();

		click(activity.contentFrame, "下一步");

		Await.until("the SMS pay page", () -> activity.smsPaymentLayout != null);
		assertNull(sms().getLastSentTextMessageParams());
	}

	@Test
	public void phoneTypedWithItsVerificationCodeIsBound() {
		PaymentActivity activity = start();
		click(activity.contentFrame, "下一步");
		confirm();
		// the server never receives the binding SMS: after its retries the user types the phone
		Await.until("the phone dialog", () -> ShadowDialog.getLatestDialog() instanceof EnterPhoneNumberDialog);
		EnterPhoneNumberDialog phoneDialog = (EnterPhoneNumberDialog) ShadowDialog.getLatestDialog();
		phoneDialog.phoneInput.setText(PHONE);
		click(phoneDialog.getWindow().getDecorView(), "确定");

		Await.until("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof EnterVerificationCodeDialog);
		EnterVerificationCodeDialog codeDialog = (EnterVerificationCodeDialog) ShadowDialog.getLatestDialog();
		// Picks whichever of "000000" and "111111" differs from the stored code, so the first try
		// is certain to be wrong whatever code was generated; the stored code is typed next and
		// binds the phone.
		codeDialog.codeInput.setText("000000".equals(StandIn.state(UnicomSms.CODE + PHONE, "")) ? "111111" : "000000");
		click(codeDialog.getWindow().getDecorView(), "确定");
		Await.until("the wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		codeDialog.codeInput.setText(StandIn.state(UnicomSms.CODE + PHONE, ""));
		click(codeDialog.getWindow().getDecorView(), "确定");
		Await.until("the SMS pay page", () -> activity.smsPaymentLayout != null);
		assertEquals(PHONE, DataTool.getShareData(activity, "payment_playerid"));
	}

	@Test
	public void errorPageInsteadOfTheServersAnswerIsAnError() {
		PaymentActivity activity = start();
		click(activity.contentFrame, "下一步");
		confirm();
		// An HTML page takes the place of the server's answer, so the binding checks fall back to
		// the phone dialog. A second PaymentActivity built from the same intent then shows the
		// connection-failure alert.
		StandIn.setState(StandIn.PAGE + "sdk.unicompay.example", "<html><body>系统维护中</body></html>");
		// no answer to the binding SMS's checks: after their retries the user types the phone
		Await.until("the phone dialog", () -> ShadowDialog.getLatestDialog() instanceof EnterPhoneNumberDialog);

		Robolectric.buildActivity(PaymentActivity.class, activity.getIntent()).setup();
		Await.until("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "连接服务器失败，请检查网络".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
	}

	@Test
	public void unsentPaySmsTimesOutAndExitsWithResultOne() throws Exception {
		// At 300 ms instead of 60000 the unsent pay SMS times out quickly. No sent intent is
		// fired, so IsTimeOut becomes true, the exit button appears, and confirming the exit
		// returns 1.
		SmsSendRunnable.timeout = 300;
		PaymentActivity activity = start();
		bindPhoneBySms(activity);
		activity.smsPaymentLayout.sendBtn.performClick();

		Await.until("the timeout", () -> PaymentActivity.IsTimeOut);
		assertEquals(View.VISIBLE, activity.smsPaymentLayout.exitBtn.getVisibility());
		activity.smsPaymentLayout.exitBtn.performClick();
		confirm();
		assertEquals(1, result(activity));
	}

	@Test
	public void otherOperatorsSimIsToldItIsNotUnicom() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Operator 46000 replaces the 46001 set in setUp, so 下一步 is refused with the
		// wrong-operator toast.
		shadowOf(tm).setSimOperator("46000");
		PaymentActivity activity = start();

		click(activity.contentFrame, "下一步");
		Await.until("the toast", () -> "您使用的不是中国联通手机卡".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void wrongChannelMetaDataStopsThePayment() throws Exception {
		Bundle metaData = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.metaData;
		// This channel value makes the screen show the channel-error alert as soon as it is set
		// up, and dismissing the alert finishes the activity.
		metaData.putString("CHINA_UNICOM_MOBILE_CHANNEL", "U01");
		Intent intent = new Intent(context, PaymentActivity.class);
		intent.putExtras(new Bundle());
		PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();

		Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("渠道号配置错误，无法支付", shadowOf((AlertDialog) dialog).getMessage().toString());
		dialog.dismiss();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recordsListTheCustomersPaymentsOrShowTheError() throws Exception {
		PaymentActivity activity = start();
		bindPhoneBySms(activity);
		payBySms(activity);
		// A paid order is made first, so the records request has a payment of this customer to put
		// in the list.
		StandIn.setState(UnicomSms.ORDER + PaymentActivity.smspaymentid, "paid");
		Await.until("the success page", () -> activity.chargeSuccessLayout != null);

		Intent intent = new Intent(context, RecordsConsumptionActivity.class);
		intent.putExtra("softcode", "90001");
		intent.putExtra("keys", "key90001");
		intent.putExtra("customer", "u1001");
		RecordsConsumptionActivity records = Robolectric.buildActivity(RecordsConsumptionActivity.class, intent).setup().get();
		Await.until("the records", () -> records.records != null);
		ListView list = Views.ofType(records.getWindow().getDecorView(), ListView.class);
		Await.until("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

		// Without the customer extra, the records screen shows the incomplete-user-info error and
		// finishes once the error is dismissed.
		intent.removeExtra("customer");
		RecordsConsumptionActivity failed = Robolectric.buildActivity(RecordsConsumptionActivity.class, intent).setup().get();
		Await.until("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "用户信息不全".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		idle();
		assertTrue(failed.isFinishing());
	}
}
