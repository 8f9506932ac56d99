/*
 * Robolectric tests of MobileSecurePayer.pay, which shows an SdkDialog for paying an order with a
 * bound card and an SMS code. It reports by sending the handler a message whose what is the 1
 * passed to pay and whose obj is a JSON string. The handler collects those strings in results, so
 * an empty list shows nothing was reported. The SMS code sent for an agreement, and whether an
 * order is paid, are kept in StandIn state under ZenbevioPay keys.
 */
package com.brirolix.szfpaymentbycredit.lian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovex.Await;
import com.elnovex.Views;
import com.elnovex.standin.StandIn;
import com.elnovex.standin.ZenbevioPay;
import com.zenbevio.secure.dialog.SdkDialog;
import com.zenbevio.secure.dialog.PayDialog;
import com.zenbevio.secure.form.Ids;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MobileSecurePayerTest {

	/**
	 * Used as user_id and inside the agreement numbers "AG" + USER + n, whose trailing digit picks
	 * the bound card the order names.
	 */
	private static final String USER = "13800138000";

	private Activity activity;
	private final List<String> results = new ArrayList<String>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// what must equal the third argument given to pay.
			assertEquals(1, msg.what);
			results.add((String) msg.obj);
		}
	};

	@Before
	public void setUp() {
		StandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The order szf's MainBalanceNotEnough hands over for a bound card. */
	private SdkDialog pay(String order, String agreement) throws Exception {
		JSONObject json = new JSONObject();
		json.put("busi_partner", "101001");
		json.put("no_order", order);
		json.put("dt_order", "20141201120000");
		json.put("name_goods", "玩乐付充值");
		json.put("money_order", "25.00");
		json.put("sign_type", "MD5");
		json.put("valid_order", "100");
		json.put("no_agree", agreement);
		json.put("oid_partner", "201408071000001539");
		json.put("user_id", USER);
		// pay returns true once started, but the dialog shows asynchronously, hence the wait.
		assertTrue(new MobileSecurePayer().pay(json.toString(), handler, 1, activity, false));
		Await.until("the pay dialog", () -> ShadowDialog.getLatestDialog() instanceof SdkDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		return (SdkDialog) ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View button(Dialog dialog, String text) {
		return Views.withText(dialog.getWindow().getDecorView(), text);
	}


	private static void requestSms(Dialog dialog) {
		dialog.findViewById(Ids.sendSmsButton).performClick();
		// The hint changing to this text marks the code as sent.
		Await.until("the SMS sent hint", () -> text(dialog, Ids.smsHintText).startsWith("验证码已发送至"));
	}

	private static void submit(Dialog dialog, String code) {
		((EditText) dialog.findViewById(Ids.smsInput)).setText(code);
		button(dialog, "确认支付").performClick();
	}

	@Test
	public void boundCardPaysWithItsSmsCodeOnceTheBankPaid() throws Exception {
		SdkDialog dialog = pay("SZF1001", "AG" + USER + "2");
		assertTrue(text(dialog, Ids.amountText).contains("¥25.00"));
		assertEquals("建设银行 储蓄卡(尾号8000)", text(dialog, Ids.cardInfoText));

		requestSms(dialog);
		// The phone is masked to its first three and last four digits: 13800138000 becomes
		// 138****8000.
		assertEquals("验证码已发送至138****8000", text(dialog, Ids.smsHintText));
		assertFalse(dialog.findViewById(Ids.sendSmsButton).isEnabled());
		// Reads back the code sent for this agreement, or an empty string if none was recorded.
		String code = StandIn.state(ZenbevioPay.SMS + "AG" + USER + "2", "");

		submit(dialog, code);
		// While the order is unpaid, submitting shows this toast, reports nothing and leaves the
		// dialog open, so the same code can be submitted again.
		Await.until("the unpaid answer", () -> "银行卡余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(results.isEmpty());

		StandIn.setState(ZenbevioPay.ORDER + "SZF1001", "paid");
		submit(dialog, code);
		Await.until("the result", () -> !results.isEmpty());
		JSONObject result = new JSONObject(results.get(0));
		// A paid order reports ret_code "0000" with its order number, and the dialog closes.
		assertEquals("0000", result.getString("ret_code"));
		assertEquals("SZF1001", result.getString("no_order"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void wrongOrEmptySmsCodeIsRefused() throws Exception {
		SdkDialog dialog = pay("SZF1002", "AG" + USER + "1");
		// An empty code is refused at once, even before any code was requested.
		submit(dialog, "");
		assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());

		requestSms(dialog);
		String code = StandIn.state(ZenbevioPay.SMS + "AG" + USER + "1", "");
		// Picks a code certain to differ from the one sent.
		submit(dialog, code.equals("000000") ? "111111" : "000000");
		Await.until("the refusal", () -> "700301:短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(results.isEmpty());
	}

	@Test
	public void cardRowOpensTheUsersCardsAndThePickedOneIsShown() throws Exception {
		SdkDialog dialog = pay("SZF1003", "AG" + USER + "2");
		dialog.findViewById(Ids.cardSelectArea).performClick();

		PayDialog cards = (PayDialog) ShadowDialog.getLatestDialog();
		ListView list = (ListView) cards.findViewById(Ids.BANK_LIST);
		assertEquals(4, list.getAdapter().getCount()); // three cards and "add card"
		View creditRow = list.getAdapter().getView(2, null, list);
		assertEquals(View.VISIBLE, creditRow.findViewById(Ids.UNSUPPORT_TIP).getVisibility()); // suspended bank
		// Picking row 0 closes the picker and writes that card into the pay dialog.
		shadowOf(list).performItemClick(0);

		assertFalse(cards.isShowing());
		assertEquals("工商银行 储蓄卡(尾号8000)", text(dialog, Ids.cardInfoText));
	}

	@Test
	public void defaultCardSkipsTheSuspendedBank() throws Exception {
		SdkDialog dialog = pay("SZF1004", "AG" + USER + "3"); // the suspended credit card
		assertEquals("工商银行 储蓄卡(尾号8000)", text(dialog, Ids.cardInfoText));
	}

	@Test
	public void backDeliversTheCancelledResult() throws Exception {
		SdkDialog dialog = pay("SZF1005", "AG" + USER + "1");
		dialog.cancel();
		// Dialog.cancel delivers its cancel handling through a message on the main looper, and
		// idling runs it so the result gets sent.
		idle();

		Await.until("the result", () -> !results.isEmpty());
		JSONObject result = new JSONObject(results.get(0));
		assertEquals("1006", result.getString("ret_code"));
		assertEquals("用户中途取消支付操作", result.getString("ret_msg"));
	}
}
