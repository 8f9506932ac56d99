/*
 * Stand-in for the 玩乐付 credit-pay server of com.brirolix.szfpaymentbycredit
 * (https://<host>/inter_client/index on the six hosts the activities name; "queryType" says which
 * service, "req" holds the request JSON). It keeps the orders (traidid) with their phone and SMS
 * code, and per phone an account "balance,credit,overdue": none ("0.00,0.00,0") unless a test's
 * own call gives it one, StandIn.setState(SzfPay.ACCOUNT + phone, ...); a payment from them lowers
 * them. A user's phone is unbound unless StandIn.setState(SzfPay.BOUND + userid, phone); a phone
 * has bound bank cards unless StandIn.setState(SzfPay.NO_CARDS + phone, "1"). An order
 * paid the rest by card or Alipay is unpaid until a test's own call,
 * StandIn.setState(SzfPay.ORDER + id, "paid" | "pending"); once that rest is paid, the account pays
 * the part of the order it covers. The card's pay result is checked against the bank-card
 * stand-in's signature.
 */
package com.elnovex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class SzfPay {

	public static final String ACCOUNT = "szf.account.";
	public static final String BOUND = "szf.bound.";
	public static final String SMS = "szf.sms.";
	public static final String NO_CARDS = "szf.nocards.";
	/** The same key the bank-card server reads: the bank reports a card payment to both. */
	public static final String ORDER = ZenbevioPay.ORDER;

	private static final String[] HOSTS = { "api.payment.example", "interface.payco.example", "interface.pay.example",
			"interface.payment.example", "interface.pay-a.example", "interface.mypay.example", "interface.example" };

	/** traidid → order fields (orderid, amount, userid, phone, merchantid, remark, version). */
	private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
	/** card or Alipay charge id → its order, which also holds the charge and the rest it pays. */
	private final Map<String, Map<String, String>> charges = new HashMap<String, Map<String, String>>();
	private final SecureRandom random = new SecureRandom();
	private int next = 1;

	static void routes(StandIn standIn) {
		SzfPay server = new SzfPay();
		for (String host : HOSTS) {
			standIn.route(host + "/inter_client/index", exchange -> server.serve(exchange));
		}
	}

	private static String answer(String retcode, String retdata, String retdesc) {
		return "{\"retcode\":\"" + retcode + "\",\"retdata\":" + retdata + ",\"retdesc\":\"" + retdesc + "\"}";
	}

	private synchronized void serve(HttpExchange exchange) throws IOException {
		Map<String, String> form = StandIn.form(StandIn.body(exchange));
		String req = form.containsKey("req") ? form.get("req") : "";
		String type = form.containsKey("queryType") ? form.get("queryType") : "";
		String answer;
		if ("userorderpay".equals(type)) {
			answer = orderPay(req);
		} else if ("sendphonesms".equals(type)) {
			answer = sendSms(req);
		} else if ("writephonemess".equals(type)) {
			answer = checkSms(req);
		} else if ("getlianlianagreelist".equals(type)) {
			String phone = StandIn.field(req, "user_id");
			answer = phone.isEmpty() ? answer("0001", "{\"ret\":\"0\"}", "用户不存在")
					: answer("0002", "{\"ret\":\"1\",\"agreement_list\":"
							+ (StandIn.state(NO_CARDS + phone, "").isEmpty() ? agreements(phone) : "[]") + "}", "查询成功");
		} else if ("tolianlianpay".equals(type)) {
			answer = cardOrder(req);
		} else if ("lianlianreturnsign".equals(type)) {
			boolean signed = ZenbevioPay.sign(StandIn.field(req, "signstr")).equals(StandIn.field(req, "sign"));
			answer = answer("0002", "{\"ret\":\"" + (signed ? "1" : "-1") + "\"}", "验签完成");
		} else if ("getordersituation".equals(type)) {
			Map<String, String> order = charges.get(StandIn.field(req, "chargetraidid"));
			String state = order == null ? "" : chargeState(order);
			answer = answer("0002", "{\"ret\":\"" + ("paid".equals(state) ? "1" : "pending".equals(state) ? "4" : "3")
					+ "\"}", "查询成功");
		} else if ("towappay".equals(type)) {
			String charge = "ALI" + (next++);
			Map<String, String> order = orders.get(StandIn.field(req, "traidid"));
			if (order != null) {
				charge(order, charge, StandIn.field(req, "feeMoney"));
			}
			answer = answer("0002", "{\"url\":\"https://interface.payment.example/alipay/wap?chargetraidid=" + charge
					+ "\",\"chargetraidid\":\"" + charge + "\"}", "下单成功");
		} else if ("getreturnstr".equals(type)) {
			answer = returnStr(req);
		} else {
			answer = answer("0001", "{\"ret\":\"0\",\"errstr\":\"未知请求\"}", "未知请求");
		}
		StandIn.reply(exchange, 200, "application/json; charset=utf-8", answer);
	}

	private String orderPay(String req) {
		String userid = StandIn.field(req, "userid");
		String amount = StandIn.field(req, "amount");
		if (userid.isEmpty() || amount.isEmpty() || StandIn.field(req, "orderid").isEmpty()) {
			return answer("0001", "{\"ret\":\"0\"}", "订单参数不全");
		}
		String traidid = "WLF" + (next++);
		Map<String, String> order = new HashMap<String, String>();
		for (String key : new String[] { "orderid", "amount", "userid", "merchantid", "remark", "version" }) {
			order.put(key, StandIn.field(req, key));
		}
		String phone = StandIn.state(BOUND + userid, "");
		order.put("phone", phone);
		orders.put(traidid, order);
		String[] account = account(phone);
		return answer("0002", "{\"partnername\":\"来游戏\",\"orderdate\":\""
				+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date()) + "\",\"available_credit\":\"" + account[1]
				+ "\",\"available_balance\":\"" + account[0] + "\",\"available_proportion\":\"1.0\",\"ret\":\""
				+ (phone.isEmpty() ? "2" : "1") + "\",\"phone\":\"" + phone + "\",\"traidid\":\"" + traidid + "\"}", "成功");
	}

	private String[] account(String phone) {
		return StandIn.state(ACCOUNT + phone, "0.00,0.00,0").split(",");
	}

	private String sendSms(String req) {
		Map<String, String> order = orders.get(StandIn.field(req, "traidid"));
		String phone = StandIn.field(req, "phone");
		if (order == null || !phone.matches("1\\d{10}")) {
			return answer("0001", "{\"ret\":\"0\"}", "手机号码不正确");
		}
		order.put("phone", phone);
		StandIn.setState(SMS + phone, String.format("%06d", random.nextInt(1000000)));
		return answer("0002", "{\"ret\":\"1\"}", "验证码已发送");
	}

	/** The code checked, the order's amount against the phone's balance and credit picks the page. */
	private String checkSms(String req) {
		Map<String, String> order = orders.get(StandIn.field(req, "traidid"));
		if (order == null || !StandIn.field(req, "phonemessage").equals(StandIn.state(SMS + order.get("phone"), "-"))) {
			return answer("0001", "{\"ret\":\"0\",\"errstr\":\"短信验证码错误\"}", "验证失败");
		}
		String[] account = account(order.get("phone"));
		BigDecimal amount = new BigDecimal(order.get("amount"));
		BigDecimal balance = new BigDecimal(account[0]);
		BigDecimal credit = new BigDecimal(account[1]);
		String accounts = accounts(account);
		if ("1".equals(account[2]) && amount.compareTo(balance) > 0) {
			return answer("0004", "{\"ret\":\"3\"," + accounts + ",\"payMoney\":\"" + amount.subtract(balance)
					+ "\",\"creditbalancepay\":\"" + credit + "\"}", "信用额度已逾期");
		}
		if (amount.compareTo(balance.add(credit)) > 0) {
			return answer("0005", "{\"ret\":\"2\"," + accounts + ",\"payMoney\":\"" + amount.subtract(balance).subtract(credit)
					+ "\"}", "余额不足");
		}
		order.put("state", "paid");
		return answer("0003", "{\"ret\":\"1\"," + accounts(pay(order.get("phone"), amount)) + "}", "支付成功");
	}

	private static String accounts(String[] account) {
		return "\"accountbalance\":\"" + account[0] + "\",\"creditbalance\":\"" + account[1] + "\"";
	}

	/** The balance, then the credit, pay the amount; what is left of the account. */
	private String[] pay(String phone, BigDecimal amount) {
		String[] account = account(phone);
		BigDecimal balance = new BigDecimal(account[0]);
		BigDecimal fromBalance = amount.min(balance);
		account[0] = balance.subtract(fromBalance).toString();
		account[1] = new BigDecimal(account[1]).subtract(amount.subtract(fromBalance)).toString();
		StandIn.setState(ACCOUNT + phone, String.join(",", account));
		return account;
	}

	private void charge(Map<String, String> order, String charge, String rest) {
		order.put("charge", charge);
		order.put("rest", rest);
		charges.put(charge, order);
	}

	/** The card or Alipay part's state; once it is paid, the account pays the rest of the order. */
	private String chargeState(Map<String, String> order) {
		String state = StandIn.state(ORDER + order.get("charge"), "");
		String rest = "paid".equals(state) ? order.remove("rest") : null;
		if (rest != null) {
			pay(order.get("phone"), new BigDecimal(order.get("amount")).subtract(new BigDecimal(rest)));
		}
		return state;
	}

	/** The phone's bound cards, as the bank-card server issues them. */
	private static String agreements(String phone) {
		String tail = ("0000" + phone).substring(("0000" + phone).length() - 4);
		return "[{\"bank_name\":\"工商银行\",\"card_no\":\"" + tail + "\",\"no_agree\":\"AG" + phone + "1\",\"card_type\":\"2\"},"
				+ "{\"bank_name\":\"建设银行\",\"card_no\":\"" + tail + "\",\"no_agree\":\"AG" + phone + "2\",\"card_type\":\"2\"},"
				+ "{\"bank_name\":\"招商银行\",\"card_no\":\"" + tail + "\",\"no_agree\":\"AG" + phone + "3\",\"card_type\":\"1\"}]";
	}

	private String cardOrder(String req) {
		Map<String, String> order = orders.get(StandIn.field(req, "traidid"));
		if (order == null || StandIn.field(req, "money_order").isEmpty()) {
			return answer("0002", "{\"ret\":\"0\"}", "订单不存在");
		}
		String noOrder = "C" + StandIn.field(req, "traidid");
		charge(order, noOrder, StandIn.field(req, "money_order"));
		return answer("0002", "{\"ret\":\"1\",\"notify_url\":\"https://interface.pay.example/notify\",\"no_order\":\"" + noOrder
				+ "\",\"sign\":\"" + Integer.toHexString(noOrder.hashCode()) + "\",\"oid_partner\":\"201408071000001539\","
				+ "\"dt_order\":\"" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "\",\"risk_item\":\"\"}",
				"下单成功");
	}

	private String returnStr(String req) {
		Map<String, String> order = orders.get(StandIn.field(req, "traidid"));
		if (order == null) {
			return answer("0001", "{\"ret\":\"0\"}", "订单不存在");
		}
		String state = order.containsKey("charge") ? chargeState(order) : order.get("state");
		String status = "paid".equals(state) ? "4" : "pending".equals(state) ? "1" : "3";
		String code = "4".equals(status) ? "0006" : "1".equals(status) ? "0007" : "0008";
		return answer(code, "{\"app_id\":\"" + order.get("merchantid") + "\",\"currency\":\"" + order.get("amount") + "\",\"invoice\":\""
				+ order.get("orderid") + "\",\"extra_Param\":\"" + order.get("remark") + "\",\"payer_id\":\"" + order.get("userid")
				+ "\",\"sign\":\"\",\"version\":\"" + order.get("version") + "\",\"trade_Status_Str\":\""
				+ ("0006".equals(code) ? "支付成功" : "0007".equals(code) ? "处理中" : "支付失败") + "\",\"trade_status\":\"" + status
				+ "\"}", "成功");
	}
}
