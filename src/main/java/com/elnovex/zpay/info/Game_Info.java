/*
 * Plain holder for a game's name, APK package name, act value, MD5 and APK download URL. Every
 * field is set and read through getters and setters, with no checks, so each one stays null until
 * its setter runs.
 */
package com.elnovex.zpay.info;

/**
 * 游戏信息
 */
public class Game_Info {
	private String name;
	private String apkPackageName;
	private String act;
	private String md5;
	private String apkUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getApkPackageName() {
		return apkPackageName;
	}

	public void setApkPackageName(String apkPackageName) {
		this.apkPackageName = apkPackageName;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
}
