/*
 * Stand-in for the game platform's own servers that com.elnovex talks to: the UnionPay order
 * (InfoMation.URL_YINLIAN, answers "<code>_<tn>") and the game-card charge (answers
 * {"info": ...}). A game card is unknown, and refused, unless a test's own call registers it
 * with its face value: StandIn.setState(GameSite.CARD + password, "10").
 */
package com.elnovex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public final class GameSite {

	public static final String CARD = "gamesite.card.";

	private int nextTn = 1;

	static void routes(StandIn standIn) {
		GameSite server = new GameSite();
		standIn.route("www.gamesite.example/mobile/charge_mobile/bankChargeStart20140109.html", exchange -> server.unionPay(exchange));
		standIn.route("www.paygate.example/mobile/ChargeMobile/cardChargeOpr20140606", exchange -> server.card(exchange));
	}

	private synchronized void unionPay(HttpExchange exchange) throws IOException {
		Map<String, String> form = StandIn.form(StandIn.body(exchange));
		String uid = form.get("uid");
		String value = form.get("chargeValue");
		String answer = uid == null || uid.isEmpty() || value == null || !value.matches("[1-9]\\d*")
				? "1_参数错误" : "0_" + String.format("2014%012d", nextTn++);
		StandIn.reply(exchange, 200, "text/plain; charset=utf-8", answer);
	}

	private void card(HttpExchange exchange) throws IOException {
		Map<String, String> form = StandIn.form(StandIn.body(exchange));
		String face = StandIn.state(CARD + form.get("kami"), "");
		String info = form.get("uid") == null || form.get("uid").isEmpty() ? "用户信息错误"
				: face.isEmpty() ? "卡号或密码错误" : "充值成功，面值" + face + "元";
		StandIn.reply(exchange, 200, "application/json; charset=utf-8", "{\"info\":\"" + info + "\"}");
	}
}
