/*
 * Posts a JSON object as a UTF-8 body to the fixed billing server address and returns the reply as
 * a UTF-8 string. It waits at most 10 s to connect and 20 s per read, and blocks the calling
 * thread meanwhile. Any status other than 200, or any exception, yields "", which the callers'
 * JSON parsing then treats as failure.
 */
package com.velvovio.paymentmainactivity_sms;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 与计费服务器通信
 */
final class HttpUtil {
	/** 计费服务器地址,请求中的serverid区分接口 */
	static final String SERVER_URL = "http://sdk.unicompay.example/payment/service";

	/**
	 * 发送JSON请求,返回服务器应答,失败时返回""
	 */
	static String sendHttpEncodeMsg(JSONObject msg) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(SERVER_URL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream os = conn.getOutputStream();
			os.write(msg.toString().getBytes("UTF-8"));
			os.close();
			// A non-200 reply returns "" without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The whole body is decoded in one step, so a multi-byte character split across two 1
			// KB reads is still decoded correctly.
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
