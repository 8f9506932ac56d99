/*
 * Holds the shared settings for a card-payment plugin. Parameter key names are paired with
 * `_VALUE` defaults, alongside service endpoint addresses and server error and result codes. A few
 * mutable statics are shared process-wide: `sessionId`, `keyBoardGroup`, `idCardFlag` and the
 * loading-dialog state. `Dialog` shows a loading dialog that the user cannot cancel and stores it
 * in `dialog`. `dingshiqi` then schedules a timer task that dismisses that stored dialog and
 * starts an activity, so `Dialog` is expected to run first. `createDialog` separately shows a
 * plain message box.
 */
package com.brirolix.android.mobilegamerechargetool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class Property {
	/**
	 * Set by `Dialog` to the application package name; it is passed along with a resource name to
	 * the `MOBILEPAYR` lookups.
	 */
	static String mobilePropety;
   /**
    * Starts as an empty string and is public and mutable; this class never writes it.
    */
   public static String sessionId = "";

//  相关属性名称
    public static final String urlPatha =
			"https://pay3.cardpay.example/interface/version3/plugin/initialization.aspx"; //初始化请求地址

	public static final String urlPathb =
			"https://pay3.cardpay.example/interface/version3/plugin/entry.aspx";			 //选卡支付提交地址
            
	public static final String urlPathc =
			"https://pay3.cardpay.example/interface/version3/plugin/query.aspx";					//支付状态查询地址

	public static final String urlPaths =
			"https://pay3.cardpay.example/interface/version3/plugin/keyboard.aspx";			 //键盘序号获取地址

	/**
	 * Error codes are Strings, not ints, so compare them with `equals` against response text
	 * rather than with `==`.
	 */
	public static final String ERRCODE_200 = "200";  		//商户ID为空
	public static final String ERRCODE_201 = "201";			//订单ID为空
	public static final String ERRCODE_202 = "202";			//产品名称为空
	public static final String ERRCODE_203 = "203";			//支付金额为空
	public static final String ERRCODE_204 = "204";			//md5字符串为空
	public static final String ERRCODE_205 = "205";			//响应类型为空
	public static final String ERRCODE_206 = "206";			//返回地址为空
	public static final String ERRCODE_207 = "207";			//用户名称为空
	public static final String ERRCODE_208 = "208";			//用户邮箱为空
	public static final String ERRCODE_209 = "209";			//下单时间为空
	public static final String ERRCODE_210 = "210";			//私有字段为空
	public static final String ERRCODE_211 = "211";			//md5不符
	public static final String ERRCODE_212 = "212";			//身份证标志为空
	public static final String ERRCODE_213 = "213";			//支付类型为空
	public static final String ERRCODE_214 = "214";			//运营商为空
	public static final String ERRCODE_215 = "215";			//充值金额为空

	public static final String ERRCODE_216 = "216";			//序列号为空
	public static final String ERRCODE_217 = "217";			//密码为空
	public static final String ERRCODE_218 = "218";			//序列号超出最大长度50
	public static final String ERRCODE_219 = "219";			//密码超出最大长度50
	public static final String ERRCODE_220 = "220";			//运营商只能是移动、联通和电信
	public static final String ERRCODE_221 = "221";			//金额错误
	public static final String ERRCODE_222 = "222";			//密码中包含的字符不合法

/**
 * Throughout this class, a constant named after a field holds the request parameter key, and its
 * `_VALUE` partner holds the default value sent under that key.
 */
public static final String PLUGINTYPE = "pluginType"; //请求类型：PluginInitReq: 初始化请求 ；PayOrderReq：  支付请求
public static final String PLUGINTYPE_VALUE = "A";
public static final String PLUGININITREQ_VALUE = "PluginInitReq"; //初始化请求类型

public static final String PLUGINVERSION = "pluginVersion";		//插件版本号
public static final String PLUGINVERSION_VALUE = "1";			//插件版本号

public static final String PLUGINPARTNER = "pluginPartner";		//插件商家号
public static final String PLUGINPARTNER_VALUE = "10000010001";	//插件商家号

/**
 * Not final, so any caller can switch the ID-card mode at runtime; the default "0" skips ID-card
 * handling.
 */
public static String idCardFlag = "0";// 身份证标志 0:不处理身份证信息 1:处理通联不处理乐卡
                                            // 2:处理乐卡不处理通联 3:通联乐卡都处理

public static final String  MERID_VALUE = "151525"; 	//商家id

public static final String ORDERID_VALUE = "10001";		//订单id
/**
 * Many keys and values from here on are non-final statics; reassigning one changes it for every
 * user in the process.
 */
public static String ORDERID = "orderId";
public static String PAYMONEY_VALUE = "100";		//支付金额
public static String PAYMONEY = "payMoney";
public static String PAYMONEYS = "payMoneys";
public static String MONEYSTRING = "moneyString";
public static String MONEYSTRINGS = "moneyStrings";
public static String PRODUCTNAME_VALUE = "abc123abc";	//产品名称
public static String PRODUCTNAME = "productName";
public static String RETURNURL_VALUE = "http://pay3.cardpay.example/demo/version3/common/serverReceive.jsp"; //返回地址
public static String RETURNURL = "returnUrl";
public static String MD5STRING = "md5String";
public static String MD5STRINGS = "md5Strings";
public static String TRADENUMBER = "tradenumber";

public static final String PRIVATEFIELD_VALUE = "11";		//私有字段
public static String PRIVATEFIELD = "privateField";

public static final String CONFIGVERSION_VALUE = "key0000";	//配置版本号
public static final String KEYVERSION_VALUE = "key0001";	//密钥版本号
public static final String CLIENTVERSION_VALUE = "10000";	//客户版本号

public static final String GAMENAME_VALUE = "诛仙"; 	//游戏名称
public static String GAMENAME = "gameName";
public static final String GAMEACCOUNT_VALUE = "qq10001";	//游戏账号
public static String GAMEACCOUNT = "gameAccount";
public static final String CHARGEMONEY_VALUE = "50";	//游戏充值额
public static String CHARGEMONEY = "chargeMoney";
public static final String ITEMCODE_VALUE = "123";	//计费点编号

/**
 * `OPERRATOR` and `OPERATOR` hold the same key "operator", and `OPERRATOR_VALUE` "0" matches
 * `CHINAMOBILE`.
 */
public static final String OPERRATOR = "operator";	//运营商
public static String OPERATOR = "operator";
public static final String OPERRATOR_VALUE = "0";	//移动0
public static final String CHINAMOBILE = "0";
public static final String CHINAUNICOM = "1";
public static final String CHINATELECOM = "2";


public static final String ACTION_VALUE = "Init_Client";		//固定值
public static final String TERMINALMODEL_VALUE = "3GW100";	//终端型号
public static final String TERMINALOS_VALUE = "Android 2.1";	//操作系统
public static final String TERMINALPHYSICALNO_VALUE = "IMEI";	//硬件标识
public static final String TRANSACTION = "transaction";
public static final String TRANSACTION_VALUE = "111";
public static final String DESKEY = "deskey";
public static final String DESKEY_VALUE = "fNCrhSynUm4=";
public static final String RETURNCODE = "returnCode";		//返回码
public static final String RETURNCODE_SUCCESS = "0000";		//成功
/**
 * These `_VALUE` fields hold literal text such as "resulta[0]", not array elements. The bracketed
 * index is only part of the string; across this block it covers 0 to 7 and 10 to 16.
 */
public static String RETURNCODE_VALUE = "resulta[0]";
public static final String RETURNMSG = "returnMsg";		//返回信息
public static String RETURNMSG_VALUE = "resulta[1]";
public static final String PAYDES = "payDes";
public static String PAYDES_VALUE = "resulta[2]";
public static String PAYSTATUS = "payStatus";
public static String PAYSTATUS_VALUE = "resulta[3]";
public static final String PLUGINPUBLICKEY = "pluginPublicKey";
public static String PLUGINPUBLICKEY_VALUE = "resulta[4]";
public static final String QUERYRESULT = "queryResult";
public static String QUERYRESULT_VALUE = "resulta[5]";//支付状态
/**
 * Query results are three-digit strings "000" to "003", distinct from the single-digit `PAYSTATUS`
 * values below.
 */
public static final String QUERYRESULT_ONE = "000";//支付成功 
public static final String QUERYRESULT_TWO = "001";//充值卡提交失败
public static final String QUERYRESULT_THREE = "002";//订单已经提交成功
public static final String QUERYRESULT_FOUR = "003";//已经接收到支付信息,正在处理,请稍后查询状态
public static final String QUERYTYPE = "QUERYTYPE";
public static final String QUERYTYPE_VALUE = "resulta[6]";
public static final String GETPAYMENTSTATUS_VALUE = "getPaymentStatus";
public static String PRIVATEFIELD_ERR = "resulta[10]";
public static String MD5STRING_ERR = "resulta[11]";
public static String ENDTIME_ERR = "resulta[12]";
public static String ERRCODE_ERR = "resulta[13]";
public static String PAYMONEY_ERR = "resulta[14]";
public static String CARDBALANCE_ERR = "resulta[15]";
public static String CARDNO_ERR = "resulta[16]";

/**
 * The ordinal in each name does not follow its value (`ONE` is "1", `TWO` is "0", `THREE` is "2"),
 * so always compare through the constant, never by its name's position.
 */
public static final String PAYSTATUS_ONE = "1";
public static final String PAYSTATUS_TWO = "0";
public static final String PAYSTATUS_THREE = "2";
/**
 * `ERRCODE` "errcode" and `ERRCODER` "errCode" differ only in letter case; map keys and parameter
 * names are case-sensitive, so they are not interchangeable.
 */
public static final String ERRCODE = "errcode";
public static final String ERRCODER = "errCode";
public static final String ERRSTR = "errstr";
public static final String SERIALNUMBER = "serialnumber";
public static final String SERIALNUMBER_VALUE = "10000000000";
public static final String SERIALPASSWORD = "serialpassword";
public static final String SERIALPASSWORD_VALUE = "10000000000";
public static String CARDBALANCE = "cardBalance";
public static String ERRCODE_VALUE = "resulta[7]";
public static final String REMARK = "remark";

public static String CZMONEY = "czmoney";
public static String XZOPERATOR = "xzoperator";
public static String RECHARGECARD_NUMBER = "number";
public static String RECHARGECARD_PASSWORD = "password";
public static String RADOMTIME = "radom";
public static String RADOMNUMBER = "radomnumber";

/**
 * The value begins with a leading space character, which any code that parses or compares it must
 * allow for.
 */
public static String PUBLICKEY = " MIIC+zCCAmSgAwIBAgIBATANBgkqhkiG9w0BAQUFADCBkDELMAkGA1UEBhMCQ04xDjAMBgNVBAgTBUhlYmVpMRUwEwYDVQQHEwxTaGlqaWF6aHVhbmcxEzARBgNVBAoTCnFpYW5kYWliYW8xETAPBgNVBAsTCGtlaHVkdWFuMREwDwYDVQQDEwh3YW5nbWVuZzEfMB0GCSqGSIb3DQEJARYQNDA4NDIwOTA4QHFxLmNvbTAeFw0xMzAxMjIwMjQ5MDZaFw0xNDAxMjIwMjQ5MDZaMHkxCzAJBgNVBAYTAkNOMQ4wDAYDVQQIEwVIZWJlaTETMBEGA1UEChMKcWlhbmRhaWJhbzERMA8GA1UECxMIa2VodWR1YW4xETAPBgNVBAMTCHdhbmdtZW5nMR8wHQYJKoZIhvcNAQkBFhA0MDg0MjA5MDhAcXEuY29tMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDURnMvnPuNMHarN+BCidU8Nv4IxzT64o2erg0g1HFe/AcQphB5BTsnVQgRwtn1y0VbOv2CCGUL/I38SwCwidFXYl9eHkZk8DDCDjdkau5CW7JkEPVdgMJIYhfjYcoAzst7AB/0yyz4NsCv6vACIOA2qoEA0D86K2VvD7ytal7KcwIDAQABo3sweTAJBgNVHRMEAjAAMCwGCWCGSAGG+EIBDQQfFh1PcGVuU1NMIEdlbmVyYXRlZCBDZXJ0aWZpY2F0ZTAdBgNVHQ4EFgQULKVlWDJZ02Esq7bOdonaUQDCFggwHwYDVR0jBBgwFoAUMAns00Xscqyz02dfeaL8z757wAwwDQYJKoZIhvcNAQEFBQADgYEAQM9D4lhvNN6P2m9BxuILDvMVbI3jQyZbHevqAkNOXaghHKp6e4HLlfygmMLQyEX7D1keLaAmVaQFD18UlLYC/UWVry48oLYAxi42FGHi9bb7f1EwPuuQhQID90sJe0tkvD8unB3M+VTjv1izISMMH/TXhiM8tgzoGMopHfu97WQ=";

/**
 * 01 is an octal literal in Java; its value is simply 1.
 */
public static final int NOWBRUSHCAR = 01;
public static final String PAYORDERREQ_VALUE = "PayOrderReq"; //支付请求类型,固值
public static final String RESPCODE = "respCode";		 //0000表示成功，其他失败
public static final String RESPDESC = "respDesc";		 //详细信息
public static final String SERIANUMBER = "serialNumber"; //充值卡号
public static final String TRADEDATE = "tradeDate";		 //交易日期
public static final String PAYRESULT = "payResult";		 //充值结果
public static final String ORDERDATE = "orderDate";		 //调用接口的时间
public static final String MERUSERNAME = "merUserName";	 //调用方的用户名,可选，不填可以为空
public static final String MERUSERNAME_VALUE = "test"; //测试用的用户名
public static final String MERUSERMAIL = "merUserMail";	 //调用方的用户邮件地址,必填
public static final String MERUSERMAIL_VALUE = "test@gmail.com";	 //测试用的用户邮件地址
public static String MERID = "merId";	 //商家号
/**
 * `KEY_0` to `KEY_9` hold the literal text "results[n]", with a different prefix from the
 * "resulta[n]" labels above.
 */
public static String KEY_0="results[0]";
public static String KEY_1="results[1]";
public static String KEY_2="results[2]";
public static String KEY_3="results[3]";
public static String KEY_4="results[4]";
public static String KEY_5="results[5]";
public static String KEY_6="results[6]";
public static String KEY_7="results[7]";
public static String KEY_8="results[8]";
public static String KEY_9="results[9]";
public static String RS = "rs";	 //判断返回码的变量
/**
 * `RS` codes are strings; "0" alone signals a successful initialization, and every other listed
 * code is a failure reason.
 */
public static final String RS_0 = "0";	    //充值卡初始化成功
public static final String RS_200 = "200";  //商户id为空
public static final String RS_101 = "101";  //商户id格式错误
public static final String RS_102 = "102";  //传输金额小于0
public static final String RS_104 = "104";  //版本号不存在
public static final String RS_105 = "105";  //keyversion无值
public static final String RS_106 = "106";  //configversion无值
public static final String RS_107 = "107";  //clientversion无值
public static final String RS_108 = "108";  //商户id小于1小于12位。
public static final String RS_109 = "109";  //商户id未传。
public static final String RS_906 = "906";  //选卡支付序列号交易日期解密错误
public static final String RS_908 = "908";  //支付时商家未传gameName
public static final String RS_903 = "903";  //游戏系统错误
public static final String RS_905 = "905";  //支付时商家未传gameaccount
public static final String RS_999 = "999";  //支付时需要等待
public static final String RS_902 = "902";  //充值卡信息提交信息错误                    
public static final String RS_904 = "904";  //QUERYTYPE选值错误
public static final String RS_910 = "910";  //收费点未传
public static final String RS_911 = "911";  //充值卡未传或者充值卡号过长
public static final String RS_912 = "912";  //充值卡密码未传，或者充值卡密码过长
public static final String RS_913 = "913";  //价钱未传递或者未取到
public static final String RS_914 = "914";  //充值卡类型未传递或者充值卡类型值错误
public static final String RS_915 = "915";  //商户id未传
public static final String RS_916 = "916";  //调用明文提交失败
public static final String RS_917 = "917";  //系统未知错误

/**
 * Null until some caller assigns it, so readers must null-check before indexing.
 */
public static String keyBoardGroup[] = null;
public static final int REALNAMEAUTHCHARGEORDER =49;
/**
 * Only one reference is kept: a second `Dialog` call overwrites it, and the earlier dialog can
 * then no longer be dismissed through this field.
 */
public static Dialog dialog;//加载框
public static Timer timer ;//计时器
public static TimerTask task;//触发函数
/**
 * Inflates the layout named "reading" and applies the style named "dialog", both resolved by name
 * against the package. It shows the dialog and then makes it non-cancelable, with no cancel on
 * outside touches; these settings still apply to the already-visible dialog.
 */
public static void Dialog(Activity activity ) 
{
			// Must come first, because both resource lookups below take the package name.
			mobilePropety = activity.getApplication().getPackageName();
			View view = activity.getLayoutInflater().inflate(MOBILEPAYR.layout.getId(mobilePropety,"reading"),null);//填充加载框视图
			dialog = new Dialog(activity, MOBILEPAYR.style.getId(mobilePropety,"dialog"));
			dialog.setContentView(view);
			dialog.show();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);	
}
/**
 * Each call creates a new `Timer` and `TimerTask` and overwrites the static `timer` and `task`, so
 * only the latest pair stays reachable for cancelling.
 */
public static void dingshiqi(final Activity activity)//定时器，超时后关闭加载框
{
	timer = new Timer();
	task = new TimerTask() {
		
		// Runs on the `Timer`'s own background thread, not the activity's UI thread.
		@Override
		public void run() {
			// Guards the case where `dingshiqi` runs without a prior `Dialog` call, leaving
			// `dialog` null.
			if(dialog!=null)
			{
			dialog.dismiss();
			}
			Intent i=new Intent(activity,null);
			activity.startActivity(i);
			// Cancelling from inside `run` stops all later executions. Although a 50000 ms period
			// is set, the task therefore fires only once.
			timer.cancel();
		}
	};
		// The first run comes 30000 ms (30 s) after scheduling; the 50000 ms repeat never happens
		// because `run` cancels the timer.
		timer.schedule(task, 30000, 50000);
}
	/**
	 * `Builder.show()` creates and displays the `AlertDialog` in one step and returns it, so the
	 * caller gets an already-visible dialog it can dismiss later. No buttons are added, only the
	 * message text.
	 */
	public static Dialog createDialog(Context context, String msg) 	{
    	AlertDialog.Builder messageBox = new AlertDialog.Builder(context);
        messageBox.setMessage(msg);
        return messageBox.show();
	}				
}
