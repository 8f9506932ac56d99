/*
 * Robolectric tests of the card recharge flow. The form MobileGameRechargeMain is opened with
 * payIntent, and once a card is submitted the MobileRecharging screen polls the order. What the
 * order and page lookups answer is set through StandIn state under the CardPay.ORDER and
 * StandIn.PAGE keys, and setUp and tearDown blank that state so one test's answer never reaches
 * the next. Each test waits with Await for the asynchronous step it depends on. It then reads what
 * the form hands back, a JSON string in the result intent's "type" extra.
 */
package com.brirolix.android.mobilegamerechargeresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brirolix.android.mobilegamerechargemain.MobileGameRechargeMain;
import com.brirolix.android.mobilegamerechargemain.MobileInit;
import com.brirolix.android.mobilegamerechargetool.Property;
import com.elnovex.Await;
import com.elnovex.kawxxg.R;
import com.elnovex.standin.CardPay;
import com.elnovex.standin.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardPayTest {

	private static final String ACTION = "com.brirolix.android.mobilegamerechargemain.MobileGameRechargeMain";

	/**
	 * Set by submitAndPoll so tearDown can stop the polling screen's timers; it stays null in
	 * tests that never reach that screen, and the null check there skips them.
	 */
	private MobileRecharging recharging;

	@Before
	public void setUp() {
		StandIn.start();
		// An empty order state counts as unpaid: unpaidCardShowsTheFailureAndItsReason sets
		// nothing else and gets the failure view.
		StandIn.setState(CardPay.ORDER, "");
	}

	@After
	public void tearDown() {
		if (recharging != null) { // the screen stops its timers only when it is destroyed
			recharging.timer.cancel();
			recharging.timer1.cancel();
		}
		StandIn.setState(CardPay.ORDER, "");
		// Clears the page answer that errorPageInsteadOfTheOrderAnswerClosesTheForm installs.
		StandIn.setState(StandIn.PAGE + "pay3.cardpay.example", "");
	}

	/** The intent PayMent.pay_BriroLix sends, resolved by its action as Android resolves it. */
	private Intent payIntent() {
		Intent intent = new Intent(ACTION);
		intent.putExtra("merID", "10086");
		intent.putExtra("orderId", "20141201-10086-123456789");
		intent.putExtra("payMoney", "1000");
		intent.putExtra("productName", "游戏平台10元游戏豆");
		intent.putExtra("gameAccount", "u1001");
		intent.putExtra("returnUrl", "http://www.gamesite.example/szf/res");
		intent.putExtra("privateField", "u1001|name|11723|1000|3|2");
		intent.putExtra("md5String", "10086@20141201-10086-123456789@1000@游戏平台10元游戏豆@u1001@key");
		// resolveActivity finds the activity the manifest declares for ACTION. setClassName then
		// makes the intent explicit, which Robolectric.buildActivity needs. A null match would
		// throw on the next line.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return intent;
	}

	private MobileGameRechargeMain openForm() {
		MobileGameRechargeMain main = Robolectric.buildActivity(MobileGameRechargeMain.class, payIntent()).setup().get();
		TextView money = main.findViewById(R.id.rechargemoney_text);
		// The order loads asynchronously; payMoney "1000" appears as "10.00", so this text marks
		// the form as ready for input.
		Await.until("the order initialised", () -> "10.00".equals(money.getText().toString()));
		return main;
	}

	private void chooseFaceValue(MobileGameRechargeMain main, int item) {
		main.findViewById(R.id.selectrechargemoney_layout).performClick();
		// The face-value control opens an AlertDialog; item 0 is the first entry in its list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private void submitCard(MobileGameRechargeMain main, String number, String password) {
		((EditText) main.findViewById(R.id.rechargecardnumber_edit)).setText(number);
		((EditText) main.findViewById(R.id.rechargecardpassw_edit)).setText(password);
		main.findViewById(R.id.sure_btn).performClick();
	}

	/** Submits a China Mobile card and opens the screen that polls the result. */
	private MobileRecharging submitAndPoll(MobileGameRechargeMain main) {
		// The operator stays at its default, for which a 16-digit number and 17-digit password
		// pass; the same pair is refused after picking operator item 1. The method waits for
		// startActivityForResult, then builds the started screen from that intent and keeps it in
		// recharging.
		chooseFaceValue(main, 0);
		submitCard(main, "1234567890123456", "12345678901234567");
		Await.until("the card accepted", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
		recharging = Robolectric.buildActivity(MobileRecharging.class, next).setup().get();
		return recharging;
	}

	private JSONObject resultOf(Activity main) throws Exception {
		// Checks RESULT_OK before parsing the JSON from the result intent's "type" extra.
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
		return new JSONObject(shadowOf(main).getResultIntent().getStringExtra("type"));
	}

	@Test
	public void paidCardReturnsTheSubmittedOrderToTheGame() throws Exception {
		MobileGameRechargeMain main = openForm();
		assertEquals("游戏平台10元游戏豆", ((TextView) main.findViewById(R.id.gamename_text)).getText().toString());
		// Set before submitting, so the first poll already sees the card as paid.
		StandIn.setState(CardPay.ORDER, "paid");

		submitAndPoll(main);
		View success = recharging.findViewById(R.id.success);
		Await.until("the success view", () -> success.getVisibility() == View.VISIBLE);
		recharging.findViewById(R.id.gameback_btn).performClick();

		JSONObject result = resultOf(main);
		assertEquals("1", result.getString("payResult"));
		assertEquals("20141201-10086-123456789", result.getString("orderId"));
		// Leaving the success view finishes both the polling screen and the form.
		assertTrue(main.isFinishing() && recharging.isFinishing());
	}

	@Test
	public void unpaidCardShowsTheFailureAndItsReason() throws Exception {
		MobileGameRechargeMain main = openForm();
		submitAndPoll(main);
		View fail = recharging.findViewById(R.id.fail);
		Await.until("the failure view", () -> fail.getVisibility() == View.VISIBLE);
		assertEquals("未知错误，请联系客服咨询",
				((TextView) recharging.findViewById(R.id.explains_text)).getText().toString());

		recharging.findViewById(R.id.gamebackfail_btn).performClick();
		// payResult is "0" from the failure button, against "1" on the paid path.
		assertEquals("0", resultOf(main).getString("payResult"));
	}

	@Test
	public void pollingGoesOnWhilePendingUntilTheCardIsPaid() {
		StandIn.setState(CardPay.ORDER, "pending");
		submitAndPoll(openForm());
		TextView explains = recharging.findViewById(R.id.explains_text);
		Await.until("the pending answer", () -> "处理中".equals(explains.getText().toString()));

		// No new submission follows, so the success view appearing after this change shows the
		// screen keeps polling while the answer is pending.
		StandIn.setState(CardPay.ORDER, "paid");
		View success = recharging.findViewById(R.id.success);
		Await.until("the success view", () -> success.getVisibility() == View.VISIBLE);
	}

	@Test
	public void errorPageInsteadOfTheOrderAnswerClosesTheForm() {
		StandIn.setState(StandIn.PAGE + "pay3.cardpay.example", "<html><body>系统维护中</body></html>");
		// Built without openForm, because its wait for "10.00" never succeeds once the order
		// lookup gets an HTML page.
		MobileGameRechargeMain main = Robolectric.buildActivity(MobileGameRechargeMain.class, payIntent()).setup().get();
		Await.until("the form closed", main::isFinishing);
		assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cardOfTheWrongLengthForTheOperatorIsRefused() {
		MobileGameRechargeMain main = openForm();
		main.findViewById(R.id.selectoperator_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 中国联通: 15/19
		chooseFaceValue(main, 0);

		// The same lengths that submitAndPoll gets accepted are refused for this operator, and no
		// polling screen starts.
		submitCard(main, "1234567890123456", "12345678901234567");

		assertEquals("运营商选择错误或卡号密码输入错误，请核对后再试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}

	@Test
	public void passwordFieldOpensTheSecureKeyboardThatFillsIt() {
		MobileGameRechargeMain main = openForm();
		EditText password = main.findViewById(R.id.rechargecardpassw_edit);
		password.performClick();
		// The loading dialog appears as soon as the field is clicked and is hidden again once the
		// keyboard dialog is built.
		assertTrue(Property.dialog.isShowing()); // loading the keys
		Await.until("the keyboard", () -> ShadowDialog.getLatestDialog().findViewById(R.id.password_keyboard_gridview) != null);
		Dialog keyboard = ShadowDialog.getLatestDialog();
		assertFalse(Property.dialog.isShowing());
		GridView keys = keyboard.findViewById(R.id.password_keyboard_gridview);
		// Positions 0 to 8 and 10 hold the digit keys, each drawn from a bitmap 30 pixels wide;
		// positions 9 and 11 are the finish and delete keys.
		for (int position : new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 10 }) {
			assertEquals(30, ((BitmapDrawable) ((ImageButton) keys.getChildAt(position)).getDrawable()).getBitmap().getWidth());
		}

		for (int position : new int[] { 3, 10, 0, 11 }) { // 3, 9, 0, 删除
			// Keys react to ACTION_DOWN rather than a click. Pressing 3, 9 and 0 gives "390", and
			// delete removes the last digit, leaving "39".
			keys.getChildAt(position).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		}
		assertEquals("39", ((EditText) keyboard.findViewById(R.id.password_keyboard_edittext)).getText().toString());
		// Finishing closes the keyboard and copies its text into the password field.
		keys.getChildAt(9).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)); // 完成
		assertFalse(keyboard.isShowing());
		assertEquals("39", password.getText().toString());
	}

	@Test
	public void backOnTheFormCancelsTheOrder() throws Exception {
		MobileGameRechargeMain main = openForm();
		// Back sets a RESULT_OK result whose JSON carries the cancellation message and the order
		// id.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		JSONObject result = resultOf(main);
		assertEquals("订单已取消", result.getString("responseMsg"));
		assertEquals("20141201-10086-123456789", result.getString("orderId"));
	}

	@Test
	public void demoEntryStartsThePaymentWithItsOrder() {
		// MobileInit is the demo entry; its button starts the form for a result with its own
		// extras.
		MobileInit init = Robolectric.buildActivity(MobileInit.class).setup().get();
		init.findViewById(R.id.recharge_btn).performClick();

		Intent started = shadowOf(init).getNextStartedActivityForResult().intent;
		assertEquals(MobileGameRechargeMain.class.getName(), started.getComponent().getClassName());
		assertEquals("YOUR_MER_ID", started.getStringExtra("merID"));
		MobileGameRechargeMain main = Robolectric.buildActivity(MobileGameRechargeMain.class, started).setup().get();
		TextView order = main.findViewById(R.id.transaction_text);
		// The transaction text takes the orderId extra once the demo order has loaded.
		Await.until("the demo order initialised", () -> started.getStringExtra("orderId").equals(order.getText().toString()));
	}
}
