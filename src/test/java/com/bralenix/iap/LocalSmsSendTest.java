/*
 * Checks the SMS text and bytes that LocalSmsSend builds under Robolectric, and that it refuses a
 * missing id. The subscriber id it reads from the device comes from the shadow TelephonyManager
 * set up in setUp.
 */
package com.bralenix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalSmsSendTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A twelve-character subscriber id is set on the shadow before each test, so every
		// LocalSmsSend built below finds one to put into its text.
		shadowOf(tm).setSubscriberId("460031234567");
	}

	@Test
	public void smsTextEndsWithThePaddedImsiAndTheDataHoldsTheSameText() {
		LocalSmsSend send = new LocalSmsSend(context, "secret", "90012345", "T20141201", "C1", "V7");

		// Twelve characters of subscriber id with three leading zeros make fifteen, and that
		// padded form is expected at the very end of the text.
		assertTrue(send.getSmsString().endsWith("000460031234567"));
		// getData must hold exactly the same text as US-ASCII bytes, so the two views of the
		// message never drift apart.
		assertEquals(send.getSmsString(), new String(send.getData(), StandardCharsets.US_ASCII));
	}

	@Test
	public void missingIdsAreRefused() {
		// A null third, fourth or fifth argument is each refused on its own; the secret and the
		// last argument are not checked for null here.
		assertThrows(IllegalArgumentException.class, () -> new LocalSmsSend(context, "s", null, "T", "C", "V"));
		assertThrows(IllegalArgumentException.class, () -> new LocalSmsSend(context, "s", "A", null, "C", "V"));
		assertThrows(IllegalArgumentException.class, () -> new LocalSmsSend(context, "s", "A", "T", null, "V"));
	}
}
