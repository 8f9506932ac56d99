/*
 * Plain holder for one recharge order: merchant and order data, trade details, game and amount,
 * on-screen text values and card entries. Every field is a String that starts as null, and the
 * setters store values without checks. The fields have package access, so classes in this package
 * can read or write them directly, bypassing the accessors.
 */
package com.brirolix.android.mobilegamerechargetool;

public class MobileRechargePerson {
	/**
	 * Order request values. Nothing in this class fills or derives them from the other groups.
	 */
	String merId;
	String queryType;
	String orderId;
	String payMoney;
	String pluginPartner;
	String pluginVersion;

	/**
	 * Extra trade data: serial number, trade date, merchant user name and mail, private field and
	 * return URL, each set only through its own setter.
	 */
	String serialNumber;
	String tradeDate;
	String merUserName;
	String merUserMail;
	String privateField;
	String returnUrl;

	/**
	 * gameName, gameAccount and chargeMoney are separate from gamename_text, gameaccount_text and
	 * rechargemoney_text below. Setting one never updates the other, so code must set whichever
	 * field its reader uses.
	 */
	String gameName;
	String gameAccount;
	String chargeMoney;
	String operator;

	/**
	 * Fields ending in _text or _edit hold strings for screen elements. Their accessors keep the
	 * underscore names, such as getGamename_text, unlike the camel-case accessors of the order
	 * fields.
	 */
	String explains_text;
	String selectrechargemoney_edit;
	String selectoperator_edit;
	String plrechargemoney_edit;
	String gameaccount_text;
	String rechargemoney_text;
	String transaction_text;
	String gamename_text;

	String rechargecardpassw_edit;
	String rechargecardnumber_edit;

	/**
	 * Each getter returns the stored reference as it is, which is null until its setter runs.
	 */
	public String getPrivateField() {
		return privateField;
	}

	public void setPrivateField(String privateField) {
		this.privateField = privateField;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getGamename_text() {
		return gamename_text;
	}

	public void setGamename_text(String gamename_text) {
		this.gamename_text = gamename_text;
	}

	public String getTransaction_text() {
		return transaction_text;
	}

	public void setTransaction_text(String transaction_text) {
		this.transaction_text = transaction_text;
	}

	public String getRechargemoney_text() {
		return rechargemoney_text;
	}

	public void setRechargemoney_text(String rechargemoney_text) {
		this.rechargemoney_text = rechargemoney_text;
	}

	public String getGameaccount_text() {
		return gameaccount_text;
	}

	public void setGameaccount_text(String gameaccount_text) {
		this.gameaccount_text = gameaccount_text;
	}

	public String getPlrechargemoney_edit() {
		return plrechargemoney_edit;
	}

	public void setPlrechargemoney_edit(String plrechargemoney_edit) {
		this.plrechargemoney_edit = plrechargemoney_edit;
	}

	public String getSelectoperator_edit() {
		return selectoperator_edit;
	}

	public void setSelectoperator_edit(String selectoperator_edit) {
		this.selectoperator_edit = selectoperator_edit;
	}

	public String getSelectrechargemoney_edit() {
		return selectrechargemoney_edit;
	}

	public void setSelectrechargemoney_edit(String selectrechargemoney_edit) {
		this.selectrechargemoney_edit = selectrechargemoney_edit;
	}

	public String getRechargecardnumber_edit() {
		return rechargecardnumber_edit;
	}

	public void setRechargecardnumber_edit(String rechargecardnumber_edit) {
		this.rechargecardnumber_edit = rechargecardnumber_edit;
	}

	public String getRechargecardpassw_edit() {
		return rechargecardpassw_edit;
	}

	public void setRechargecardpassw_edit(String rechargecardpassw_edit) {
		this.rechargecardpassw_edit = rechargecardpassw_edit;
	}

	public String getExplains_text() {
		return explains_text;
	}

	public void setExplains_text(String explains_text) {
		this.explains_text = explains_text;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameAccount() {
		return gameAccount;
	}

	public void setGameAccount(String gameAccount) {
		this.gameAccount = gameAccount;
	}

	public String getChargeMoney() {
		return chargeMoney;
	}

	public void setChargeMoney(String chargeMoney) {
		this.chargeMoney = chargeMoney;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getMerUserName() {
		return merUserName;
	}

	public void setMerUserName(String merUserName) {
		this.merUserName = merUserName;
	}

	public String getMerUserMail() {
		return merUserMail;
	}

	public void setMerUserMail(String merUserMail) {
		this.merUserMail = merUserMail;
	}

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	/**
	 * orderId is stored as given; its uniqueness and format are left to the caller.
	 */
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * payMoney and chargeMoney are independent, and nothing here keeps them equal.
	 */
	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getPluginPartner() {
		return pluginPartner;
	}

	public void setPluginPartner(String pluginPartner) {
		this.pluginPartner = pluginPartner;
	}

	public String getPluginVersion() {
		return pluginVersion;
	}

	public void setPluginVersion(String pluginVersion) {
		this.pluginVersion = pluginVersion;
	}

}
