/*
 * Holds the account that the login server returned.
 */
package com.elnovex.zpay.info;

/**
 * 登录服务器返回的帐号
 */
public class User_Info {
	/**
	 * Every field starts as an empty string, so each getter returns "" rather than null until its
	 * setter runs with a value.
	 */
	private String state = "";
	private String uname = "";
	private String upwd = "";
	private String nick = "";

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUpwd() {
		return upwd;
	}

	public void setUpwd(String upwd) {
		this.upwd = upwd;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
