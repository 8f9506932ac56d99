/*
 * Builds the payload for an SMS charge request when the object is constructed. It loads a native
 * library, checks the required arguments, reads the subscriber ID from the telephony service, and
 * passes everything to two native methods. Their byte-array and string results are stored for the
 * two getters, which only return what the constructor computed.
 */
package com.bralenix.iap;

import android.content.Context;
import android.telephony.TelephonyManager;

public class LocalSmsSend {

	private String mPhoneNum = "11803080";

	private final int APPCHARGEID_LENGTH = 32;
	private final int TRANSACTIONID_LENGTH = 32;
	private final int CHANNELID_LENGTH = 4;
	private final int VER_LENGTH = 2;
	private final int VCODE_LENGTH = 8;
	private final int IMSI_LENGTH = 15;
	
	private byte[] mAppChargeId = null;
	private byte[] mTransactionId = null;
	private byte[] mChannelId = null;
	private byte[] mVer = null;
	private byte[] mVCode = null;
	private byte[] mImsi = null;

	private Context mContext;
	private String SENT_SMS_ACTION = null;
	private String DELIVERED_SMS_ACTION = null;
	private String SDK_VER = "2";

	private byte[] data;
	private String smsString = null;

	public LocalSmsSend(Context context, String apSecret, String appChargeId, String transactionId, String channelId, String vCode){
		
		try {
			// This must run before the native methods below are called, since they live in this
			// library.
			System.loadLibrary("ndktools");
		} catch (Exception e) {
			throw new IllegalArgumentException("load ndktools.so error");
		}

		if(context == null)
			throw new IllegalArgumentException("context is null");
		else 
			mContext = context;

		if(appChargeId == null){
			throw new IllegalArgumentException("appChargeId is null");
		}
		
		if(transactionId == null){
			throw new IllegalArgumentException("transactionId is null");
		}
		
		if(channelId == null){
			throw new IllegalArgumentException("channelId is null");
		}
		// vCode and apSecret are not null-checked and go to native code as given, with apSecret in
		// the vId position. getImsi is called once for each native call.
		data = getSmsData(appChargeId, transactionId, channelId, vCode, apSecret, getImsi());
		smsString = getSmsString(appChargeId, transactionId, channelId, vCode, apSecret, getImsi());
	}
	
	public byte[] getData(){
		return data;
	}
	
	public String getSmsString(){
		return smsString;
	}
	
	private native byte[] getSmsData(String appChargeId, String transactionId, String channelId, String vcode, String vId, String imsi);
	private native String getSmsString(String appChargeId, String transactionId, String channelId, String vcode, String vId, String imsi);
	
    private String getImsi() {

    	String szImsi = null;
		try {
			TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception here, such as one thrown for a missing permission, is rethrown as
			// IllegalArgumentException.
			szImsi = telMgr.getSubscriberId();
			szImsi = formatDeviceString(szImsi);
		} catch (Exception ex) {
			throw new IllegalArgumentException("get imsi err");
		}

        return szImsi;
	}

	// Left-pads the value with zeros up to the IMSI length.
	private String formatDeviceString(String dstring) {
		String retString = null;

		// A null ID is treated as empty, so the result becomes fifteen zeros.
		if(dstring == null)
			retString = "";
		else
			retString = dstring;

		// For example, a 13-digit value gains two leading zeros. Values of 15 or more characters
		// are returned unchanged, not truncated.
		while(retString.length() < IMSI_LENGTH){
			retString = "0"+retString;
		}
		return retString;
	}
}
