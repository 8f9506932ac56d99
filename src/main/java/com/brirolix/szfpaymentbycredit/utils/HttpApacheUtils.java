/*
 * Posts a form-encoded map with Apache HttpClient and returns the response body as a string, or
 * one of the negative codes on failure. A new client is built for each call and shut down in
 * finally, so its connections are released on every path.
 */
package com.brirolix.szfpaymentbycredit.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 表单 POST 到服务端;失败时返回错误码:
 * -100 编码不支持, -101 协议错误, -102 网络错误, -103 应答不是 200
 */
public class HttpApacheUtils {

	/**
	 * The order in which the map is iterated sets the order of the form fields.
	 */
	public static String sendHttpClientPost(String url, Map<String, String> params, String encoding) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		DefaultHttpClient client = new DefaultHttpClient();
		// Allows 15 s to connect and 30 s between reads; a timeout surfaces as an IOException and
		// so returns -102.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
		try {
			HttpPost post = new HttpPost(url);
			// encoding is used for both the form body and decoding the response; an unknown name
			// here throws UnsupportedEncodingException, giving -100.
			post.setEntity(new UrlEncodedFormEntity(list, encoding));
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() != 200) {
				return "-103";
			}
			return EntityUtils.toString(response.getEntity(), encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "-100";
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return "-101";
		} catch (IOException e) {
			e.printStackTrace();
			return "-102";
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
