/*
 * Checks how a payment request from the game is routed, that is, which pay panel or pay activity
 * Dialog_Pay and PayMent start for a given price, pay flag, coin type and SIM. PAY_XML is stored
 * in Utils.PAY_XML before each test and lists, per price, the types on offer. The price therefore
 * decides between a panel with several types, a single type started at once, or the default type.
 * sim() sets the subscriber id and runs PayMent.initMM so the operator is read from it. pay()
 * makes the call from a separate thread, and the resulting panel, started activity or toast is
 * then awaited.
 */
package com.elnovex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralenix.ui.CTEStoreSDKActivity;
import com.brirolix.szfpaymentbycredit.main.Main;
import com.elnovex.Await;
import com.elnovex.PayMent;
import com.elnovex.kawxxg.R;
import com.elnovex.standin.GameSite;
import com.elnovex.standin.StandIn;
import com.elnovex.utils.Utils;
import com.unionpay.uppay.PayActivity;
import com.velvovio.paymentmainactivity_sms.PaymentActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayPanelTest {

	/** The pay XML the game hands over (setPayXml), in the format Pay_Parser reads. */
	private static final String PAY_XML = "<root ver=\"1.0\"><list>"
			+ "<opmoney rmb=\"6\" st=\"\" kefu=\"\" coin=\"\" coindes=\"\" cointype=\"0\" idx=\"0\" val=\"\" val2=\"2\"><stype n=\"联通\" t=\"2\"/></opmoney>"
			+ "<opmoney rmb=\"6\" st=\"\" kefu=\"\" coin=\"\" coindes=\"\" cointype=\"0\" idx=\"1\" val=\"\" val2=\"1\"><stype n=\"移动\" t=\"1\"/></opmoney>"
			+ "<money rmb=\"10\" st=\"超值\" ld=\"300\" ld2=\"100\" lddes=\"400来豆\"><type n=\"支付宝\" t=\"3\"/><type n=\"游戏卡\" t=\"5\"/><type n=\"银联\" t=\"7\"/></money>"
			+ "<money rmb=\"20\" st=\"\" ld=\"600\" ld2=\"0\" lddes=\"600来豆\"><type n=\"玩乐付\" t=\"39\"/></money>"
			+ "<money rmb=\"50\" st=\"\" ld=\"1500\" ld2=\"0\" lddes=\"1500来豆\"><type n=\"移动\" t=\"1\"/></money>"
			+ "<pinfo gname=\"斗地主\" cid=\"C002\" akey=\"key90001\" aid=\"90001\" type=\"2\"/><c code=\"LT6\" code2=\"\" price=\"6\"/>"
			+ "<pinfo gname=\"斗地主\" cid=\"C001\" akey=\"\" aid=\"\" type=\"1\"/><c code=\"MM50\" code2=\"\" price=\"50\"/>"
			+ "<pinfo gname=\"斗地主\" cid=\"C011\" akey=\"\" aid=\"\" type=\"11\"/><c code=\"DX30\" code2=\"\" price=\"30\"/>"
			+ "<ginfo money=\"30\" t=\"3\" yd=\"1\" lt=\"2\" dx=\"11\"/>"
			+ "</list></root>";

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// Dialog_Pay keeps its instance and dialog in static fields. Clearing both by reflection
		// stops a panel or instance left by an earlier test, or tied to an activity that was
		// replaced, from being reused.
		for (String name : new String[] { "instance", "dialog" }) {
			Field field = Dialog_Pay.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		Utils.PAY_XML = PAY_XML;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.AppInfo = Utils.parser_AppLoc(activity); // as the launcher starts

	}

	/** The SIM the player has; GetUserid's MM init reads it into the app info. */
	private void sim(String imsi) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(imsi);
		PayMent.initMM(activity, "300008", "MMKEY");
	}

	/** The game's call, on its own thread. */
	private void pay(String uid, int price, int payFlag, int coinType) throws Exception {
		Thread game = new Thread(() -> Dialog_Pay.getInstance(activity, uid, "11723", "3", price, payFlag, coinType).Pay());
		game.start();
		// join only waits for Pay() to return; the panel or intent it leads to can still appear
		// later, which is why callers wait with Await rather than assert at once.
		game.join();
	}

	/** The pay panel once it is up, other than the one given. */
	private static Dialog panel(Dialog other) {
		// Passing the previous panel lets a test that cancelled one wait for a new one; otherwise
		// the old dialog would still count as the latest until another is created.
		Await.until("the pay panel", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != other
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private Intent started(String what) {
		// Pay activities are started for a result, so the wait peeks at the for-result queue and
		// only then removes the entry.
		Await.until(what, () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	private static String toast(String text) {
		// The wait is for this exact text, not for any toast, so toasts shown earlier in the flow
		// are skipped.
		Await.until(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
		return text;
	}

	@Test
	public void severalTypesForThePriceShowThePanelAndATapStartsOne() throws Exception {
		sim("460011234567890");
		// Price 10 matches the money entry with rmb 10, which lists three types (3, 5 and 7), so a
		// panel is shown; its left side combines the price with ld 300.
		pay("u1001", 10, 2, 2);

		Dialog panel = panel(null);
		assertEquals("10元300来豆", ((TextView) panel.findViewById(R.id.pay_left_bili1)).getText().toString());
		assertEquals("￥10", ((TextView) panel.findViewById(R.id.pay_left_price)).getText().toString());
		ListView types = panel.findViewById(R.id.pay_right_list);
		assertEquals(3, types.getAdapter().getCount());

		// Item 1 is type 5 in the XML, and the dialog it opens has the card password field.
		shadowOf(types).performItemClick(1); // 游戏卡
		Await.until("the card dialog", () -> ShadowDialog.getLatestDialog() != panel && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.zoxuncard_password) != null);
	}

	@Test
	public void priceWithoutTypesOfItsOwnTakesTheDefaultType() throws Exception {
		sim("460011234567890");
		pay("u1001", 10, 2, 2);
		panel(null).cancel();

		Utils.AppInfo.setType_Default(4);
		// The XML has no money entry for price 7, so the default type 4 set above is used; the
		// recharge-card activity gets payMoney "700", which is the price times 100.
		pay("u1001", 7, 2, 2);
		assertEquals("700", started("recharge cards").getStringExtra("payMoney"));
	}

	@Test
	public void panelShowsOnTheLauncherThatAsksAfterARestart() throws Exception {
		sim("460011234567890");
		pay("u1001", 10, 2, 2);
		Dialog first = panel(null);
		first.cancel();

		// The new panel's base context must be the rebuilt activity, not the one the first panel
		// was created on.
		activity = Robolectric.buildActivity(Activity.class).setup().get(); // the launcher started again
		pay("u1001", 10, 2, 2);
		assertSame(activity, ((ContextWrapper) panel(first).getContext()).getBaseContext());
	}

	@Test
	public void oneTypeForThePriceStartsCreditPayAtOnce() throws Exception {
		sim("460011234567890");
		// Price 20 lists only type 39, so no panel appears: credit pay starts at once with the
		// amount as "20.00", the user id and a 32-character sign.
		pay("u1001", 20, 2, 2);

		Intent intent = started("credit pay");
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		assertEquals("20.00", intent.getStringExtra("amount"));
		assertEquals("u1001", intent.getStringExtra("userid"));
		assertEquals(32, intent.getStringExtra("sign").length());
	}

	@Test
	public void specialPanelPicksTheTypeOfTheSimsOperator() throws Exception {
		sim("460011234567890"); // 中国联通
		// Pay flag 1 takes the opmoney entries for price 6. The SIM set here selects the entry
		// whose stype t is 2, and pinfo type 2 supplies aid 90001 and akey key90001. The money
		// extra is 600, and softserver joins the "3" argument and coin type 2 with a bar.
		pay("u1001", 6, 1, 2);

		Intent intent = started("Unicom SMS pay");
		assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("90001", intent.getStringExtra("softcode"));
		assertEquals("key90001", intent.getStringExtra("keys"));
		assertEquals("600", intent.getStringExtra("money"));
		assertEquals("3|2", intent.getStringExtra("softserver"));
	}

	@Test
	public void giftPanelPicksTheTypeOfTheSimsOperator() throws Exception {
		sim("460031234567890"); // 中国电信
		// Coin type 3 at price 30 matches the ginfo entry (money 30, t 3). Its dx value 11 points
		// at pinfo type 11, which gives appcode DX30 and channel C011; the requestId embeds the
		// user id and 3000, the price times 100.
		pay("u1001", 30, 2, 3);

		Intent intent = started("Telecom pay");
		assertEquals(CTEStoreSDKActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("DX30", intent.getStringExtra("appcode"));
		assertEquals("C011", intent.getStringExtra("channelId"));
		assertEquals("u1001k3k3000k3", intent.getStringExtra("requestId"));
	}

	@Test
	public void otherwiseTheDefaultTypeStartsRechargeCards() throws Exception {
		sim("460011234567890");
		Utils.AppInfo.setType_Default(4);
		// Pay flag 0 with default type 4 starts the recharge-card action inside this app's
		// package. privateField joins the user id, an empty field, "11723", 1000 (price 10 times
		// 100), "3" and coin type 2.
		pay("u1001", 10, 0, 2);

		Intent intent = started("recharge cards");
		assertEquals("com.brirolix.android.mobilegamerechargemain.MobileGameRechargeMain", intent.getAction());
		assertEquals(activity.getPackageName(), intent.getPackage());
		assertEquals("1000", intent.getStringExtra("payMoney"));
		assertEquals("u1001||11723|1000|3|2", intent.getStringExtra("privateField"));
	}

	@Test
	public void chinaMobileOrdersThroughMm() throws Exception {
		sim("460001234567890");
		// Price 50 lists only type 1 and the SIM set above matches it, so the order goes through
		// MM; the test expects the failure toast with code 401.
		pay("u1001", 50, 2, 2);
		toast("订购失败:401");
	}

	@Test
	public void unionPayGetsItsTransactionNumberOrFallsBackToAlipay() throws Exception {
		// The fifth argument picks the type; type 7, listed in the XML, starts the plug-in with a
		// transaction number that begins "2014".
		PayMent.start(activity, "u1001", "11723", "3", 7, 10, 2);
		Await.until("the UnionPay plug-in", () -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("tn").startsWith("2014"));

		// With an empty user id no transaction number comes back, so only the failure toast
		// appears and nothing is started.
		PayMent.start(activity, "", "11723", "3", 7, 10, 2); // the server refuses the order
		toast("支付失败");
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void gameCardIsChargedOrRefused() throws Exception {
		// Card 8888000011112222 is registered with StandIn as worth 10, so only that password is
		// charged.
		StandIn.setState(GameSite.CARD + "8888000011112222", "10");
		PayMent.start(activity, "u1001", "11723", "3", 5, 10, 2);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView answer = dialog.findViewById(R.id.zoxuncard_res_des);
		EditText password = dialog.findViewById(R.id.zoxuncard_password);

		// The empty-password message is asserted without waiting, so that check happens at once.
		// The later "1234" refusal and the charge of the registered card are answered
		// asynchronously.
		dialog.findViewById(R.id.zoxuncard_ensuer).performClick();
		assertEquals("卡号不能为空", answer.getText().toString());

		password.setText("1234");
		dialog.findViewById(R.id.zoxuncard_ensuer).performClick();
		Await.until("the refusal", () -> "卡号或密码错误".equals(answer.getText().toString()));

		password.setText("8888000011112222");
		dialog.findViewById(R.id.zoxuncard_ensuer).performClick();
		Await.until("the charge", () -> "充值成功，面值10元".equals(answer.getText().toString()));
	}

	@Test
	public void webPageAsksBeforeItPays() throws Exception {
		sim("460011234567890");
		// Web_Dialog first asks with the given message. Only the positive button goes on to pay,
		// here price 20, which starts credit pay as in the single-type case.
		Dialog_Pay.Web_Dialog(activity, 1, "u1001", "11723", "3", 20, 2, 2, "购买20元游戏豆？");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("购买20元游戏豆？", shadowOf(question).getMessage().toString());

		question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Main.class.getName(), started("credit pay").getComponent().getClassName());
	}
}
