/*
 * Starts a purchase through one of several channels, picked by a PayTools type id. start() first
 * installs a Handler and then switches on Paytype. Most branches launch an Intent with
 * channel-specific extras for a result, using a MSG_TYPE request code, and the carrier branches
 * fall back to pay_ZhiFuBao when key or code lookup throws. The YinLian branch posts an order
 * request on a Thread_Post, and its reply returns through the Handler. Shared state is kept in
 * static fields, so initMM must run before a YiDong payment and start must run before pay_YinLian.
 */
package com.elnovex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velvovio.paymentmainactivity_sms.PaymentActivity;
import com.brirolix.android.mobilegamerechargetool.Property;
import com.brirolix.szfpaymentbycredit.utils.Md5;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.elnovex.dialog.Dialog_ElnovexCard;
import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.SIMCardInfo;
import com.elnovex.utils.Utils;
import com.elnovex.zpay.alipay.AlixPay;
import com.elnovex.zpay.info.ZPay_Object;
import com.elnovex.zpay.mm.IAPHandler;
import com.elnovex.zpay.mm.IAPListener;
import com.elnovex.zpay.thread.Thread_Post;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PayMent {

	
	
	/**
	 * This holds the last pay code that start looked up for a carrier channel, and each such call
	 * overwrites it.
	 */
	static ZPay_Object.Code_Info code;
	static IAPHandler iapHandler;
	static IAPListener iapListener;
	static Purchase purchase;
	/**
	 * This holds the raw reply to the last YinLian order request, stored before parsing, so a
	 * malformed reply is still kept here.
	 */
	static String yinlian_XML;
	static String yinlian_OrderId;
	static Activity activity;
	static AlixPay alixPay;
	/**
	 * Thread_Post is given this message what value, so its reply reaches the matching case in
	 * handler.
	 */
	static final int THREAD_YINLIAN = 10007;



	/******************************定义回调管理***************************************/
	public interface PayCallBack {
		public abstract void CallBackResult(int Result,int PayType);
	}
	/******************************定义回调管理***************************************/




	/******************************handler异步控制***************************************/
	private static Handler handler;
	@SuppressLint("HandlerLeak")
	public static void start(final Activity activity, final String Uid,final String Sp, final String Gid, final int Paytype, final int Price, final int CoinType) {
		// For Price 6 this gives 游戏平台6元游戏豆. The text is passed to most channels as the product
		// description.
		final String Des = "游戏平台"+Price+"元游戏豆";
		PayMent.activity = activity;
		
		/******************************handler异步控制***************************************/
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {


				/******************************银联-华视码***************************************/	
				case THREAD_YINLIAN:
					yinlian_XML = (String) msg.obj;
					try {
						// The reply is split on underscores. For example, 0_123 gives code 0 and
						// order id 123, and opens the UnionPay plug-in with that id. A reply of
						// 1_123, a reply without exactly two parts such as 0_, or any exception
						// such as a null obj all fall back to pay_ZhiFuBao.
						String[] info = msg.obj.toString().split("\\_");
						if(info.length == 2){
							String code = info[0];
							yinlian_OrderId = info[1];
							Utils.Log("orderID", yinlian_OrderId);
							if(code.equals("0")){
								UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null,
										null, yinlian_OrderId, "00");

							}else{
								pay_ZhiFuBao(activity, Uid, Gid,  Price, Des, CoinType);
								Utils.Log("YinLianXML==CODE_ERROR", code);
							}
						}else{
							pay_ZhiFuBao(activity, Uid, Gid,  Price, Des, CoinType);
							Utils.Log("YinLianXML==LENGTH_ERROR", info.length+"");
						}
					} catch (Exception e) {
						pay_ZhiFuBao(activity, Uid, Gid,  Price, Des, CoinType);
						Utils.Log("YinLianXML", "接收数据tn错误");
					}
					break;
					/******************************银联-华视码***************************************/

				}
			}
		};
		/******************************handler异步控制***************************************/
		
		/******************************判定支付类型***************************************/

		switch (Paytype) {

		case PayTools.TYPE_YIDONG:
			try {
				// If the key or code lookup throws, or yields a null code so that code.CODE
				// throws, the user is sent to pay_ZhiFuBao instead.
				PayTools.key_Info = Utils.get_PayKey(PayTools.TYPE_YIDONG+"");
				code = Utils.get_PayCode(PayTools.TYPE_YIDONG+"", String.valueOf(Price));
				// This uses the static purchase and iapListener built by initMM. If MM was never
				// initialised, purchase is null, and pay_YiDong only logs the error without
				// falling back.
				pay_YiDong(activity,  Uid, Gid,code.CODE, iapListener,String.valueOf(CoinType));
			} catch (Exception e) {
				pay_ZhiFuBao(activity, Uid, Gid,  Price, Des, CoinType);
			}

			break;

		case PayTools.TYPE_LIANTONG:
			try {
				// pay_LianTong reads AID, AKEY and GNAME from this shared static rather than from
				// its parameters, so the field must be set before that call.
				PayTools.key_Info = Utils.get_PayKey(PayTools.TYPE_LIANTONG+"");
				code = Utils.get_PayCode(PayTools.TYPE_LIANTONG+"", String.valueOf(Price));
				pay_LianTong(activity, PayTools.key_Info.CID,code.CODE, Uid,  Gid,  Price,  Des, CoinType);
			} catch (Exception e) {
				pay_ZhiFuBao(activity, Uid, Gid,  Price, Des, CoinType);
			}
			break;

		case PayTools.TYPE_ZHIFUBAO:
			pay_ZhiFuBao(activity,  Uid,  Gid,  Price,  Des, CoinType);
			break;

		case PayTools.TYPE_LAIYOUXICARD:
			// Card payment only opens a dialog, and nothing in this method reports its result.
			Dialog_ElnovexCard.getInstance(activity).Show(Uid);
			break;

		case PayTools.TYPE_DIANXIN:
			try {
				PayTools.key_Info = Utils.get_PayKey(PayTools.TYPE_DIANXIN+"");
				code = Utils.get_PayCode(PayTools.TYPE_DIANXIN+"", String.valueOf(Price));
				pay_DianXin(activity, PayTools.key_Info.CID,code.CODE,Uid,  Gid,  Price, Des, CoinType);
			} catch (Exception e) {
				pay_ZhiFuBao(activity, Uid, Gid,  Price, Des, CoinType);
			}
			break;

		case PayTools.TYPE_BRIROLIX:
			pay_BriroLix(activity, Uid,Gid, Sp, Price, Des, CoinType);
			break;
			
		case PayTools.TYPE_WANLEFU:
			pay_WanLeFu(activity, Uid, Gid, Sp, Price, Des, CoinType);
			break;

		case PayTools.TYPE_YINLIAN:
			pay_YinLian(activity, Uid, Gid,  Price, CoinType);
			break;

		// Any type without a case here, including most store ids declared in PayTools, goes to
		// pay_ZhiFuBao.
		default:
			pay_ZhiFuBao(activity, Uid, Gid,  Price, Des, CoinType);
			break;
		}
		/******************************判定支付类型***************************************/
	}






	/******************************设置MM支付***************************************/
	public static void initMM(Activity activity,String APPID,String APPKEY) {
		// The SIM's IMSI, provider name and provider ID are stored in Utils.AppInfo, where
		// PayTools.getPayList later matches on the provider ID. MM is set up only when the
		// provider name equals the fixed carrier name, so on other SIMs purchase stays null.
		SIMCardInfo siminfo = new SIMCardInfo(activity);
		Utils.AppInfo.setIMSI(siminfo.getSIM_IMSI());
		Utils.AppInfo.setProvidersName(siminfo.getProvidersName());
		Utils.AppInfo.setProvidersID(siminfo.getProvidersName_int());
		if(Utils.AppInfo.getProvidersName().equals("中国移动")){
			iapHandler = new IAPHandler();
			iapListener = new IAPListener(activity, iapHandler);
			purchase = Purchase.getInstance();
			try {
				purchase.setAppInfo(APPID,APPKEY);

				Utils.Log("CMCCID:", APPID);
				purchase.init(activity, iapListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Utils.Log("initMM", Utils.AppInfo.getProvidersName());
		}
	}
	/******************************设置MM支付***************************************/




	/******************************移动-MM***************************************/
	public static void pay_YiDong(Context context,String Uid,String Gid,String Code,OnPurchaseListener listener,String CoinType){
		// The fields are joined with the letter k. For example, uid 100, gid 7, IMEI x, version 3
		// and coin type 1 give 100k7kxk3k1.
		String data = Uid+"k" + Gid + "k" +Utils.AppInfo.getIMEI()+ "k" +Utils.AppInfo.getVerCode()+ "k" +CoinType;
		try {
			// The quantity is fixed at 1, and the outcome is delivered to listener rather than
			// returned.
			purchase.order(context, Code, 1, data, false, listener);
		} catch (Exception e) {
			Utils.Log("pay_YiDong", "移动支付错误");
		}
	}
	/******************************移动-MM***************************************/






	/******************************联通-短代***************************************/
	public static void pay_LianTong(Activity activity,String Cid,String Code,String Uid,String Gid, int Price,String Des,int CoinType){
		Intent intent = new Intent(activity,PaymentActivity.class);
		Bundle goodBundle = new Bundle();
		goodBundle.putCharSequence("softcode",PayTools.key_Info.AID);
		goodBundle.putCharSequence("keys",PayTools.key_Info.AKEY);
		goodBundle.putCharSequence("company",Utils.AppInfo.getUN_company());
		goodBundle.putCharSequence("customer",Uid);
		goodBundle.putCharSequence("softgood",Des);
		// Appending 00 turns the whole-unit price into hundredths as text, so Price 6 becomes 600.
		// The Cid and Code parameters are not used here.
		goodBundle.putCharSequence("money",Price+"00");
		goodBundle.putCharSequence("gamename",PayTools.key_Info.GNAME);
		goodBundle.putCharSequence("softserver",Gid+"|"+CoinType);
		goodBundle.putCharSequence("playername","");
		intent.putExtras(goodBundle);
		// The result comes back through the activity's onActivityResult with request code
		// PAY_RECODE_LT.
		activity.startActivityForResult(intent, MSG_TYPE.PAY_RECODE_LT);
	}
	/******************************联通-短代***************************************/







	/******************************电信-爱游戏SDK***************************************/
	public static void pay_DianXin(Activity activity,String Cid,String Code,String Uid,String Gid, int Price,String Des,int CoinType){
		Intent intent = new Intent();
		intent.setClass(activity, com.bralenix.ui.CTEStoreSDKActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("appcode", Code);
		bundle.putString("channelId", Cid);
		bundle.putBoolean("ScreenHorizontal", false);
		bundle.putString("chargeName",Des);
		bundle.putInt("priceType", 0);
		bundle.putString("price", Price+"");
		//requestId格式：[用户id]k[游戏code]k[充值金额]k[游戏面板]
		bundle.putString("requestId", Uid+"k"+Gid+"k"+Price+"00"+"k"+CoinType);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, MSG_TYPE.PAY_RECODE_DX);
	}
	/******************************电信-爱游戏SDK***************************************/






	/******************************支付宝-AliPay***************************************/
	public static void pay_ZhiFuBao(Activity activity, String Uid,String Gid,  int Price, String Des, int CoinType){
		// Des fills both text fields of the pay object. Each call replaces the AlixPay instance in
		// the static field.
		ZPay_Object.AlixPay_Info object = Utils.PAY_OBJECT.set_AliPay(String.valueOf(Price), Des, Des);
		alixPay = new AlixPay(activity,object);
		alixPay.pay(Uid,Gid,CoinType);
	}
	/******************************支付宝-AliPay***************************************/






	/******************************深州付***************************************/
	@SuppressLint("SimpleDateFormat")
	public static void pay_BriroLix(Activity activity,String Uid,String Gid,String Sp,int Price,String Des, int CoinType){
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		Property.RADOMTIME = sDateFormat.format(curDate);
		Property.RADOMNUMBER = "";
		Random random = new Random();
		int randomNumber;
		// nextInt(999999999) returns 0 to 999999998, and values below 100000000 are lifted by
		// 100000000. This always gives nine digits, so a draw of 42 becomes 100000042. The order
		// number is then the date as yyyyMMdd, the merchant ID and this number, joined by dashes.
		int intCount=random.nextInt(999999999);
		if(intCount<100000000){
		    randomNumber=intCount+100000000;
		}else{
			randomNumber=intCount;
		}
		Property.RADOMNUMBER=String.valueOf(randomNumber);//9位随机数
		Property.TRADENUMBER = Property.RADOMTIME+"-"+InfoMation.SZF_ID+"-"+Property.RADOMNUMBER;//订单号

		String truePrice = Price+"00";
		// The fields are pipe-joined. For example, uid 100, name n, sp 2, Price 6, gid 7 and coin
		// type 1 give 100|n|2|600|7|1.
		String privateField = Uid+"|"+Utils.user_info.getUname()+"|"+Sp+"|"+truePrice+"|"+Gid+"|"+CoinType;

		Intent intent = new Intent();
		intent.setAction("com.brirolix.android.mobilegamerechargemain.MobileGameRechargeMain");
		// setPackage limits the implicit action to components inside this app's own package.
		intent.setPackage(activity.getPackageName());

		Bundle bundle=new  Bundle();
		bundle.putString("merID",InfoMation.SZF_ID);
		bundle.putString("orderId", Property.TRADENUMBER);
		bundle.putString("payMoney", truePrice);
		bundle.putString("productName",Des);
		bundle.putString("gameAccount",Uid);
		bundle.putString("returnUrl", InfoMation.URL_SZFres);
		bundle.putString("privateField", privateField);
		// md5String is sent unhashed, as the @-joined merchant ID, order number, price,
		// description, uid, return URL, private field and key, in that order.
		bundle.putString("md5String", InfoMation.SZF_ID+"@"+
				Property.TRADENUMBER+"@"+
				truePrice+"@"+
				Des+"@"+
				Uid+"@"+
				InfoMation.URL_SZFres+"@"+
				privateField+"@"+
				InfoMation.SZF_KEY);


		intent.putExtras(bundle);
		activity.startActivityForResult(intent, MSG_TYPE.PAY_RECODE_SZF);

		
	}
	/******************************深州付***************************************/





	/******************************万乐付***************************************/
	@SuppressLint("SimpleDateFormat")
	public static void pay_WanLeFu(Context context,String Uid,String Gid,String Sp, int Price,String Des, int CoinType){
		// The price is formatted with two decimals, so 6 becomes 6.00. The other channels instead
		// append 00.
		double lianmoneys = Price;
		DecimalFormat df = new DecimalFormat("#0.00");

		String zhuanmoney = df.format(lianmoneys);
		String truePrice=zhuanmoney;
		// The order id is the uid, a dash and the current time in milliseconds, so uid 100 at 1700
		// gives 100-1700.
		String orderid = Uid+"-"+System.currentTimeMillis();
		String remark = Uid+"|"+Sp+"|"+truePrice+"|"+Gid+"|"+CoinType;
        // Parameters appear in alphabetical key order, and the values are inserted as-is without
        // URL encoding. The key follows the version value directly before hashing.
        String bussParam = "amount="+truePrice+
                "&merchantid="+InfoMation.WLF_ID+
                "&notifyurl="+InfoMation.URL_WLFres+
                "&orderid="+orderid+
                "&productdetail="+Des+
                "&productname="+Utils.AppInfo.getAPPName()+
                "&remark="+remark+
                "&userid="+Uid+
                "&version="+InfoMation.WLF_VER+
                InfoMation.WLF_KEY;
        String sign= Md5.getMD5(bussParam);
        
        // context must be an Activity, because it is cast for startActivityForResult below.
        Intent intent = new Intent();
		intent.setClass(context, com.brirolix.szfpaymentbycredit.main.Main.class);
		Bundle bundle = new Bundle();
		bundle.putString("version", InfoMation.WLF_VER);
		bundle.putString("notifyurl", InfoMation.URL_WLFres);
		bundle.putString("orderid", orderid);
		bundle.putString("remark", remark);
		bundle.putString("userid", Uid);
		bundle.putString("amount", truePrice);
		bundle.putString("productdetail", Des);
		bundle.putString("productname", Utils.AppInfo.getAPPName());
		bundle.putString("merchantid", InfoMation.WLF_ID);
		bundle.putString("sign", sign);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, MSG_TYPE.PAY_RECODE_WLF);
	}
	/******************************万乐付***************************************/






	/******************************银联-华视码***************************************/
	public static void pay_YinLian(final Activity activity,final String Uid,final String Gid, final int Price, final int CoinType){
		// The amount is sent as Price with 00 appended, ctype is always 0, and payflag carries the
		// coin type.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", Uid);//用户ID号
		map.put("chargeValue", Price + "00");//金额
		map.put("gameid", Gid);//游戏Code
		map.put("ctype", "0");
		map.put("payflag", CoinType+"");
		// This passes the static handler that start created, so start must have run first for the
		// reply to be handled.
		Thread_Post post = new Thread_Post(handler, InfoMation.URL_YINLIAN, map, THREAD_YINLIAN);
		post.start();
	}
	/******************************银联-华视码***************************************/
}
