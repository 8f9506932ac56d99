/*
 * Stand-in for the servers the program talks to (every host the code names under .example).
 * One loopback server, HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, that chooses the
 * endpoint by Host header and path. The build's hosts file points every name at 127.0.0.1
 * (-Djdk.net.hosts.file) and its truststore trusts the server's self-signed certificate.
 * Started once per test JVM: Robolectric loads test code once per sandbox, so the guard is a
 * System property; tests change the state of an order through System properties (setState).
 * A test's own call, setState(StandIn.PAGE + host, html), puts an error page in front of a host:
 * every request to it is answered with that page, as a proxy or a server in trouble answers.
 */
package com.elnovex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIn implements HttpHandler {

	private static final String STARTED = "standin.started";
	public static final String PAGE = "page.";

	/** Routes by "host/path"; each area adds its endpoints in {@link #routes()}. */
	private final Map<String, HttpHandler> routes = new HashMap<String, HttpHandler>();

	private StandIn() {
		routes();
	}

	private void routes() {
		CardPay.routes(this);
		UnicomSms.routes(this);
		ZenbevioPay.routes(this);
		SzfPay.routes(this);
		GameSite.routes(this);
	}

	void route(String hostAndPath, HttpHandler endpoint) {
		routes.put(hostAndPath, endpoint);
	}

	/** Starts the server once per JVM. */
	public static synchronized void start() {
		if (System.getProperty(STARTED) != null) {
			return;
		}
		try {
			StandIn dispatcher = new StandIn();
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			http.createContext("/", dispatcher);
			http.setExecutor(Executors.newCachedThreadPool());
			http.start();
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", dispatcher);
			https.setExecutor(Executors.newCachedThreadPool());
			https.start();
			System.setProperty(STARTED, "true");
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server did not start", e);
		}
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("standin.password").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(System.getProperty("standin.keystore"));
		try {
			keyStore.load(in, password);
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	/** A test's own call: sets the state the stand-in holds for an order (e.g. "paid"). */
	public static void setState(String order, String state) {
		System.setProperty("standin.state." + order, state);
	}

	/** The state the stand-in holds (a test may read what the phone would have received). */
	public static String state(String order, String otherwise) {
		return System.getProperty("standin.state." + order, otherwise);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null) {
			host = "";
		}
		int colon = host.indexOf(':');
		if (colon >= 0) {
			host = host.substring(0, colon);
		}
		HttpHandler endpoint = routes.get(host + exchange.getRequestURI().getPath());
		String page = state(PAGE + host, "");
		try {
			if (!page.isEmpty()) {
				reply(exchange, 200, "text/html; charset=utf-8", page);
			} else if (endpoint == null) {
				reply(exchange, 404, "text/plain", "no such page");
			} else {
				endpoint.handle(exchange);
			}
		} catch (RuntimeException e) {
			reply(exchange, 500, "text/plain", String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	/** The request body as UTF-8 text. */
	static String body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The value of a string field of a JSON request ("" when it is missing). */
	static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? m.group(1).replace("\\/", "/") : "";
	}

	/** Decodes a form-encoded string (a POST body or a query). */
	static Map<String, String> form(String encoded) throws IOException {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (encoded == null) {
			return values;
		}
		for (String pair : encoded.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return values;
	}

	static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
		reply(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	static void reply(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if ("HEAD".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}
}
