/*
 * Builds the fields common to every request, then signs a request and posts it as JSON to the
 * payment server. An object from createRequest can be handed to postRequest, which adds transcode,
 * signs, sends and parses the reply. Timeouts, network errors, HTTP error statuses and unparsable
 * replies all come back as a JSON object with ret_code and ret_msg, not as an exception.
 */
package com.zenbevio.secure.net;

import android.content.Context;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.transaction.TransType;
import com.zenbevio.secure.util.DeviceInfo;
import com.zenbevio.secure.util.SignUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装、签名并提交请求到支付服务端
 */
public class RequestHelper {
    /** 支付服务端地址,后接 TransType.url */
    public static final String SERVER_URL = "https://wallet.zenbevio.example/paysdk/";
    /** 请求签名的密钥 */
    private static final String SIGN_KEY = "201408071000001539";

    /** 所有请求共有的字段:商户、用户与设备信息 */
    public static JSONObject createRequest(Context context, PayInfo payInfo) {
        // A JSONException from any put is only printed, so the returned object may be missing the
        // fields after the failing one.
        JSONObject request = new JSONObject();
        DeviceInfo device = DeviceInfo.getInstance(context);
        try {
            request.put("oid_partner", payInfo.traderId);
            request.put("user_id", payInfo.userId);
            request.put("imei", device.getDeviceId());
            request.put("imsi", device.getSubscriberId());
            request.put("carrier", device.getCarrierCode());
            // The network type is stored as text, so 1 becomes "1".
            request.put("net_type", String.valueOf(device.getNetworkType()));
            request.put("device_uuid", device.getDeviceUuid());
            request.put("mac_addr", device.getMacAddress());
            request.put("version", device.getVersionCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /** 签名后 POST 到 type 对应的地址,返回服务端的 JSON;不会返回 null */
    public static JSONObject postRequest(JSONObject request, PayInfo payInfo, TransType type) {
        HttpURLConnection conn = null;
        try {
            // Writes transcode into the caller's object before SignUtils.sign runs, so the object
            // passed in is modified and already holds this field when signing happens.
            request.put("transcode", type.code);
            SignUtils.sign(request, SIGN_KEY);
            // The target is SERVER_URL followed by type.url.
            conn = (HttpURLConnection) new URL(SERVER_URL + type.url).openConnection();
            // Allows up to 15 s to connect and 30 s for each read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // The body is the JSON text encoded as UTF-8, matching the charset declared in the
            // header.
            out.write(request.toString().getBytes("UTF-8"));
            out.close();
            // For an HTTP error status, getInputStream throws an IOException, which the generic
            // catch turns into code 999999.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // Appends each chunk until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            // A reply that is not a JSON object throws JSONException here and also ends as 999999.
            return new JSONObject(new String(body.toByteArray(), "UTF-8"));
        } catch (SocketTimeoutException e) {
            return error("999998", "支付服务超时，请重新支付");
        } catch (Exception e) {
            e.printStackTrace();
            return error("999999", "网络连接失败，请稍后重试");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Failure replies carry only ret_code and ret_msg; if a put fails, the error is printed and a
     * smaller object is returned.
     */
    private static JSONObject error(String code, String msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret_code", code);
            result.put("ret_msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
