/*
 * Holds the SDK's shared state as static fields, plus the helpers the rest of the SDK calls. It
 * parses the asset config and the stored pay-panel file with SAX, and builds request parameter
 * maps and JSON. It sends form POSTs and turns the server's XML replies into info objects. It also
 * shows toasts and dialogs on the UI thread and launches activities. Server replies from post feed
 * the parser_* methods, which return null when the reply is null, cannot be parsed or lacks the
 * expected element. madePay_JSON and map_TALogin read whatever AppInfo holds when they are called.
 */
package com.elnovex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.elnovex.AppLoc_XML;
import com.elnovex.Apploc_Parser;
import com.elnovex.Pay_Parser;
import com.elnovex.zpay.info.Game_Info;
import com.elnovex.zpay.info.UpdataInfo;
import com.elnovex.zpay.info.User_Info;
import com.elnovex.zpay.info.ZPay_Object;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SDK 的公共数据与工具
 */
public class Utils {
	/** 游戏的配置文件(assets) */
	public static final String APPLOC_XML = "apploc.xml";
	/** 支付面板 XML 写入的文件 */
	public static final String PAY_FILE = "pay.xml";

	/**
	 * Read by madePay_JSON and map_TALogin. It starts as an empty AppLoc_XML, and parser_AppLoc
	 * returns a new object rather than assigning this field.
	 */
	public static AppLoc_XML AppInfo = new AppLoc_XML();
	public static ZPay_Object PAY_OBJECT = new ZPay_Object();
	public static User_Info user_info = new User_Info();
	public static String PAY_XML;
	/**
	 * The last raw reply given to parser_VersionInfo, stored even when it is null or fails to
	 * parse.
	 */
	public static String check_XML;
	public static String location;
	/**
	 * Set by parser_AppLoc before it reads the asset, so it is filled even when parsing fails; it
	 * is null until then.
	 */
	public static DisplayMetrics dm;
	public static String unityStartActivityName;
	public static String gameString;
	public static Handler handler;
	/**
	 * Both lists are cleared at the start of parser_PayInfo; get_PayKey and get_PayCode search
	 * them in order and return the first match.
	 */
	public static ArrayList<ZPay_Object.KeyID_Info> keyID_Infos = new ArrayList<ZPay_Object.KeyID_Info>();
	public static ArrayList<ZPay_Object.Code_Info> code_Infos = new ArrayList<ZPay_Object.Code_Info>();

	public static void Log(String tag, String msg) {
		// Messages are written at info level, and only while InfoMation.LOG_TYPE is true.
		if (com.elnovex.InfoMation.LOG_TYPE) {
			android.util.Log.i(tag, msg);
		}
	}

	/** 调试时的提示,可在任意线程调用 */
	public static void DebugToast(Activity activity, String msg) {
		if (com.elnovex.InfoMation.LOG_TYPE) {
			Toast(activity, msg);
		}
	}

	public static void Toast(final Activity activity, final String msg) {
		// Posting to the UI thread lets worker threads call this; activity must not be null.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				android.widget.Toast.makeText(activity, msg, android.widget.Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** SAX 解析(按 localName),用给定的 handler */
	private static void parse(InputSource source, DefaultHandler handler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness is required because the handlers match on localName; without it a
		// SAX parser may report localName as empty and no element would ever match.
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(source, handler);
	}

	/** 读取游戏配置 assets/apploc.xml */
	public static AppLoc_XML parser_AppLoc(Activity activity) {
		dm = activity.getResources().getDisplayMetrics();
		try {
			InputStream in = activity.getAssets().open(APPLOC_XML);
			Apploc_Parser parser = new Apploc_Parser();
			parse(new InputSource(in), parser);
			in.close();
			return parser.getAppLoc_XML();
		} catch (Exception e) {
			Log("Utils", "配置文件解析错误");
			return new AppLoc_XML();
		}
	}

	public static void SetGameString(String name) {
		gameString = name;
	}

	/** 支付面板:1 特殊面板,2 普通面板,3 赠送面板 */
	public static List<?> parser_PayInfo(Activity activity, int which) throws Exception {
		// The lists are cleared before parsing, so a parse that throws leaves them empty rather
		// than holding the previous panel's entries.
		keyID_Infos.clear();
		code_Infos.clear();
		Pay_Parser parser = new Pay_Parser();
		// Throws if pay.xml has not been written to app-private storage yet; the exception
		// propagates to the caller.
		InputStream in = activity.openFileInput(PAY_FILE);
		try {
			parse(new InputSource(in), parser);
		} finally {
			in.close();
		}
		// which 1 selects getSlists and 2 selects getLists; any other value, 3 included, selects
		// getGifts.
		return which == 1 ? parser.getSlists() : which == 2 ? parser.getLists() : parser.getGifts();
	}

	public static ZPay_Object.KeyID_Info get_PayKey(String type) {
		for (ZPay_Object.KeyID_Info info : keyID_Infos) {
			// type must not be null, because equals is called on it.
			if (type.equals(info.TYPE)) {
				return info;
			}
		}
		return null;
	}

	public static ZPay_Object.Code_Info get_PayCode(String type, String price) {
		for (ZPay_Object.Code_Info info : code_Infos) {
			// An entry matches only when both TYPE and PRICE are equal; if none matches the method
			// returns null.
			if (type.equals(info.TYPE) && price.equals(info.PRICE)) {
				return info;
			}
		}
		return null;
	}

	/** 给游戏的支付参数 */
	public static String madePay_JSON(Activity activity, String vGameid, String sp, String payType) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("vgameid", vGameid);
		map.put("sp", sp);
		map.put("paytype", payType);
		map.put("imsi", AppInfo.getIMSI());
		map.put("imei", AppInfo.getIMEI());
		// The numeric config values become decimal strings through concatenation with "".
		map.put("providersid", AppInfo.getProvidersID() + "");
		map.put("vercode", AppInfo.getVerCode() + "");
		map.put("pname", activity.getPackageName());
		return hashMapToJson(map);
	}

	public static String hashMapToJson(HashMap<String, String> map) {
		// JSONObject does not keep insertion order, so the key order in the output is unspecified.
		return new JSONObject(map).toString();
	}

	/** 从几个镜像地址中任选一个 */
	public static String URL(String[] urls) {
		// Each mirror has an equal chance of being picked; an empty array makes nextInt(0) throw
		// IllegalArgumentException.
		return urls[new Random().nextInt(urls.length)];
	}

	public static Map<String, String> map_TALogin(Activity activity, String uid, String pwd, String nick, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("pwd", pwd);
		map.put("nick", nick);
		map.put("type", type);
		map.put("gid", AppInfo.getGid() + "");
		map.put("sp", AppInfo.getSp() + "");
		map.put("imei", AppInfo.getIMEI());
		return map;
	}

	public static Map<String, String> map_Updata(int gid, int qdid, int sp, String ver, String verCode, String pname) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", gid + "");
		map.put("qdid", qdid + "");
		map.put("sp", sp + "");
		map.put("ver", ver);
		map.put("vercode", verCode);
		map.put("pname", pname);
		return map;
	}

	public static Map<String, String> map_Game(String uid, String gid, String qdid, String sp, String ver,
			String verCode, String pname) {
		// gid, qdid and sp must be decimal integers, or parseInt throws NumberFormatException. The
		// map from map_Updata is reused, and uid is added to it.
		Map<String, String> map = map_Updata(Integer.parseInt(gid), Integer.parseInt(qdid), Integer.parseInt(sp), ver,
				verCode, pname);
		map.put("uid", uid);
		return map;
	}

	/** 表单 POST,返回应答;失败返回 null */
	public static String post(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Only the first pair is written without a leading "&". A null value is sent as an
				// empty string. Encoding turns a space into "+", so a pair a="x y" becomes
				// "a=x+y". The pair order follows HashMap iteration.
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 15 seconds to connect and 30 seconds between reads.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at end of stream, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new String(body.toByteArray(), "UTF-8");
		} catch (Exception e) {
			Log("Utils", "网络错误:" + e);
			return null;
		} finally {
			if (conn != null) {
				// disconnect runs on every path, including the early non-200 return.
				conn.disconnect();
			}
		}
	}

	/** 应答 XML 中 element 元素的属性;没有该元素或解析失败返回 null */
	private static Map<String, String> attributes(String xml, final String element) {
		final Map<String, String> values = new HashMap<String, String>();
		try {
			parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attr) {
					// Only the first matching element that has attributes is captured. An element
					// with no attributes leaves the map empty, so a later element of the same name
					// can still fill it.
					if (localName.equals(element) && values.isEmpty()) {
						for (int i = 0; i < attr.getLength(); i++) {
							values.put(attr.getLocalName(i), attr.getValue(i));
						}
					}
				}
			});
		} catch (Exception e) {
			return null;
		}
		// An empty map becomes null, so an element without attributes is treated as missing.
		return values.isEmpty() ? null : values;
	}

	/** 登录应答 {@code <root state="" uname="" upwd="" nick=""/>} */
	public static User_Info parser_UserInfo(String xml) {
		Map<String, String> values = xml == null ? null : attributes(xml, "root");
		// A reply without a state attribute counts as a failed login. The other attributes may be
		// absent and then become null fields.
		if (values == null || values.get("state") == null) {
			return null;
		}
		User_Info info = new User_Info();
		info.setState(values.get("state"));
		info.setUname(values.get("uname"));
		info.setUpwd(values.get("upwd"));
		info.setNick(values.get("nick"));
		return info;
	}

	/** 版本检查应答 {@code <root><update update="" des="" md5="" url=""/></root>} */
	public static UpdataInfo parser_VersionInfo(String xml) {
		// Stored before the null check, so a null reply also overwrites the previous one.
		check_XML = xml;
		Map<String, String> values = xml == null ? null : attributes(xml, "update");
		if (values == null) {
			return null;
		}
		UpdataInfo info = new UpdataInfo();
		info.setUpdate(values.get("update"));
		info.setDes(values.get("des"));
		info.setMd5(values.get("md5"));
		info.setUrl(values.get("url"));
		return info;
	}

	/** 游戏信息应答 {@code <root><game name="" package="" act="" md5="" url=""/></root>} */
	public static Game_Info parser_GameInfo(String xml) {
		// No attribute is required here. Any that are missing leave the matching Game_Info field
		// null.
		Map<String, String> values = xml == null ? null : attributes(xml, "game");
		if (values == null) {
			return null;
		}
		Game_Info info = new Game_Info();
		info.setName(values.get("name"));
		info.setApkPackageName(values.get("package"));
		info.setAct(values.get("act"));
		info.setMd5(values.get("md5"));
		info.setApkUrl(values.get("url"));
		return info;
	}

	public static void Dialog_NetError(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The button has no listener, so it only closes the dialog.
				new AlertDialog.Builder(activity).setTitle("提示").setMessage("网络连接失败，请检查网络后重试")
						.setPositiveButton("确定", null).show();
			}
		});
	}

	/** 询问是否退出,确定后关闭界面 */
	public static void Exit_App(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setMessage(activity.getString(com.elnovex.kawxxg.R.string.unity_exit))
						.setPositiveButton(activity.getString(com.elnovex.kawxxg.R.string.unity_exit_yes),
								new DialogInterface.OnClickListener() {
									// Only the positive button finishes the activity; the negative
									// button just dismisses the dialog.
									public void onClick(DialogInterface dialog, int which) {
										activity.finish();
									}
								})
						.setNegativeButton(activity.getString(com.elnovex.kawxxg.R.string.unity_exit_no), null).show();
			}
		});
	}

	/** 带着帐号启动游戏界面 */
	public static void runApk(Activity activity, String user, String pwd, String restartClass) {
		Intent intent = new Intent();
		// unityStartActivityName must already be set, because the target class name is taken from
		// it.
		intent.setClassName(activity.getPackageName(), unityStartActivityName);
		intent.putExtra("userid", user);
		intent.putExtra("pwd", pwd);
		intent.putExtra("restart", restartClass);
		// CLEAR_TOP brings an existing instance of the target forward and clears the activities
		// above it. The calling activity then finishes.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	/** 启动另一个已安装的游戏 */
	public static void runApk(Activity activity, String pkg, String actClass) {
		Intent intent = new Intent();
		intent.setClassName(pkg, actClass);
		// The caller is not finished here, unlike the overload above.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	public static boolean checkApkExist(Activity activity, String pkg) {
		try {
			activity.getPackageManager().getApplicationInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 文件的 MD5,小写十六进制;读取失败返回 "" */
	public static String getFileMD5(File file) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			FileInputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				md.update(buffer, 0, n);
			}
			in.close();
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				// Masking with 0xff keeps a negative byte from being sign-extended, so byte -1
				// prints as "ff". The result has 32 lowercase hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any read or digest failure returns an empty string, which never equals a
			// 32-character digest.
			return "";
		}
	}

	public static void setHandler(Handler h) {
		handler = h;
	}

	/** 打开短信编辑界面 */
	public static void doSendSMSTo(Activity activity, String message) {
		// A bare "smsto:" has no recipient, so the user picks the number and sends the message;
		// nothing is sent from here.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", message);
		activity.startActivity(intent);
	}
}
