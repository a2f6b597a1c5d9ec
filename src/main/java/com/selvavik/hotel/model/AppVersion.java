package com.selvavik.hotel.model;

import java.io.Serializable;

/** 要安装的新版本 */
public class AppVersion implements Serializable {
	private String versionName;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
