/*
 * Stand-in for the game platform's own servers that com.elnovex talks to: the UnionPay order
 * (InfoMation.URL_YINLIAN, answers "<code>_<tn>"), the game-card charge (answers
 * {"info": ...}), the login server (keeps the accounts of third-party ids), the update check
 * (a version is offered when a test's own call makes one known: StandIn.setState(GameSite.LATEST,
 * "1.2.0"), and forced below StandIn.setState(GameSite.FORCED_BELOW, ...)), the game
 * info (by gid, from a table of games), and the web pages and apks (their bytes made from
 * the name, their md5 sent with them).
 * A game card is unknown, and refused, unless a test's own call registers it with its face
 * value: StandIn.setState(GameSite.CARD + password, "10").
 */
package com.elnovex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class GameSite {

	public static final String CARD = "gamesite.card.";
	public static final String LATEST = "gamesite.latest";
	public static final String FORCED_BELOW = "gamesite.forced_below";
	public static final String GAME_APK = "http://www.gamesite.example/apk/ddz.apk";
	public static final String PAGE = "http://www.gamesite.example/page/index.html";

	/** gid → name, package, apk: the game that the app config (assets/apploc.xml, gid 3) asks for */
	private static final Map<String, String[]> GAMES = new HashMap<String, String[]>();
	static {
		GAMES.put("3", new String[] { "斗地主", "com.gamesite.ddz", "ddz" });
	}

	/** third-party id → name, password, nick */
	private final Map<String, String[]> accounts = new HashMap<String, String[]>();

	private int nextTn = 1;

	static void routes(StandIn standIn) {
		GameSite server = new GameSite();
		standIn.route("www.gamesite.example/mobile/charge_mobile/bankChargeStart20140109.html", exchange -> server.unionPay(exchange));
		standIn.route("www.paygate.example/mobile/ChargeMobile/cardChargeOpr20140606", exchange -> server.card(exchange));
		for (String host : new String[] { "hall.gamesite-cn.example", "hall1.gamesite-cn.example", "hall.gamesite-net.example",
				"hall1.gamesite-net.example" }) {
			standIn.route(host + "/game/login/tsplogin.php", exchange -> server.login(exchange));
			standIn.route(host + "/game/update/update.php", exchange -> server.update(exchange));
		}
		standIn.route("api.example/Public/LbsGameXml/get_game_xml.php", exchange -> server.game(exchange));
		standIn.route("pub.gamesite.example/Public/LbsGameXml/get_game_xml.php", exchange -> server.game(exchange));
		standIn.route("www.gamesite.example/page/index.html", exchange -> StandIn.reply(exchange, 200,
				"text/html; charset=utf-8", "<html><body>来游戏<a href=\"" + GAME_APK + "\">斗地主</a></body></html>"));
		for (String apk : new String[] { "ddz", "kawxxg" }) {
			standIn.route("www.gamesite.example/apk/" + apk + ".apk", exchange -> download(exchange, apk(apk)));
		}
	}

	private synchronized void unionPay(HttpExchange exchange) throws IOException {
		Map<String, String> form = StandIn.form(StandIn.body(exchange));
		String uid = form.get("uid");
		String value = form.get("chargeValue");
		String answer = uid == null || uid.isEmpty() || value == null || !value.matches("[1-9]\\d*")
				? "1_参数错误" : "0_" + String.format("2014%012d", nextTn++);
		StandIn.reply(exchange, 200, "text/plain; charset=utf-8", answer);
	}

	/** The bytes of an apk, made from its name. */
	public static byte[] apk(String name) {
		byte[] data = new byte[200 * 1024];
		new Random(name.hashCode()).nextBytes(data);
		return data;
	}

	/** Sends a file as a slow line would, so that a download can be watched and stopped. */
	private static void download(HttpExchange exchange, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		if ("HEAD".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(200, -1);
			return;
		}
		exchange.sendResponseHeaders(200, data.length);
		java.io.OutputStream out = exchange.getResponseBody();
		try {
			for (int off = 0; off < data.length; off += 8192) {
				out.write(data, off, Math.min(8192, data.length - off));
				out.flush();
				Thread.sleep(20);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			out.close();
		}
	}

	public static String md5(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized void login(HttpExchange exchange) throws IOException {
		Map<String, String> form = StandIn.form(StandIn.body(exchange));
		String uid = form.get("uid");
		String answer;
		if (uid == null || uid.isEmpty()) {
			answer = "<root state=\"0\"/>";
		} else {
			String[] account = accounts.get(uid);
			if (account == null) {
				account = new String[] { "lyx" + (100000 + accounts.size()), Integer.toHexString(uid.hashCode()),
						form.get("nick") == null ? "" : form.get("nick") };
				accounts.put(uid, account);
			}
			answer = "<root state=\"1\" uname=\"" + account[0] + "\" upwd=\"" + account[1] + "\" nick=\"" + account[2] + "\"/>";
		}
		StandIn.reply(exchange, 200, "text/xml; charset=utf-8", answer);
	}

	private static int[] version(String ver) {
		String[] parts = ver.split("\\.");
		int[] numbers = new int[3];
		for (int i = 0; i < 3 && i < parts.length; i++) {
			numbers[i] = Integer.parseInt(parts[i].replaceAll("\\D", "0"));
		}
		return numbers;
	}

	private static boolean older(String ver, String than) {
		int[] a = version(ver), b = version(than);
		for (int i = 0; i < 3; i++) {
			if (a[i] != b[i]) {
				return a[i] < b[i];
			}
		}
		return false;
	}

	private void update(HttpExchange exchange) throws IOException {
		Map<String, String> form = StandIn.form(StandIn.body(exchange));
		String ver = form.get("ver") == null ? "" : form.get("ver");
		String latest = StandIn.state(LATEST, "0");
		String update = ver.isEmpty() || !older(ver, latest) ? "0" : older(ver, StandIn.state(FORCED_BELOW, "0")) ? "1" : "2";
		StandIn.reply(exchange, 200, "text/xml; charset=utf-8", "<root><update update=\"" + update + "\" des=\""
				+ ("0".equals(update) ? "" : "新版本" + latest + "+修复已知问题") + "\" md5=\"" + md5(apk("kawxxg"))
				+ "\" url=\"http://www.gamesite.example/apk/kawxxg.apk\"/></root>");
	}

	private void game(HttpExchange exchange) throws IOException {
		Map<String, String> form = StandIn.form(StandIn.body(exchange));
		String[] game = GAMES.get(form.get("gid"));
		String answer = form.get("uid") == null || form.get("uid").isEmpty() || game == null ? "<root/>"
				: "<root><game name=\"" + game[0] + "\" package=\"" + game[1] + "\" act=\"" + game[1]
						+ ".MainActivity\" md5=\"" + md5(apk(game[2])) + "\" url=\"http://www.gamesite.example/apk/"
						+ game[2] + ".apk\"/></root>";
		StandIn.reply(exchange, 200, "text/xml; charset=utf-8", answer);
	}

	private void card(HttpExchange exchange) throws IOException {
		Map<String, String> form = StandIn.form(StandIn.body(exchange));
		String face = StandIn.state(CARD + form.get("kami"), "");
		String info = form.get("uid") == null || form.get("uid").isEmpty() ? "用户信息错误"
				: face.isEmpty() ? "卡号或密码错误" : "充值成功，面值" + face + "元";
		StandIn.reply(exchange, 200, "application/json; charset=utf-8", "{\"info\":\"" + info + "\"}");
	}
}
