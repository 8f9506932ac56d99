/*
 * Merchant order read from JSON: four fields are copied out by key, and the whole object is kept
 * in extras.
 */
package com.zenbevio.secure.model;

import org.json.JSONObject;

/**
 * 商户订单
 */
public class PayInfo {
    public String traderId = "";
    public String userId = "";
    /**
     * Not set by the constructor, so it stays "0".
     */
    public String idType = "0";
    public String amount = "";
    public String orderName = "";
    public JSONObject extras;

    /** 由商户订单 JSON 建立 */
    public PayInfo(JSONObject order) {
        this.extras = order;
        // optString with "" as the fallback turns a missing key into an empty field instead of an
        // exception; a null order throws NullPointerException here.
        this.traderId = order.optString("oid_partner", "");
        this.userId = order.optString("user_id", "");
        this.amount = order.optString("money_order", "");
        this.orderName = order.optString("name_goods", "");
    }
}
