/*
 * Stand-in for the China Unicom SMS payment server that com.velvovio.paymentmainactivity_sms
 * posts to (HttpUtil.SERVER_URL): one URL, the request's "serverid" says which service.
 * It keeps the goods, the verification codes it "sends" and the SMS orders with their records.
 * What the phone network would do is a test's own call: an SMS that reached the server
 * (StandIn.setState(UnicomSms.RANDOM + random, mobile)), the code the user reads on the phone
 * (StandIn.state(UnicomSms.CODE + mobile)), and an order that got paid or failed
 * (StandIn.setState(UnicomSms.ORDER + paymentid, "paid" | "failed")); an order is otherwise
 * still paying.
 */
package com.elnovex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class UnicomSms {

	public static final String RANDOM = "unicom.random.";
	public static final String CODE = "unicom.code.";
	public static final String ORDER = "unicom.order.";

	private static final String PAYING = "支付中";
	private static final String PAID = "支付成功";
	private static final String FAILED = "支付失败";

	/** The SMS orders: customer, softgood, money, paymentid, time. */
	private final List<String[]> orders = new ArrayList<String[]>();
	private final SecureRandom random = new SecureRandom();
	private int nextOrder = 1;

	static void routes(StandIn standIn) {
		UnicomSms server = new UnicomSms();
		standIn.route("sdk.unicompay.example/payment/service", exchange -> server.serve(exchange));
	}

	private synchronized void serve(HttpExchange exchange) throws IOException {
		String body = StandIn.body(exchange);
		String serverid = StandIn.field(body, "serverid");
		String answer;
		if ("gChGood".equals(serverid)) {
			answer = good(body);
		} else if ("gPayCheckRandomC".equals(serverid)) {
			String mobile = StandIn.state(RANDOM + StandIn.field(body, "random"), "");
			answer = mobile.isEmpty() ? error("尚未收到验证短信") : "{\"result\":0,\"mobile\":\"" + mobile + "\"}";
		} else if ("getRandomC".equals(serverid)) {
			answer = sendCode(StandIn.field(body, "mobile"));
		} else if ("checkRandomC".equals(serverid)) {
			String code = StandIn.state(CODE + StandIn.field(body, "mobile"), "");
			answer = !code.isEmpty() && code.equals(StandIn.field(body, "random")) ? "{\"result\":0}" : error("验证码错误");
		} else if ("gSMSAPI".equals(serverid)) {
			answer = order(body);
		} else if ("ConsumeRecordService".equals(serverid)) {
			answer = records(body);
		} else if ("gPayFailedMsgC".equals(serverid)) {
			answer = "{\"result\":0}";
		} else {
			answer = error("未知服务");
		}
		StandIn.reply(exchange, 200, "application/json; charset=utf-8", answer);
	}

	private static String error(String desc) {
		return "{\"result\":1,\"desc\":\"" + desc + "\"}";
	}

	private static boolean missing(String body, String... fields) {
		for (String field : fields) {
			if (StandIn.field(body, field).isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private String good(String body) {
		if (missing(body, "softcode", "keys", "money")) {
			return error("商品信息不存在");
		}
		String softcode = StandIn.field(body, "softcode");
		return "{\"result\":0,\"goodid\":\"" + softcode + StandIn.field(body, "money")
				+ "\",\"availablepaytype\":\"10001\",\"contextnumber\":\"4000000000\",\"smsgoodexpand\":\"" + softcode + "\"}";
	}

	private String sendCode(String mobile) {
		if (!mobile.matches("1\\d{10}")) {
			return error("手机号码不正确");
		}
		StandIn.setState(CODE + mobile, String.format("%06d", random.nextInt(1000000)));
		return "{\"result\":0}";
	}

	private String order(String body) {
		if (missing(body, "softcode", "keys", "channelid", "customer", "mobile", "money")) {
			return error("计费参数不全");
		}
		String paymentid = "SP" + (nextOrder++);
		orders.add(new String[] { StandIn.field(body, "customer"), StandIn.field(body, "softgood"),
				StandIn.field(body, "money"), paymentid, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) });
		return "{\"result\":0,\"smsno\":\"10655" + StandIn.field(body, "channelid") + "\",\"smsdetail\":\"ZF"
				+ StandIn.field(body, "money") + "\",\"smspaymentid\":\"" + paymentid + "\"}";
	}

	private static String payState(String paymentid) {
		String state = StandIn.state(ORDER + paymentid, "");
		return "paid".equals(state) ? PAID : "failed".equals(state) ? FAILED : PAYING;
	}

	private String records(String body) {
		if (missing(body, "softcode", "keys", "customer")) {
			return error("用户信息不全");
		}
		boolean one = "3".equals(StandIn.field(body, "searchtype"));
		StringBuilder list = new StringBuilder();
		for (String[] order : orders) {
			if (one ? !order[3].equals(StandIn.field(body, "paymentid")) : !order[0].equals(StandIn.field(body, "customer"))) {
				continue;
			}
			list.append(list.length() == 0 ? "" : ",").append("{\"softgood\":\"").append(order[1]).append("\",\"money\":\"")
					.append(order[2]).append("\",\"paytype\":\"短信\",\"paystate\":\"").append(payState(order[3]))
					.append("\",\"time\":\"").append(order[4]).append("\"}");
		}
		if (one && list.length() == 0) {
			return error("订单不存在");
		}
		return "{\"result\":0,\"list\":[" + list + "]}";
	}
}
