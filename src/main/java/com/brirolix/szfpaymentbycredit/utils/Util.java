/*
 * Gathers stand-alone helpers: an order id built from the date and a random number, device network
 * details, input checks for a card number and password pair, and intents to dial or launch an app.
 * checkCard chains isDigits, isRepeat and Rule_Judge, then adds one extra rule.
 */
package com.brirolix.szfpaymentbycredit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
	public static void main(String[] args) {
		System.out.println(Util.geneOrderId());
	}

	public static String geneOrderId() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String randomtime = formatter.format(curDate);
		Random rand = new Random();// 生产随机数
		// nextInt yields 0 to 999998 and values under 100000 get 100000 added, so the suffix is
		// always six digits, e.g. 42 becomes 100042.
		int intCount = rand.nextInt(999999);
		if (intCount < 100000) {
			intCount += 100000;
		}
		String randomnumber = intCount + "";
		String orderid = randomtime + randomnumber;
		return orderid;
	}

	public static String getLocalIpAddress() {
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						// The leading semicolon makes arr[0] empty after the split, so arr[1] is
						// the first non-loopback address found; with none, or on a
						// SocketException, an empty string is returned.
						ipaddress = ipaddress
								+ ";"
								+ inetAddress.getHostAddress().toString();

					}
				}
			}
			if (!("").equals(ipaddress)) {
				String[] arr = ipaddress.split(";");
				if (arr.length > 1) {
					ipaddress = arr[1];
				}
			}

		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}

		return ipaddress;

	}

	public static String getLocalMacAddress(Activity activity) {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * 遍历手机上的所有包名
	 */
	public void showPhoneAppPackageName(Activity activity) {
		PackageManager pm = activity.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		String ret = "";
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			ret = ret + packageInfo.packageName + "\n";
		}
		AlertDialogUtil.onDialogTitleOK(activity, "显示包名", ret);

	}

	public static boolean isDigits(String str,int max) {
		// Full match of up to max digits, so an empty string passes and 26 digits fail when max is
		// 25.
		String patter = "[0-9]{0,"+max+"}";
		Pattern r1 = Pattern.compile(patter);
		Matcher m1 = r1.matcher(str);
		return m1.matches();

	}

	public static boolean isRepeat(String str,int max){
		// True for an all-digit string with some digit repeated at least 11 times in a row; the
		// trailing digit class absorbs longer runs, and max below 10 makes the pattern invalid.
		String ptrn = "\\d*(\\d)\\1{10,"+max+"}\\d*$";
		Pattern r2 = Pattern.compile(ptrn);
		Matcher m2 = r2.matcher(str);
		return m2.matches();
	}

	public static boolean Rule_Judge(String card_sn,String card_pwd){
		// Only these six length pairs are accepted, e.g. a 16-character number with a 17- or
		// 21-character password.
		if ((card_sn.length() == 17 && card_pwd.length() == 18)||
				(card_sn.length() == 10 && card_pwd.length() == 8)||
				(card_sn.length() == 16 && card_pwd.length() == 17)||
				(card_sn.length() == 16 && card_pwd.length() == 21)||
				(card_sn.length() == 19 && card_pwd.length() == 18)||
				(card_sn.length() == 15 && card_pwd.length() == 19))
			return true;
		else
			return false;
	}

	public static boolean checkCard(String card_sn, String card_pwd) {
		boolean flag = true;
		if (isDigits(card_sn,25)) {
			if (isDigits(card_pwd,25)) {
				if(!isRepeat(card_sn,16)){
					if(card_pwd.length()>=3){
						// The first two password characters are skipped, and the length check
						// above keeps substring(2) from throwing.
						if(!isRepeat(card_pwd.substring(2),15)){
							if(Rule_Judge(card_sn, card_pwd))
								flag = true;
							else
								return false;
						}else 
							return false;
					} else
						return false;
				} else
					return false;
			} else
				return false;
			// A 17-character password reaches here only with a 16-character number, which then
			// needs 00 at characters 5 and 6, e.g. 1234500123456789, and a password starting with
			// 110 or 01.
			if(card_pwd.length() == 17){
				if (card_sn.substring(5,7).equals("00")){
					if (card_pwd.substring(0,3).equals("110")||card_pwd.substring(0,2).equals("01")) {
						flag = true;
					} else
						flag = false;
				} else
					flag = false;
			} 
		} else
			flag = false;
		return flag;
	}

	/**
	 * 打电话
	 */
	public static void telPhone(String telPhone,Activity activity) {
		Intent intent = new Intent();
		// ACTION_CALL needs the CALL_PHONE permission, otherwise startActivity throws a
		// SecurityException.
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:"+telPhone));
		activity.startActivity(intent);
	}
	/**
	 * 隐藏手机号中间4位
	 */
	public static String  hidePhone(String phone) {
		  // Keeps the first three characters and everything from index 7, so 13812345678 becomes
		  // 138****5678; input shorter than 7 throws.
		  String phoneHead =phone.substring(0,3);
		  String phoneFoot = phone.substring(7);
		  phone = phoneHead + "****" + phoneFoot;
		  return phone;
	}
	/**
	 * 打开QQ
	 */
	public static void lineQQ(String qq_package, Activity activity) {
		PackageManager pm = activity.getPackageManager();
		// The launch intent is null when the package isn't installed or has no launcher activity.
		Intent qq = pm.getLaunchIntentForPackage(qq_package);
		activity.startActivity(qq);
	}

}
