/*
 * Wraps the JSON text returned to the merchant. Text that fails to parse becomes an empty object,
 * so getRetMsg returns "" and toString returns "{}".
 */
package com.zenbevio.secure.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回给商户的支付结果
 */
public class PayResult {
    private JSONObject result;

    public PayResult(String json) {
        try {
            result = new JSONObject(json);
        } catch (JSONException e) {
            result = new JSONObject();
        }
    }

    public String getRetMsg() {
        // Reads the same ret_msg key that RequestHelper.error writes into its failure replies.
        return result.optString("ret_msg", "");
    }

    @Override
    public String toString() {
        return result.toString();
    }
}
