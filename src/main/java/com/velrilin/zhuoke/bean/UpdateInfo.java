/*
 * A mutable holder for one update check: the version text, the description and the apk url, each
 * with a getter and a setter.
 */
package com.velrilin.zhuoke.bean;

/**
 * 版本更新信息：版本号、更新说明、apk 下载地址
 */
public class UpdateInfo {
	private String version;
	private String description;
	private String url;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Prints all three fields, for logging the fetched update.
	 */
	@Override
	public String toString() {
		return "UpdateInfo [version=" + version + ", description=" + description + ", url=" + url + "]";
	}
}
