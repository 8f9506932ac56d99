/*
 * Checks that DataTool keeps a value in the shared preferences file "data" in a form that is
 * neither empty nor contains the plain text, reads the original back, and returns an empty string
 * for an unset key.
 */
package com.velvovio.paymentmainactivity_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataToolTest {

	@Test
	public void boundPhoneIsStoredEncryptedAndReadBack() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("", DataTool.getShareData(context, "phone"));

		DataTool.setShareData(context, "phone", "18612345678");

		String stored = context.getSharedPreferences("data", 0).getString("phone", "");
		assertFalse(stored.isEmpty() || stored.contains("18612345678"));
		assertEquals("18612345678", DataTool.getShareData(context, "phone"));
	}
}
