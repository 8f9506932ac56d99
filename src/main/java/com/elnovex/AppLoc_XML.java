/*
 * Holds app configuration as private fields behind plain accessors that assign and return without
 * checks. Apploc_Parser fills the values found in the update, pay, sdkinfo, mm, unicom and other
 * elements of an XML document. Setters such as setVerCode, setIMSI and setIMEI match those that
 * Activity_SDKLogin.get_PackageInfo calls on Utils.AppInfo with package, SIM and device data. A
 * value missing from the XML keeps Java's default, 0 for ints and null for strings, except SDpath,
 * which starts as "sdkfiles".
 */
package com.elnovex;

public class AppLoc_XML {
	/**
	 * Both are parsed as integers from the update element; the parser also combines gid with cid
	 * into meid.
	 */
	private int gid,sp;	// gid = "1"/> sp = "11723"/>
	private String ver;//版本号
	private int qdid; //<update gid="1" cid="3" qdid="1" ver="1.2.0" math="1"/> 
	private String vGameid;
	/**
	 * Kept when the sdkinfo element has no sdpath attribute.
	 */
	private String SDpath = "sdkfiles";
	/**
	 * Written by two setters, setMM_AppId and setMM_APPID; the parser uses the latter for both
	 * this field and MM_AppKey.
	 */
	private String MM_AppId; //<mm mm_appkey="0" mm_appid="0"/> 
	private String MM_AppKey;
	/**
	 * Apploc_Parser routes the logtype attribute to InfoMation.LOG_TYPE, not to this field.
	 */
	private int logType;
	private int talkingdata;//<sdkinfo talkingdata="0" thirdacccount="0" logtype="0"/>
	private int thirdAcccount;
	private int hall;
	private int cid;
	/**
	 * Derived rather than read: Apploc_Parser sets it to (gid << 8) + cid, so gid 1 and cid 3 give
	 * 259.
	 */
	private int meid;
	private int Type_Default;//<pay paytype="2" vgameid="3234" add="0" defualt_type="1" />
	/**
	 * No XML attribute maps to this or to PName, verName and APPName; they are filled from package
	 * data by setters like those get_PackageInfo calls.
	 */
	private int verCode;
	private String PName;
	private String verName;
	
	private String APPName;
	
	/**
	 * Like IMSI, IMEI and providersID, this has no XML attribute in Apploc_Parser and is set from
	 * SIM and device data.
	 */
	private String providersName;
	private String IMSI;
	private String math;
	private String IMEI;
	private int providersID;
	/**
	 * Kept as the raw paytype text, while Type_Default is parsed to an int.
	 */
	private String payType;
	private String O_APP_ID;//原生SDK申请的ID
	private String O_APP_KEY;//原生SDK申请的KEY
	/**
	 * Filled from the appsecret attribute of the other element.
	 */
	private String O_APP_SECRET;
	public void setMM_AppId(String mM_AppId) {
		MM_AppId = mM_AppId;
	}

	public void setMM_AppKey(String mM_AppKey) {
		MM_AppKey = mM_AppKey;
	}

	public String getO_APP_SECRET() {
		return O_APP_SECRET;
	}

	public void setO_APP_SECRET(String o_APP_SECRET) {
		O_APP_SECRET = o_APP_SECRET;
	}

	/**
	 * Filled from the unicom element's cpid, cpcode, company and cpkey attributes; UN_cpqdid is
	 * parsed to an int.
	 */
	private String UN_cpid;
	private String UN_cpcode;
	private String UN_company;
	private String UN_cpkey;
	private int UN_cpqdid;
	public String getUN_comphone() {
		return UN_comphone;
	}

	public void setUN_comphone(String uN_comphone) {
		UN_comphone = uN_comphone;
	}

	public String getUN_cpcode() {
		return UN_cpcode;
	}

	public void setUN_cpcode(String uN_cpcode) {
		UN_cpcode = uN_cpcode;
	}

	public String getUN_cpid() {
		return UN_cpid;
	}

	public void setUN_cpid(String uN_cpid) {
		UN_cpid = uN_cpid;
	}

	public String getUN_cpkey() {
		return UN_cpkey;
	}

	public void setUN_cpkey(String uN_cpkey) {
		UN_cpkey = uN_cpkey;
	}

	public int getUN_cpqdid() {
		return UN_cpqdid;
	}

	public void setUN_cpqdid(int uN_cpqdid) {
		UN_cpqdid = uN_cpqdid;
	}

	/**
	 * Declared below its accessors but set from the comphone attribute like the other UN_ fields.
	 */
	private String UN_comphone;
	public void setO_APP_ID(String o_APP_ID) {
		O_APP_ID = o_APP_ID;
	}

	public String getO_APP_ID() {
		return O_APP_ID;
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public int getSp() {
		return sp;
	}

	public void setSp(int sp) {
		this.sp = sp;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public int getQdid() {
		return qdid;
	}

	public void setQdid(int qdid) {
		this.qdid = qdid;
	}

	public String getMath() {
		return math;
	}

	public void setMath(String math) {
		this.math = math;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}


	public String getvGameid() {
		return vGameid;
	}

	public void setvGameid(String vGameid) {
		this.vGameid = vGameid;
	}

	public int getLogType() {
		return logType;
	}

	public void setLogType(int logType) {
		this.logType = logType;
	}

	public int getTalkingdata() {
		return talkingdata;
	}

	public void setTalkingdata(int talkingdata) {
		this.talkingdata = talkingdata;
	}

	public int getThirdAcccount() {
		return thirdAcccount;
	}

	public void setThirdAcccount(int thirdAcccount) {
		this.thirdAcccount = thirdAcccount;
	}

	public int getHall() {
		return hall;
	}

	public void setHall(int hall) {
		this.hall = hall;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public String getPName() {
		return PName;
	}

	public void setPName(String pName) {
		PName = pName;
	}

	public String getVerName() {
		return verName;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}



	public String getProvidersName() {
		return providersName;
	}

	public void setProvidersName(String providersName) {
		this.providersName = providersName;
	}

	public String getIMSI() {
		return IMSI;
	}

	public void setIMSI(String iMSI) {
		this.IMSI = iMSI;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String iMEI) {
		this.IMEI = iMEI;
	}

	public int getProvidersID() {
		return providersID;
	}

	public void setProvidersID(int providersID) {
		this.providersID = providersID;
	}

	public String getAPPName() {
		return APPName;
	}

	public void setAPPName(String aPPName) {
		APPName = aPPName;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}


	public int getMeid() {
		return meid;
	}

	public void setMeid(int meid) {
		this.meid = meid;
	}

	public String getMM_AppId() {
		return MM_AppId;
	}

	/**
	 * Writes the same field as setMM_AppId; Apploc_Parser calls this one.
	 */
	public void setMM_APPID(String mM_APPID) {
		MM_AppId = mM_APPID;
	}

	public String getMM_AppKey() {
		return MM_AppKey;
	}

	/**
	 * Writes the same field as setMM_AppKey; Apploc_Parser calls this one.
	 */
	public void setMM_APPKEY(String mM_APPKEY) {
		MM_AppKey = mM_APPKEY;
	}

	public String getO_APP_KEY() {
		return O_APP_KEY;
	}

	public void setO_APP_KEY(String o_APP_KEY) {
		O_APP_KEY = o_APP_KEY;
	}

	public String getUN_company() {
		return UN_company;
	}

	public void setUN_company(String uN_company) {
		UN_company = uN_company;
	}

	public String getSDpath() {
		return SDpath;
	}

	public void setSDpath(String sDpath) {
		SDpath = sDpath;
	}

	public int getType_Default() {
		return Type_Default;
	}

	public void setType_Default(int type_Default) {
		Type_Default = type_Default;
	}

}
