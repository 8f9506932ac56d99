/*
 * Exercises the card-pay plug-in's screens. setUp starts a MobileSecurePayer payment for a 25.00
 * order, waits for its SdkDialog, and collects what the plug-in posts back in results. From the
 * dialog, addCard opens the new-card form as a BaseActivity. There the card number, holder, ID and
 * phone are checked, an SMS code is requested and the order is paid. The gesture test runs the
 * plug-in's ID check and pattern-lock screens. StandIn state under ZenbevioPay keys carries the
 * SMS codes, paid orders and saved patterns that the tests read or set.
 */
package com.zenbevio.secure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirolix.szfpaymentbycredit.lian.MobileSecurePayer;
import com.elnovex.Await;
import com.elnovex.Views;
import com.elnovex.standin.StandIn;
import com.elnovex.standin.ZenbevioPay;
import com.zenbevio.secure.dialog.SdkDialog;
import com.zenbevio.secure.dialog.PatternLockHandler;
import com.zenbevio.secure.dialog.PayDialog;
import com.zenbevio.secure.form.Ids;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.util.ModelCache;
import com.zenbevio.secure.widget.LockPatternView;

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
public class SecureScreensTest {

	private static final String USER = "13800138000";

	private Activity merchant;
	/**
	 * Filled by the handler given to pay(); each entry is a message's obj, a JSON string carrying
	 * ret_code.
	 */
	private final List<String> results = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		merchant = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject order = new JSONObject();
		// nanoTime gives each test a different order number, so a paid state stored under one
		// order's key does not mark another test's order.
		order.put("no_order", "SZF3" + System.nanoTime());
		order.put("dt_order", "20141201120000");
		order.put("name_goods", "玩乐付充值");
		order.put("money_order", "25.00");
		order.put("oid_partner", "201408071000001539");
		order.put("user_id", USER);
		new MobileSecurePayer().pay(order.toString(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add((String) msg.obj);
			}
		}, 1, merchant, false);
		Await.until("the pay dialog", () -> ShadowDialog.getLatestDialog() instanceof SdkDialog);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The "add card" row of the card list opens the new-card form. */
	private BaseActivity addCard() {
		ShadowDialog.getLatestDialog().findViewById(Ids.cardSelectArea).performClick();
		ListView cards = ((PayDialog) ShadowDialog.getLatestDialog()).findViewById(Ids.BANK_LIST);
		shadowOf(cards).performItemClick(cards.getAdapter().getCount() - 1);
		// Robolectric only records started activities, so the form is built by hand from the
		// recorded intent, which must carry activity_proxy PayMain.
		Intent form = shadowOf(merchant).getNextStartedActivity();
		assertEquals("PayMain", form.getStringExtra("activity_proxy"));
		return Robolectric.buildActivity(BaseActivity.class, form).setup().get();
	}

	private static void card(BaseActivity form, String number) {
		type(form, Ids.cardNumberInput, number);
		// The bank row appears only after the number has been looked up, so later steps wait for
		// it instead of typing at once.
		Await.until("the bank", () -> form.findViewById(Ids.bankRow).getVisibility() == View.VISIBLE);
	}

	@Test
	public void newCardIsCheckedAndPaysWithItsSmsCodeAfterAFailure() throws Exception {
		BaseActivity form = addCard();
		card(form, "6222020200112345678");
		// The 19 digits are shown in groups of four, with the last three digits left over.
		assertEquals("6222 0202 0011 2345 678", text(form, Ids.cardNumberInput));
		assertEquals("工商银行 储蓄卡", text(form, Ids.bankName));
		assertEquals(View.GONE, form.findViewById(Ids.warningRow).getVisibility());
		type(form, Ids.holderNameInput, "张三");
		type(form, Ids.idCardInput, "110101199003078000");
		type(form, Ids.phoneInput, USER);

		// With holder, ID and phone filled in, the detail section shows and the SMS button is
		// enabled.
		assertEquals(View.VISIBLE, form.findViewById(Ids.detailSection).getVisibility());
		assertTrue(form.findViewById(Ids.smsButton).isEnabled());
		form.findViewById(Ids.smsButton).performClick();
		// The SMS code is published under ZenbevioPay.SMS plus the card number; typing it enables
		// the submit button.
		Await.until("the SMS", () -> !StandIn.state(ZenbevioPay.SMS + "6222020200112345678", "").isEmpty());
		type(form, Ids.smsInput, StandIn.state(ZenbevioPay.SMS + "6222020200112345678", ""));
		Await.until("下一步 enabled", () -> form.findViewById(Ids.submitButton).isEnabled());
		form.findViewById(Ids.submitButton).performClick();
		// The first submit fails with the insufficient-balance message and shows the pay-again
		// button.
		Await.until("the failure screen", () -> form.findViewById(Ids.PAY_AGAIN_BUTTON) != null);
		assertEquals("银行卡余额不足", text(form, Ids.FAILURE_MESSAGE));
		assertEquals(View.VISIBLE, form.findViewById(Ids.PAY_AGAIN_BUTTON).getVisibility());

		form.findViewById(Ids.PAY_AGAIN_BUTTON).performClick();
		// The order number is read from the current session's order extras, since that is the key
		// under which the paid state must be set. The second submit then posts ret_code 0000 to
		// the handler and finishes the form.
		String order = new JSONObject(ModelCache.get(SessionData.CURRENT).getOrderInfo().extras.toString()).getString("no_order");
		StandIn.setState(ZenbevioPay.ORDER + order, "paid");
		form.findViewById(Ids.submitButton).performClick();
		Await.until("the result", () -> !results.isEmpty());
		assertEquals("0000", new JSONObject(results.get(0)).getString("ret_code"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void suspendedCreditBankWarnsAndBadHolderOrPhoneIsRefused() {
		BaseActivity form = addCard();
		card(form, "6225880000331234");
		// This 16-digit credit number shows the warning row, the CVV row and the expiry fields,
		// whose month starts at 01.
		assertEquals(View.VISIBLE, form.findViewById(Ids.warningRow).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(Ids.cvvRow).getVisibility());
		assertEquals("01", text(form, Ids.LEFT_TILE_TEXT)); // expiry month

		// A one-letter holder name is refused with a toast naming the field, and so is a 7-digit
		// phone; the assertions come right after the tap, without waiting.
		type(form, Ids.holderNameInput, "Z");
		form.findViewById(Ids.smsButton).performClick();
		assertEquals("持卡人姓名", ShadowToast.getTextOfLatestToast());
		type(form, Ids.holderNameInput, "张三");
		type(form, Ids.phoneInput, "1380013");
		form.findViewById(Ids.smsButton).performClick();
		assertEquals("银行预留手机号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changedCardNumberIsCheckedBeforeItsSmsCanBeAskedFor() {
		BaseActivity form = addCard();
		card(form, "6222020200112345678");
		assertTrue(form.findViewById(Ids.smsButton).isEnabled());
		// Changing the number runs the check again: an unsupported number shows a toast and
		// disables the SMS button, so no code can be requested on the strength of the earlier
		// card's check.
		type(form, Ids.cardNumberInput, "6299990000112345678");
		Await.until("the refusal", () -> "暂不支持".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.findViewById(Ids.smsButton).isEnabled());
	}

	@Test
	public void bankPickerListsTheSupportedBanksByTab() {
		BaseActivity form = addCard();
		form.findViewById(Ids.formTitleAction).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView banks = picker.findViewById(Ids.BANK_SELECT_LIST);
		// The picker opens on the credit tab with 2 banks, and the debit radio changes the same
		// list to 3. Choosing row 1 closes the picker and puts that bank's name in the form.
		assertEquals(2, banks.getAdapter().getCount()); // credit banks first
		((RadioGroup) picker.findViewById(Ids.CARD_TYPE_GROUP)).check(Ids.DEBIT_RADIO);
		assertEquals(3, banks.getAdapter().getCount());

		shadowOf(banks).performItemClick(1);
		assertFalse(picker.isShowing());
		assertEquals("建设银行", text(form, Ids.bankName));
	}

	private static void draw(LockPatternView view, int... cells) {
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			// Each cell index maps to the centre of a 3 by 3 grid over a 300 by 300 view, with
			// column cells[i] % 3 and row cells[i] / 3. Cell 5, for example, lands at x = 300 × 5
			// / 6 = 250 and y = 300 × 3 / 6 = 150. The first cell is a down event, the rest are
			// moves, and an up event ends the stroke.
			float x = 300 * (2 * (cells[i] % 3) + 1) / 6f, y = 300 * (2 * (cells[i] / 3) + 1) / 6f;
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void gesturePasswordIsSetAfterTheIdCheck() {
		BaseActivity plugin = Robolectric.buildActivity(BaseActivity.class,
				new Intent().putExtra("activity_proxy", "Plugin")).setup().get();
		// The handler shows the gesture prompt over a Plugin proxy screen, and 去设置 starts the ID
		// check for a result.
		new PatternLockHandler(plugin, ModelCache.get(SessionData.CURRENT)).show();
		View confirm = Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置");
		confirm.performClick();

		Intent idIntent = shadowOf(plugin).getNextStartedActivityForResult().intent;
		BaseActivity idCheck = Robolectric.buildActivity(BaseActivity.class, idIntent).setup().get();
		// "1234" is refused with the server's error text, while "8000" passes and finishes the
		// screen. Robolectric does not deliver results itself, so the result is fed back by hand,
		// and the plugin then starts the lock screen.
		type(idCheck, Ids.PASSWORD_INPUT, "1234");
		assertTrue(idCheck.findViewById(Ids.NEXT_BUTTON).isEnabled());
		idCheck.findViewById(Ids.NEXT_BUTTON).performClick();
		Await.until("the refusal", () -> "601001:身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
		type(idCheck, Ids.PASSWORD_INPUT, "8000");
		idCheck.findViewById(Ids.NEXT_BUTTON).performClick();
		Await.until("the ID checked", idCheck::isFinishing);
		shadowOf(plugin).receiveResult(idIntent, Activity.RESULT_OK, shadowOf(idCheck).getResultIntent());

		Intent lockIntent = shadowOf(plugin).getNextStartedActivityForResult().intent;
		BaseActivity lock = Robolectric.buildActivity(BaseActivity.class, lockIntent).setup().get();
		LockPatternView pattern = lock.findViewById(Ids.LOCK_PATTERN_VIEW);
		// Laid out at 300 by 300 so the coordinates computed in draw land on the cells.
		pattern.layout(0, 0, 300, 300);
		// A first drawing asks for a repeat, and a different second one is rejected. The next two
		// matching drawings are saved; here cells 0, 4, 8 and 5 become "0485" under the user's
		// key.
		draw(pattern, 0, 1, 2, 5, 8);
		assertEquals("请再次绘制手势密码", text(lock, Ids.LOCK_TIP));
		draw(pattern, 0, 1, 2, 5, 7);
		assertEquals("两次绘制不一致，请重新绘制", text(lock, Ids.LOCK_TIP));
		draw(pattern, 0, 4, 8, 5);
		draw(pattern, 0, 4, 8, 5);
		Await.until("the pattern saved", lock::isFinishing);
		assertEquals("0485", StandIn.state(ZenbevioPay.PATTERN + "U" + USER, ""));

		// Once the lock result is delivered, the plugin starts a new Plugin proxy screen and
		// finishes itself.
		shadowOf(plugin).receiveResult(lockIntent, Activity.RESULT_OK, null);
		assertEquals("Plugin", shadowOf(plugin).getNextStartedActivity().getStringExtra("activity_proxy"));
		assertTrue(plugin.isFinishing());
	}
}
