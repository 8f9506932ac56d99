/*
 * Stand-in for the recharge-card payment backend (initialization.aspx, entry.aspx, query.aspx)
 * that com.brirolix.android.mobilegamerecharge* talks to. The client encrypts every value with
 * the vendor's public key, whose private key can't be had, so this billing stand-in only checks
 * that the fields are there: init answers "0000", entry "200", and query reports the card unpaid
 * (payStatus "0") unless a test's own call, StandIn.setState(CardPay.ORDER, ...), says it is
 * "pending" (payStatus "2") or "paid" (payStatus "1").
 */
package com.elnovex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CardPay {

	/** The state key of the card order: the stand-in can't read the encrypted order id. */
	public static final String ORDER = "cardpay";

	private static final String[] INIT_FIELDS = { "action", "merId", "orderId", "payMoney", "productName",
			"gameAccount", "privateField", "md5String" };
	private static final String[] ENTRY_FIELDS = { "version", "merId", "payMoney", "orderId", "cardInfo",
			"cardTypeCombine" };
	private static final String[] QUERY_FIELDS = { "version", "merId", "orderId" };

	static void routes(StandIn standIn) {
		standIn.route("pay3.cardpay.example/interface/version3/plugin/initialization.aspx", CardPay::init);
		standIn.route("pay3.cardpay.example/interface/version3/plugin/entry.aspx", CardPay::entry);
		standIn.route("pay.example/interface/version3/plugin/query.aspx", CardPay::query);
	}

	private static void init(HttpExchange exchange) throws IOException {
		String answer = hasAll(StandIn.body(exchange), INIT_FIELDS)
				? "{\"returnCode\":\"0000\",\"returnMsg\":\"初始化成功\",\"pluginPublicKey\":\"c3RhbmRpbg==\"}"
				: "{\"returnCode\":\"902\",\"returnMsg\":\"商户参数不全\",\"pluginPublicKey\":\"\"}";
		StandIn.reply(exchange, 200, "text/plain; charset=utf-8", answer);
	}

	private static void entry(HttpExchange exchange) throws IOException {
		StandIn.reply(exchange, 200, "text/plain", hasAll(StandIn.body(exchange), ENTRY_FIELDS) ? "200" : "902");
	}

	private static void query(HttpExchange exchange) throws IOException {
		String answer;
		if (!hasAll(StandIn.body(exchange), QUERY_FIELDS)) {
			answer = result("001", "", "");
		} else if ("paid".equals(StandIn.state(ORDER, ""))) {
			answer = result("000", "1", "");
		} else if ("pending".equals(StandIn.state(ORDER, ""))) {
			answer = result("000", "2", "");
		} else {
			answer = result("000", "0", "220");
		}
		StandIn.reply(exchange, 200, "application/json; charset=utf-8", answer);
	}

	private static String result(String queryResult, String payStatus, String errCode) {
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return "{\"queryResult\":\"" + queryResult + "\",\"payStatus\":\"" + payStatus + "\",\"errCode\":\"" + errCode
				+ "\",\"payMoney\":\"\",\"privateField\":\"\",\"md5String\":\"\",\"orderDate\":\"" + now
				+ "\",\"cardBalance\":\"\",\"cardNo\":\"\"}";
	}

	/** Whether the JSON body holds every field with a value. */
	private static boolean hasAll(String body, String[] fields) {
		for (String field : fields) {
			if (StandIn.field(body, field).isEmpty()) {
				return false;
			}
		}
		return true;
	}
}
