/*
 * Data model for a theme list response: ThemeResult holds a list of AppTheme entries, each a bean
 * of string fields with getters and setters. DownloadThemeApkService reads id, version and
 * resource from an AppTheme received through getSerializableExtra, and ThemeDownloadHandler stores
 * AppTheme lists as JSON through fastjson.
 */
package com.selvavik.hotel.theme;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.InnModel;

import java.util.List;

public class ThemeResult extends BaseModel{

	private List<AppTheme> result;

	public List<AppTheme> getResult() {
		return result;
	}

	public void setResult(List<AppTheme> result) {
		this.result = result;
	}

	/**
	 * fastjson writes and reads the stored theme list through these getters and setters, so
	 * renaming one changes the stored JSON property name and older stored entries will no longer
	 * fill that field.
	 */
	public static class AppTheme implements InnModel {

		private String id;// id
		private String hotelType;// 酒店等级
		private String name;// 皮肤名称
		/**
		 * Used as the downloaded file name, as <version>.apk inside the folder named by id.
		 */
		private String version;// 版本号
		/**
		 * Download URL for the theme APK; when empty, DownloadThemeApkService starts no download.
		 */
		private String resource;// 资源
		private String imgsdesc;// 图片说明
		private String textdesc;// 文字说明
		private String author;// 作者
		private String beginat;// 开始时间
		private String createat;// 创建时间
		private String expired;//当前皮肤是否已经到期

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getResource() {
			return resource;
		}

		public void setResource(String resource) {
			this.resource = resource;
		}

		public String getImgsdesc() {
			return imgsdesc;
		}

		public void setImgsdesc(String imgsdesc) {
			this.imgsdesc = imgsdesc;
		}

		public String getTextdesc() {
			return textdesc;
		}

		public void setTextdesc(String textdesc) {
			this.textdesc = textdesc;
		}

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public String getBeginat() {
			return beginat;
		}

		public void setBeginat(String beginat) {
			this.beginat = beginat;
		}

		public String getCreateat() {
			return createat;
		}

		public void setCreateat(String createat) {
			this.createat = createat;
		}

		public String getExpired() {
			return expired;
		}

		public void setExpired(String expired) {
			this.expired = expired;
		}

		public String getHotelType() {
			return hotelType;
		}

		public void setHotelType(String hotelType) {
			this.hotelType = hotelType;
		}

	}

}
