/*
 * Holds a version-check reply: the update flag, a description, an MD5 and a download URL, all kept
 * as strings.
 */
package com.elnovex.zpay.info;

/**
 * 版本检查的结果:update 0 无更新,1 强制,2 可选
 */
public class UpdataInfo {
	/**
	 * Kept as text, so comparisons against the documented values are string comparisons, and the
	 * field is null when never set.
	 */
	private String update;
	private String des;
	private String md5;
	private String url;

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
