/*
 * Stand-in for the bank-card pay server of com.zenbevio.secure (RequestHelper.SERVER_URL, HTTPS).
 * Requests are signed JSON whose values are URL-encoded. It keeps, per user, the bound cards it
 * issues at the first init, and per order (oid_paybill) the merchant order and the SMS code it
 * "sends" (a test reads it, as the phone would: StandIn.state(ZenbevioPay.SMS + agreementno)).
 * A card payment fails with "银行卡余额不足" unless a test's own call,
 * StandIn.setState(ZenbevioPay.ORDER + no_order, "paid"), says the bank paid it; the paid result
 * is signed for the merchant (sign(...), which the credit-pay stand-in checks). It also checks
 * new card numbers by their prefix, the last 4 characters of the user's ID number (the user's
 * own last 4 digits here), and keeps the gesture password it is sent (StandIn.state(PATTERN + user)).
 */
package com.elnovex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class ZenbevioPay {

	public static final String SMS = "zenbevio.sms.";
	public static final String ORDER = "zenbevio.order.";
	public static final String PATTERN = "zenbevio.pattern.";

	/** Card number prefix → bank code, bank name, card type. */
	static final String[][] CARD_PREFIXES = { { "622202", "01020000", "工商银行", "0" }, { "621700", "01050000", "建设银行", "0" },
			{ "622588", "03080000", "招商银行", "1" }, { "625908", "01040000", "中国银行", "1" } };

	/** Banks: code, name; the credit card of 招商银行 is suspended, no debit card is (its list is left out). */
	static final String[][] DEBIT_BANKS = { { "01020000", "工商银行" }, { "01050000", "建设银行" }, { "03080000", "招商银行" } };
	static final String[][] CREDIT_BANKS = { { "03080000", "招商银行" }, { "01040000", "中国银行" } };
	static final String CREDIT_SUSPENDED = "03080000";
	private static final String PARTNER_KEY = "standin-partner-key";

	/** oid_paybill → the merchant order's fields. */
	private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
	private final SecureRandom random = new SecureRandom();
	private int nextBill = 1;

	static void routes(StandIn standIn) {
		ZenbevioPay server = new ZenbevioPay();
		standIn.route("wallet.zenbevio.example/paysdk/llwalletInit.htm", exchange -> server.init(exchange));
		standIn.route("wallet.zenbevio.example/paysdk/bankcardSignedPay.htm", exchange -> server.pay(exchange));
		standIn.route("wallet.zenbevio.example/paysdk/cardnoCheck.htm", exchange -> server.cardCheck(exchange));
		standIn.route("wallet.zenbevio.example/paysdk/verifyIdCard.htm", exchange -> server.idCheck(exchange));
		standIn.route("wallet.zenbevio.example/paysdk/signsPasswdSet.htm", exchange -> server.patternSet(exchange));
	}

	static String value(String body, String name) {
		try {
			return URLDecoder.decode(StandIn.field(body, name), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** The merchant's signature of a pay result: MD5 of its non-empty fields (k=v by key, joined by &) and a key. */
	static String sign(String content) {
		return GameSite.md5((content + "&key=" + PARTNER_KEY).getBytes(StandardCharsets.UTF_8));
	}

	private static String error(String code, String msg) {
		return "{\"ret_code\":\"" + code + "\",\"ret_msg\":\"" + msg + "\"}";
	}

	/** The cards bound to a user: card numbers end with the user's last digits. */
	static String cards(String user) {
		String tail = ("0000" + user).substring(("0000" + user).length() - 4);
		return "[" + card(user, 1, "01020000", "工商银行", "0", "622202020011" + tail)
				+ "," + card(user, 2, "01050000", "建设银行", "0", "621700000022" + tail)
				+ "," + card(user, 3, "03080000", "招商银行", "1", "622588000033" + tail) + "]";
	}

	private static String card(String user, int n, String code, String name, String type, String cardNo) {
		return "{\"agreementno\":\"AG" + user + n + "\",\"bankcode\":\"" + code + "\",\"bankname\":\"" + name
				+ "\",\"bind_mob\":\"" + user + "\",\"cardno\":\"" + cardNo + "\",\"cardtype\":\"" + type
				+ "\",\"recently_used\":\"0\",\"flag_vdate\":\"0\"}";
	}

	private static String banks(String[][] banks) {
		StringBuilder list = new StringBuilder();
		for (String[] bank : banks) {
			list.append(list.length() == 0 ? "" : ",").append("{\"bankcode\":\"").append(bank[0])
					.append("\",\"bankname\":\"").append(bank[1]).append("\",\"bank_para\":\"\"}");
		}
		return "[" + list + "]";
	}

	private synchronized void init(HttpExchange exchange) throws IOException {
		String body = StandIn.body(exchange);
		String user = value(body, "user_id");
		String answer;
		if (user.isEmpty() || value(body, "no_order").isEmpty() || value(body, "money_order").isEmpty()) {
			answer = error("600101", "订单信息不完整");
		} else {
			String bill = "PB" + (nextBill++);
			Map<String, String> order = new HashMap<String, String>();
			for (String key : new String[] { "no_order", "money_order", "oid_partner", "name_goods", "dt_order", "info_order" }) {
				order.put(key, value(body, key));
			}
			orders.put(bill, order);
			answer = "{\"ret_code\":\"000000\",\"ret_msg\":\"交易成功\",\"oid_paybill\":\"" + bill + "\",\"user_login\":\""
					+ user + "\",\"oid_userno\":\"U" + user + "\",\"oid_traderno\":\"" + value(body, "oid_partner")
					+ "\",\"name_trader\":\"玩乐付\",\"mob_bind\":\"" + user + "\",\"service_phone\":\"4000000000\",\"token\":\"T"
					+ bill + "\",\"resultList\":" + cards(user) + ",\"bank_list\":{\"bank_version\":\"1.0\",\"url_download\":\"\","
					+ "\"credit_suspend_banklist\":[\"" + CREDIT_SUSPENDED + "\"],"
					+ "\"debit_banklist\":" + banks(DEBIT_BANKS) + ",\"credit_banklist\":" + banks(CREDIT_BANKS) + "}}";
		}
		StandIn.reply(exchange, 200, "application/json; charset=utf-8", answer);
	}

	private synchronized void pay(HttpExchange exchange) throws IOException {
		String body = StandIn.body(exchange);
		// the dialogs send the order number as type_passwd (see BankCardPayTask)
		Map<String, String> order = orders.get(value(body, "type_passwd"));
		String agreement = value(body, "agreementno").isEmpty() ? value(body, "cardno") : value(body, "agreementno");
		String code = value(body, "verify_code");
		String answer;
		if (order == null || agreement.isEmpty()) {
			answer = error("700302", "订单不存在");
		} else if (code.isEmpty()) {
			StandIn.setState(SMS + agreement, String.format("%06d", random.nextInt(1000000)));
			answer = error("200888888", "验证码已发送");
		} else if (!code.equals(StandIn.state(SMS + agreement, ""))) {
			answer = error("700301", "短信验证码错误");
		} else if (!"paid".equals(StandIn.state(ORDER + order.get("no_order"), ""))) {
			answer = error("100501", "银行卡余额不足");
		} else {
			Map<String, String> paid = new TreeMap<String, String>(order);
			paid.remove("name_goods");
			paid.put("result_pay", "SUCCESS");
			paid.put("settle_date", new SimpleDateFormat("yyyyMMdd").format(new Date()));
			paid.put("oid_paybill", value(body, "type_passwd"));
			paid.put("sign_type", "MD5");
			StringBuilder fields = new StringBuilder();
			StringBuilder content = new StringBuilder();
			for (Map.Entry<String, String> field : paid.entrySet()) {
				fields.append(",\"").append(field.getKey()).append("\":\"").append(field.getValue()).append("\"");
				if (!field.getValue().isEmpty()) {
					content.append(content.length() == 0 ? "" : "&").append(field.getKey()).append("=").append(field.getValue());
				}
			}
			answer = "{\"ret_code\":\"000000\",\"ret_msg\":\"交易成功\"" + fields + ",\"agreementno\":\"" + agreement
					+ "\",\"partner_sign\":\"" + sign(content.toString()) + "\",\"partner_sign_type\":\"MD5\"}";
		}
		StandIn.reply(exchange, 200, "application/json; charset=utf-8", answer);
	}

	private void cardCheck(HttpExchange exchange) throws IOException {
		String cardNo = value(StandIn.body(exchange), "cardno");
		String answer = error("601502", "暂不支持该银行卡");
		for (String[] prefix : CARD_PREFIXES) {
			if (cardNo.startsWith(prefix[0]) && cardNo.length() >= 16) {
				answer = "{\"ret_code\":\"000000\",\"ret_msg\":\"交易成功\",\"bankcode\":\"" + prefix[1] + "\",\"bankname\":\""
						+ prefix[2] + "\",\"cardtype\":\"" + prefix[3] + "\",\"cardlength\":\"" + cardNo.length() + "\"}";
			}
		}
		StandIn.reply(exchange, 200, "application/json; charset=utf-8", answer);
	}

	/** The user's ID number ends with the user's own last 4 digits. */
	private void idCheck(HttpExchange exchange) throws IOException {
		String body = StandIn.body(exchange);
		String user = value(body, "oid_userno");
		String tail = user.length() >= 4 ? user.substring(user.length() - 4) : "-";
		StandIn.reply(exchange, 200, "application/json; charset=utf-8",
				tail.equals(value(body, "short_idcard")) ? error("000000", "验证成功") : error("601001", "身份证号码不正确"));
	}

	private void patternSet(HttpExchange exchange) throws IOException {
		String body = StandIn.body(exchange);
		String signs = value(body, "signs");
		if (signs.length() < 4) {
			StandIn.reply(exchange, 200, "application/json; charset=utf-8", error("600301", "手势密码太简单"));
			return;
		}
		StandIn.setState(PATTERN + value(body, "oid_userno"), signs);
		StandIn.reply(exchange, 200, "application/json; charset=utf-8", error("000000", "设置成功"));
	}
}
