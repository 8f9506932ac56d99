/*
 * Stand-in for the recharge-card payment backend (initialization.aspx, entry.aspx, query.aspx)
 * that com.brirolix.android.mobilegamerecharge* talks to. The client encrypts every value with
 * the vendor's public key, whose private key can't be had, so this billing stand-in only checks
 * that the fields are there: init answers "0000", entry "200", and query reports the card unpaid
 * (payStatus "0") unless a test's own call, StandIn.setState(CardPay.ORDER, ...), says it is
 * "pending" (payStatus "2") or "paid" (payStatus "1"). keyboard.aspx gives each session (its
 * Set-Cookie) its own shuffled order of the ten digits, as k0-k9: a Base64 PNG of each digit,
 * drawn here from a 3x5 dot font.
 */
package com.elnovex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CardPay {

	/** The state key of the card order: the stand-in can't read the encrypted order id. */
	public static final String ORDER = "cardpay";

	private static final String[] INIT_FIELDS = { "action", "merId", "orderId", "payMoney", "productName",
			"gameAccount", "privateField", "md5String" };
	private static final String[] ENTRY_FIELDS = { "version", "merId", "payMoney", "orderId", "cardInfo",
			"cardTypeCombine" };
	private static final String[] QUERY_FIELDS = { "version", "merId", "orderId" };
	/** Each digit's dots, row by row, three to a row. */
	private static final String[] GLYPHS = { "111101101101111", "010110010010111", "111001111100111",
			"111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
			"111101111101111", "111101111001111" };

	/** session → the digit each key shows */
	private static final Map<String, List<Integer>> KEYBOARDS = new HashMap<String, List<Integer>>();

	static void routes(StandIn standIn) {
		standIn.route("pay3.cardpay.example/interface/version3/plugin/initialization.aspx", CardPay::init);
		standIn.route("pay3.cardpay.example/interface/version3/plugin/entry.aspx", CardPay::entry);
		standIn.route("pay.example/interface/version3/plugin/query.aspx", CardPay::query);
		standIn.route("pay3.cardpay.example/interface/version3/plugin/keyboard.aspx", CardPay::keyboard);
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

	private static synchronized void keyboard(HttpExchange exchange) throws IOException {
		StandIn.body(exchange);
		String session = exchange.getRequestHeaders().getFirst("Cookie");
		if (!KEYBOARDS.containsKey(session)) {
			session = "SessionId=" + (KEYBOARDS.size() + 1);
			List<Integer> digits = new ArrayList<Integer>();
			for (int digit = 0; digit < 10; digit++) {
				digits.add(digit);
			}
			Collections.shuffle(digits);
			KEYBOARDS.put(session, digits);
			exchange.getResponseHeaders().set("Set-Cookie", session);
		}
		StringBuilder keys = new StringBuilder();
		for (int key = 0; key < 10; key++) {
			keys.append(key == 0 ? "{" : ",").append("\"k").append(key).append("\":\"")
					.append(digitPng(KEYBOARDS.get(session).get(key))).append("\"");
		}
		StandIn.reply(exchange, 200, "application/json; charset=utf-8", keys.append("}").toString());
	}

	private static String digitPng(int digit) throws IOException {
		BufferedImage image = new BufferedImage(30, 50, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < 50; y++) {
			for (int x = 0; x < 30; x++) {
				if (GLYPHS[digit].charAt(y / 10 * 3 + x / 10) == '1') {
					image.setRGB(x, y, 0xff000000);
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return Base64.getEncoder().encodeToString(png.toByteArray());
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
