/*
 * Robolectric tests of the credit recharge flow that starts at Main. A phone number and its SMS
 * code confirm the order, and the server's answer picks the next page: Result when the account
 * covers the amount, otherwise MainBalanceNotEnough or OverDateActivity. Later pages pay the rest
 * by bound card, new card or Alipay, and their sure button makes Main set a result carrying
 * tradestatus and orderid, then finish. StandIn state under SzfPay and ZenbevioPay keys sets the
 * account, bound phone, card list, SMS codes and order status. tearDown restores the account and
 * card keys, and each test uses a fresh userid and orderid.
 */
package com.brirolix.szfpaymentbycredit.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirolix.szfpaymentbycredit.utils.Md5;
import com.elnovex.Await;
import com.elnovex.Views;
import com.elnovex.kawxxg.R;
import com.elnovex.standin.StandIn;
import com.elnovex.standin.SzfPay;
import com.elnovex.standin.ZenbevioPay;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.dialog.SdkDialog;
import com.zenbevio.secure.form.Ids;

import java.util.Arrays;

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
public class CreditPayTest {

	private static final String PHONE = "13912345678";

	/**
	 * Static, so the counter keeps rising across tests; appended after nanoTime it keeps order ids
	 * from repeating.
	 */
	private static int order = 1;
	private String userid;

	@Before
	public void setUp() {
		StandIn.start();
		// A new userid each test keeps the BOUND state one test sets, which tearDown does not
		// clear, away from the others.
		userid = "u" + System.nanoTime();
	}

	@After
	public void tearDown() {
		// The account state is three comma-separated fields, and the first acts as the balance.
		// "20.00,0.00,0" covers an amount of 10 and leads to Result. "20.00,30.00,1" with 30
		// leaves 10.00 on the overdue page.
		StandIn.setState(SzfPay.ACCOUNT + PHONE, "0.00,0.00,0");
		StandIn.setState(SzfPay.NO_CARDS + PHONE, "");
	}

	/** Main started as com.elnovex.PayMent.pay_WanLeFu starts it. */
	private Main start(String amount) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class);
		String orderid = "WLF-" + System.nanoTime() + "-" + (order++);
		intent.putExtra("version", "1.0");
		intent.putExtra("notifyurl", "http://www.gamesite.example/wlf/res");
		intent.putExtra("orderid", orderid);
		intent.putExtra("remark", "3|2");
		intent.putExtra("userid", userid);
		intent.putExtra("amount", amount);
		intent.putExtra("productdetail", "游戏平台" + amount + "元游戏豆");
		intent.putExtra("productname", "游戏豆");
		intent.putExtra("merchantid", "0002");
		// The sign is the MD5 of "amount=" + amount + "&orderid=" + orderid, built from the same
		// values put in the extras.
		intent.putExtra("sign", Md5.getMD5("amount=" + amount + "&orderid=" + orderid));
		Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		TextView traid = main.findViewById(R.id.tv_order_id);
		// The order id fills asynchronously, so any text there marks the page as loaded.
		Await.until("the order", () -> traid.getText().length() > 0);
		return main;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Phone typed, SMS code asked for and typed, confirmed: the page the server's answer picks. */
	private Intent confirm(Main main) {
		// Cleared so the wait below cannot match a toast left by an earlier confirm in the same
		// test.
		ShadowToast.reset();
		((EditText) main.findViewById(R.id.et_phone)).setText(PHONE);
		main.findViewById(R.id.btn_get_verify_code).performClick();
		Await.until("the code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) main.findViewById(R.id.et_verify_code)).setText(StandIn.state(SzfPay.SMS + PHONE, ""));
		main.findViewById(R.id.btn_sure_main).performClick();
		// The next page is started asynchronously, after the answer to the confirm arrives.
		Await.until("the next page", () -> shadowOf(main).peekNextStartedActivity() != null);
		return shadowOf(main).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails on the wrong page before building it, so a flow that took another branch shows up
		// here.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private static void assertPaidBack(Main main, Activity page, String status) {
		// The page's sure button hands the result to Main; a paid order gives status "4" and the
		// error page gives "3".
		page.findViewById(R.id.btn_sure).performClick();
		Await.until("the result to the game", () -> shadowOf(main).getResultIntent() != null);
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
		assertEquals(status, shadowOf(main).getResultIntent().getStringExtra("tradestatus"));
		assertEquals(main.getIntent().getStringExtra("orderid"), shadowOf(main).getResultIntent().getStringExtra("orderid"));
		assertTrue(main.isFinishing());
	}

	@Test
	public void balanceEnoughPaysAndReturnsTheOrderToTheGame() {
		StandIn.setState(SzfPay.ACCOUNT + PHONE, "20.00,0.00,0");
		Main main = start("10");
		// The money label may carry 元 or ￥, so both are stripped before comparing.
		assertEquals("10.00", text(main, R.id.tv_pay_money).replace("元", "").replace("￥", "").trim());
		Intent next = confirm(main);
		assertEquals(Result.class.getName(), next.getComponent().getClassName());

		Result result = Robolectric.buildActivity(Result.class, next).setup().get();
		assertPaidBack(main, result, "4");
	}

	@Test
	public void resultPagesEndWhenTheOrderPageIsGone() {
		StandIn.setState(SzfPay.ACCOUNT + PHONE, "20.00,0.00,0");
		Intent next = confirm(start("10"));
		Main.main = null; // as after the process was recreated
		for (Class<? extends Activity> type : Arrays.asList(Result.class, LianResultActivity.class, LianerrorActivity.class)) {
			// Each page is built from a copy of the same intent retargeted to its class; with
			// Main.main null, its sure button closes the page.
			Activity page = Robolectric.buildActivity(type, new Intent(next).setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
			page.findViewById(R.id.btn_sure).performClick();
			Await.until("the page closed", page::isFinishing);
		}
	}

	@Test
	public void phoneWithoutBoundCardsIsOfferedAlipay() {
		// NO_CARDS set to "1" leaves this phone without bound cards, so the page offers Alipay
		// instead of the card row.
		StandIn.setState(SzfPay.NO_CARDS + PHONE, "1");
		assertAlipayOffered(Robolectric.buildActivity(MainBalanceNotEnough.class, confirm(start("80"))).setup().get());
		// NO_CARDS is still "1" here, so the overdue page must offer Alipay as well.
		StandIn.setState(SzfPay.ACCOUNT + PHONE, "20.00,30.00,1");
		assertAlipayOffered(Robolectric.buildActivity(OverDateActivity.class, confirm(start("30"))).setup().get());
	}

	private static void assertAlipayOffered(Activity page) {
		// iv_main_zhifubao holds the payment method label: "银行" once bound cards load, "支付宝" when
		// there are none.
		Await.until("no card", () -> page.findViewById(R.id.iv_main_banks).getVisibility() == View.GONE);
		assertTrue(page.findViewById(R.id.iv_main_zhifubao).isShown());
		assertEquals("支付宝", text(page, R.id.iv_main_zhifubao));
	}

	@Test
	public void restPaidByBoundCardEndsOnThePaidPage() {
		Main main = start("80");
		Intent next = confirm(main);
		MainBalanceNotEnough notEnough = Robolectric.buildActivity(MainBalanceNotEnough.class, next).setup().get();
		Await.until("the bound cards", () -> "银行".equals(text(notEnough, R.id.iv_main_zhifubao)));
		assertEquals("80.00", text(notEnough, R.id.tv_order_info_need_money));

		notEnough.findViewById(R.id.iv_main_submit).performClick();
		Await.until("the bank-card dialog", () -> ShadowDialog.getLatestDialog() instanceof SdkDialog);
		SdkDialog card = (SdkDialog) ShadowDialog.getLatestDialog();
		card.findViewById(Ids.sendSmsButton).performClick();
		// The bank-card dialog uses agreement "AG" + PHONE + "1"; a code appearing in state for it
		// shows the send went through.
		Await.until("the card SMS", () -> !StandIn.state(ZenbevioPay.SMS + "AG" + PHONE + "1", "").isEmpty());
		// The card payment's order number is Main's trade id with a C prefix; marking it paid
		// before confirming lets the confirm succeed at once.
		String noOrder = "C" + notEnough.getIntent().getStringExtra("_traidid");
		StandIn.setState(SzfPay.ORDER + noOrder, "paid");
		((EditText) card.findViewById(Ids.smsInput)).setText(StandIn.state(ZenbevioPay.SMS + "AG" + PHONE + "1", ""));
		Views.withText(card.getWindow().getDecorView(), "确认支付").performClick();

		Await.until("the paid page", () -> shadowOf(notEnough).peekNextStartedActivity() != null);
		assertPaidBack(main, open(notEnough, LianResultActivity.class), "4");
	}

	@Test
	public void restPaidByANewCardFillsTheFormWithTheTypedCardAndEndsOnThePaidPage() {
		// A 19-digit number, which the new-card form shows in groups of four as "6217 0000 0022
		// 1357 924".
		String card = "6217000000221357924";
		Main main = start("80");
		MainBalanceNotEnough notEnough = Robolectric.buildActivity(MainBalanceNotEnough.class, confirm(main)).setup().get();
		Await.until("the bound cards", () -> "银行".equals(text(notEnough, R.id.iv_main_zhifubao)));
		notEnough.findViewById(R.id.iv_main_qiehuan).performClick();
		ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.textView2_sure);
		// Picked by position count - 1, since the add-card entry comes after the bound cards.
		shadowOf(choices).performItemClick(choices.getAdapter().getCount() - 1); // 添加银行卡
		((EditText) notEnough.findViewById(R.id.iv_main_banknumber)).setText(card);
		((EditText) notEnough.findViewById(R.id.iv_main_bankname)).setText("张三");
		((EditText) notEnough.findViewById(R.id.iv_main_bankid)).setText("110101199003078000");
		notEnough.findViewById(R.id.iv_main_submit_new).performClick();

		Await.until("the new-card form", () -> shadowOf(notEnough).peekNextStartedActivity() != null);
		// The new-card form opens prefilled with the number, holder name and ID typed on the
		// previous page.
		BaseActivity form = open(notEnough, BaseActivity.class);
		// The bank row appears once the form has looked up the typed number.
		Await.until("the bank", () -> form.findViewById(Ids.bankRow).getVisibility() == View.VISIBLE);
		assertEquals("6217 0000 0022 1357 924", text(form, Ids.cardNumberInput));
		assertEquals("张三", text(form, Ids.holderNameInput));
		assertEquals("110101199003078000", text(form, Ids.idCardInput));
		((EditText) form.findViewById(Ids.phoneInput)).setText(PHONE);
		form.findViewById(Ids.smsButton).performClick();
		// For a new card the SMS code is keyed by the card number rather than by an agreement.
		Await.until("the card SMS", () -> !StandIn.state(ZenbevioPay.SMS + card, "").isEmpty());
		StandIn.setState(SzfPay.ORDER + "C" + notEnough.getIntent().getStringExtra("_traidid"), "paid");
		((EditText) form.findViewById(Ids.smsInput)).setText(StandIn.state(ZenbevioPay.SMS + card, ""));
		form.findViewById(Ids.submitButton).performClick();

		Await.until("the paid page", () -> shadowOf(notEnough).peekNextStartedActivity() != null);
		open(notEnough, LianResultActivity.class);
	}

	@Test
	public void unpaidAlipayEndsOnTheErrorPage() {
		Main main = start("80");
		MainBalanceNotEnough notEnough = Robolectric.buildActivity(MainBalanceNotEnough.class, confirm(main)).setup().get();
		Await.until("the bound cards", () -> "银行".equals(text(notEnough, R.id.iv_main_zhifubao)));
		((TextView) notEnough.findViewById(R.id.iv_main_zhifubao)).setText("支付宝");
		// With the label switched to "支付宝", submit takes the Alipay path instead of the bound
		// card.
		notEnough.findViewById(R.id.iv_main_submit).performClick();
		Await.until("the Alipay page", () -> shadowOf(notEnough).peekNextStartedActivity() != null);
		AlipayActivity alipay = open(notEnough, AlipayActivity.class);
		WebView web = alipay.findViewById(R.id.szf_alipay);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("chargetraidid="));

		// Calling returnback on the page's "wlfclient" JavaScript interface plays the call the
		// page would make; these arguments lead to LianerrorActivity and tradestatus "3".
		AlipayActivity.WebAppInterface page = (AlipayActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("wlfclient");
		page.returnback(notEnough.getIntent().getStringExtra("_traidid"), PHONE, "30.00", "0", "1");
		Await.until("the result page", () -> shadowOf(alipay).peekNextStartedActivity() != null);
		assertPaidBack(main, open(alipay, LianerrorActivity.class), "3");
	}

	@Test
	public void overdueCreditGoesToTheOverduePage() {
		StandIn.setState(SzfPay.ACCOUNT + PHONE, "20.00,30.00,1");
		Intent next = confirm(start("30"));
		assertEquals(OverDateActivity.class.getName(), next.getComponent().getClassName());
		OverDateActivity overdue = Robolectric.buildActivity(OverDateActivity.class, next).setup().get();
		// An amount of 30 against the first account field of 20.00 leaves 10.00 to pay.
		assertEquals("10.00", text(overdue, R.id.tv_order_info_need_money));
		assertFalse(overdue.findViewById(R.id.iv_main_banknumber).isShown());
	}

	@Test
	public void boundPhoneIsShownAndCloseCancels() {
		// A phone bound to this userid replaces the phone input with the bound number.
		StandIn.setState(SzfPay.BOUND + userid, PHONE);
		Main main = start("10");
		assertEquals(View.GONE, main.findViewById(R.id.et_phone).getVisibility());
		assertTrue(text(main, R.id.tv_bind_phone).startsWith("139"));

		main.findViewById(R.id.iv_red_close).performClick();
		assertTrue(main.isFinishing());
		// Closing gives RESULT_CANCELED instead of a trade status.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(main).getResultCode());
	}

	@Test
	public void wrongPhoneOrEmptyCodeIsRefused() {
		Main main = start("10");
		((EditText) main.findViewById(R.id.et_phone)).setText("1391234");
		// Seven digits are refused before any code is requested.
		main.findViewById(R.id.btn_get_verify_code).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		((EditText) main.findViewById(R.id.et_phone)).setText(PHONE);
		main.findViewById(R.id.btn_sure_main).performClick();
		assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
		// With no code typed, the confirm button starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void agreementPageAndTheCallAndQqRows() {
		Main main = start("10");
		main.findViewById(R.id.iv_main_phone).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		main.findViewById(R.id.iv_main_qq).performClick();
		// No QQ app is installed under Robolectric, so the QQ row shows this toast.
		assertEquals("请先安装qq", ShadowToast.getTextOfLatestToast());

		ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		service.findViewById(R.id.iv_red_close).performClick();
		assertTrue(service.isFinishing());
	}

	@Test
	public void demoEntryStartsTheOrderAndShowsItsResult() {
		Init init = Robolectric.buildActivity(Init.class).setup().get();
		((EditText) init.findViewById(com.brirolix.szfpaymentbycredit.R.id.et_money)).setText("12");
		// Init's views come from its own R class, not the shared one.
		init.findViewById(com.brirolix.szfpaymentbycredit.R.id.btn_recharge).performClick();

		Intent started = shadowOf(init).getNextStartedActivityForResult().intent;
		assertEquals(Main.class.getName(), started.getComponent().getClassName());
		// The amount typed as "12" is passed on as "12.00".
		assertEquals("12.00", started.getStringExtra("amount"));
		Intent back = new Intent().putExtra("tradedesc", "支付成功").putExtra("tradestatus", "4");
		// receiveResult delivers Main's answer to Init, and idling the main looper lets Init show
		// the dialog with the trade description.
		shadowOf(init).receiveResult(started, Activity.RESULT_OK, back);
		idle();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("支付成功"));
	}
}
