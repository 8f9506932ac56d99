/*
 * Holds static settings read by the payment code: a log switch, update-check and login endpoint
 * lists, endpoints for game data, card charging and payment notifications, merchant IDs, keys and
 * versions for two payment channels, and external-storage paths. Every field is set when the class
 * loads, so the storage paths take whatever Utils.AppInfo.getSDpath() returns at that moment.
 */
package com.elnovex;

import com.elnovex.utils.Utils;

public class InfoMation {

	/******************************判定LOG是否显示***************************************/
	public static  boolean LOG_TYPE = false;	
	/******************************判定LOG是否显示***************************************/
	
	

	/******************************服务器地址***************************************/
	public static final String[] URL_CHEACK_VIESON = {
														"http://hall.gamesite-net.example/game/update/update.php",
														"http://hall1.gamesite-net.example/game/update/update.php",
														"http://hall.gamesite-cn.example/game/update/update.php",
														"http://hall1.gamesite-cn.example/game/update/update.php",
														};	
	public static final String[] URL_LOGIN = {
												"http://hall.gamesite-cn.example/game/login/tsplogin.php",
												"http://hall1.gamesite-cn.example/game/login/tsplogin.php",
												"http://hall.gamesite-net.example/game/login/tsplogin.php",
												"http://hall1.gamesite-net.example/game/login/tsplogin.php"
											 };
	public static final String URL_GAME = "http://pub.gamesite.example/Public/LbsGameXml/get_game_xml.php";
	public static final String URL_CARD = "http://www.gamesite.example/mobile/ChargeMobile/cardChargeOpr20140606";
	
	
	/**
	 * PayMent.pay_BriroLix sends this as returnUrl and also puts it inside md5String, so changing
	 * it changes the signed text as well.
	 */
	public static final String URL_SZFres = "https://www.gamesite.example/mobile/chargeMobile/szfnotify.html";
	public static final String URL_OrderIDpost = "https://www.gamesite.example/frontend/aigame/addorders.html";
	public static final String URL_ZFBres = "https://www.gamesite.example/mobile/chargeMobile/alipayMobileNotify";
	public static final String URL_UNICOMpost = "https://www.gamesite.example/mobile/charge/unitordershopadd.html";
	public static final String URL_UNICOMres = "https://www.gamesite.example/mobile/charge/unitBackshop.html";
	/**
	 * This endpoint is not final, unlike the ones around it, so it can be reassigned at run time.
	 * PayMent.pay_YinLian reads it again each time it posts an order request.
	 */
	public static       String URL_YINLIAN = "https://www.gamesite.example/mobile/charge_mobile/bankChargeStart20140109.html";
    public static final String URL_WLFres= "https://zimp.gamesite.example/pay/wanlefu/callback.html";
	/******************************服务器地址***************************************/
	
	

	public static String  UNITT_CLASS_NAME = ".UnityPlayerNativeActivity";
	
	
	
	/******************************深州付支付参数***************************************/
	public static final String SZF_ID = "YOUR_SZF_MERCHANT_ID";
	/**
	 * This key is not sent as its own extra. PayMent.pay_BriroLix appends it as the last
	 * @-separated field of md5String.
	 */
	public static final String SZF_KEY = "YOUR_SZF_KEY";
	public static final String SZF_VER = "1.0.0";
	/******************************深州付支付参数***************************************/
	
	
	/******************************万乐付支付参数***************************************/
	public static final String WLF_ID = "YOUR_WLF_MERCHANT_ID";
	/**
	 * PayMent.pay_WanLeFu appends this key directly after the version value, with no separator, in
	 * the string it hashes for the sign. The key itself is never put in the bundle.
	 */
	public static final String WLF_KEY = "YOUR_WLF_KEY";
	/**
	 * The same constant is used for the version extra and inside the hashed string, so one edit
	 * changes both.
	 */
	public static final String WLF_VER = "1.0.1";

	/******************************万乐付支付参数***************************************/
	
	
	/******************************SDCARD地址***************************************/
	public static final String SD_PATH_ROOT = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
	public static final String SD_PATH_LAIYOUXI = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"gamesite/";
	/**
	 * This path is fixed once per process at class load. If getSDpath() returns null then, the
	 * path ends in the text null. SD_PATH_APP builds on this path, while SD_PATH_PIC builds on
	 * SD_PATH_LAIYOUXI.
	 */
	public static final String SD_PATH = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"gamesite/"+ Utils.AppInfo.getSDpath();
	public static final String SD_PATH_PIC = SD_PATH_LAIYOUXI+"pic/";
	public static final String SD_PATH_APP = SD_PATH+"app/";
	/******************************SDCARD地址***************************************/
	
	
}
