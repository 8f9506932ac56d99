/*
 * Decides which payment type to use for a price and reports it through an
 * ElnovexCallBack.PayCallBack. getPayList parses three price tables with Utils.parser_PayInfo. It
 * picks a type from the gift table when CoinType is above 2, otherwise from the special or normal
 * table according to PayFlag, matching on price and, where needed, on the provider ID stored in
 * Utils.AppInfo. A zero type becomes the app default, and any exception reports flag 1 with the
 * default type.
 */
package com.elnovex;

import android.app.Activity;

import com.elnovex.dialog.Dialog_Pay;
import com.elnovex.myview.ElnovexCallBack;
import com.elnovex.utils.Utils;
import com.elnovex.zpay.info.Pay_Gift_Info;
import com.elnovex.zpay.info.Pay_Money_Info;
import com.elnovex.zpay.info.Pay_SUPER;
import com.elnovex.zpay.info.Pay_Type_Info;
import com.elnovex.zpay.info.ZPay_Object;

import java.util.ArrayList;

public class PayTools{
	
	public final static int TYPE_YIDONG = 1;
	public final static int TYPE_LIANTONG = 2;
	public final static int TYPE_ZHIFUBAO = 3;
	public final static int TYPE_BRIROLIX = 4;
	public final static int TYPE_LAIYOUXICARD = 5;
	public final static int TYPE_YINLIAN = 7;
	public final static int TYPE_DIANXIN = 11;
	public final static int TYPE_AIYOUXI = 12;
	public final static int TYPE_WANLEFU = 39;
	
	public final static int TYPE_VLE = 30;
	public final static int TYPE_XIAOMI = 31;
	public final static int TYPE_SIKAI = 33;
	public final static int TYPE_LVAN = 32;
	public final static int TYPE_NDUO = 29;
	
	public final static int TYPE_NEW360 = 36;
	public final static int TYPE_ZHIMENG = 37;
	public final static int TYPE_ZHUOYI = 38;
	
	public final static int TYPE_360 = 10;
	public final static int TYPE_BAIDU = 9;
	public final static int TYPE_WOSHANGDIAN = 13;
	public final static int TYPE_HEYOUXI = 14;
	public final static int TYPE_MUMAYI = 15;
	public final static int TYPE_DUOCAI = 16;
	public final static int TYPE_QIFAN = 17;
	public final static int TYPE_HUAWEI = 18;
	public final static int TYPE_LIANXIANG = 19;
	public final static int TYPE_ALITV = 20;
	public final static int TYPE_KUPAI = 21;
	public final static int TYPE_LESHI = 22;
	public final static int TYPE_YAMAXUN = 23;
	public final static int TYPE_HUANLEWO = 24;
	public final static int TYPE_YIJIE = 25;
	public final static int TYPE_YINGYONGHUI = 26;
	public final static int TYPE_YUNGUAN = 27;
	public final static int TYPE_AIYOUXITV = 28;
	public final static int TYPE_HETV = 35;
	public final static int TYPE_MORE = 99;
	public final static int TYPE_OPPO = 100;
	public final static int TYPE_BAIDU100 = 100;
	
	/**
	 * PayMent.start sets this before each carrier payment and reads it there and in pay_LianTong.
	 */
	public static ZPay_Object.KeyID_Info key_Info;
	
	private static ArrayList<Pay_Money_Info> list_Money;
	private static ArrayList<Pay_SUPER> list_SMoney;
	private static ArrayList<Pay_Gift_Info> list_Gift;
	private static ArrayList<Pay_Type_Info> list_PayType;
	
	
	public static void getPayList(Activity activity,Dialog_Pay pay,int Price,int PayFlag,int CoinType,ElnovexCallBack.PayCallBack payCallBack){
		try {
			// resPayFlag becomes 2 only when the matching normal-table entry offers several types.
			// In that case no type is picked, and list_PayType is passed on.
			int resPayFlag = 1;
			int Paytype=0;
			list_PayType = null;
			list_SMoney = (ArrayList<Pay_SUPER>) Utils.parser_PayInfo(activity,1);//特殊面板解析
			list_Money = (ArrayList<Pay_Money_Info>) Utils.parser_PayInfo(activity,2);//普通面板解析
			list_Gift = (ArrayList<Pay_Gift_Info>) Utils.parser_PayInfo(activity,3);//赠送面板解析
			
			
			// In the gift table, the last entry whose money equals Price wins. Provider ID 1 uses
			// getGift_PayYD, 2 uses getGift_PayLT, 3 uses getGift_PayDX and any other ID uses
			// getGift_PayType, and a per-carrier value of 0 also falls back to getGift_PayType.
			if(CoinType>2){
				for(Pay_Gift_Info gift_Info:list_Gift){
				 //赠送面板控制
					 if(Price == gift_Info.getGift_Money()){
						 if(Utils.AppInfo.getProvidersID() == 1){
							 Paytype = gift_Info.getGift_PayYD();
						 }else if(Utils.AppInfo.getProvidersID() == 2){
							 Paytype = gift_Info.getGift_PayLT();
						 }else if(Utils.AppInfo.getProvidersID() == 3){
							 Paytype = gift_Info.getGift_PayDX();
						 }else{
						 Paytype = gift_Info.getGift_PayType();
						 }
						 if(Paytype==0){
							 Paytype = gift_Info.getGift_PayType();
						 }
						 Utils.Log("PayTools", "GIFT_PAYTYPE:"+Paytype);
					 }
				 }
			}else{
				 // 判定特殊面板的列表
				 switch (PayFlag) {
				 case 1:
					 // A special-table entry must match both the price and getVal2 against the
					 // provider ID. The first type in its list is used, and a later matching entry
					 // overrides an earlier one.
					 for(Pay_SUPER pay_SUPER:list_SMoney){
						 if(Price==Integer.parseInt(pay_SUPER.getRmb())){
						 	if(pay_SUPER.getVal2()==Utils.AppInfo.getProvidersID()){//运营商匹配
						 	list_PayType = pay_SUPER.getType_list();
						 	Paytype = list_PayType.get(0).getPay_Type_Type();
						 	}
						 }
					 }
					 break;
				 case 2:
					 // 计费点取值
					 for(Pay_Money_Info pay_Money_Info:list_Money){
						 // If no normal entry matches Price, list_PayType stays null and size()
						 // throws. A non-numeric price string throws in parseInt, and both cases
						 // end in the catch block with flag 1 and the default type.
						 if(Integer.parseInt(pay_Money_Info.getPay_money_Price())==Price){//判定价格是否为一致
					    	 list_PayType = pay_Money_Info.getType_list();//获得支付类型的列表
					     }
					 }
					 
					 if(list_PayType.size()==1){//如果只有一种支付方式则直接使用
						 Paytype = list_PayType.get(0).getPay_Type_Type();
					     
					 }else{
						 resPayFlag = 2;
					 }
					 break;
				 default:// 加载默认支付
						Paytype = Utils.AppInfo.getType_Default();
					 break;
				 }
			}
			// This replaces a 0 left by no gift or special match, by a single type of 0, or by the
			// multi-type case.
			if(Paytype == 0){
				Paytype = Utils.AppInfo.getType_Default();
			}
			payCallBack.CallBackResult(resPayFlag,Paytype,list_Money,list_PayType);
		} catch (Exception e) {
			Utils.Log("SZPay", "解析错误");
			// Here list_Money and list_PayType hold whatever was assigned before the failure,
			// possibly null.
			payCallBack.CallBackResult(1, Utils.AppInfo.getType_Default(),list_Money,list_PayType);
		}
	}

	
}
