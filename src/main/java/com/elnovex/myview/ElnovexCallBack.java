package com.elnovex.myview;

import com.elnovex.zpay.info.Pay_Money_Info;
import com.elnovex.zpay.info.Pay_Type_Info;

import java.util.ArrayList;

/**
 * Holds PayCallBack, the single callback through which a payment panel reports its choice together
 * with the lists of amounts and payment types it loaded.
 */
public class ElnovexCallBack {

	/** 支付面板的选择结果:PayFlag 1 直接支付 PayType,2 显示支付方式列表 */
	public interface PayCallBack {
		public abstract void CallBackResult(int PayFlag, int PayType, ArrayList<Pay_Money_Info> Money_List,
				ArrayList<Pay_Type_Info> PayType_List);
	}
}
