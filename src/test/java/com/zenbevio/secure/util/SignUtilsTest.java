/*
 * Checks that SignUtils.sign URL-encodes each value in place, adds sign_type, and signs over the
 * non-empty values in case-insensitive key order.
 */
package com.zenbevio.secure.util;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

	@Test
	public void requestIsSignedOverItsSortedUrlEncodedValues() throws Exception {
		JSONObject request = new JSONObject();
		// "B" sorts after "a" only when case is ignored, since 'B' precedes 'a' in plain string
		// order.
		request.put("B", "x y");
		request.put("a", "中");
		request.put("empty", "");

		SignUtils.sign(request, "key");

		// "a=%E4%B8%AD&B=x+y&sign_type=MD5&sign_key=key", case-insensitive order, empty value left out
		assertEquals("C8D03FD5EFB7F7AEE67C97895293BC5C", request.getString("signature"));
		assertEquals("%E4%B8%AD", request.getString("a"));
		assertEquals("x+y", request.getString("B"));
		assertEquals("MD5", request.getString("sign_type"));
	}
}
