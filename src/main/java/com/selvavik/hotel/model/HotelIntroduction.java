/*
 * Data holder for a hotel introduction, carrying the list of images it shows.
 */
package com.selvavik.hotel.model;

import java.util.List;

public class HotelIntroduction extends BaseModel {

	public List<HotelImage> imgList;
	public List<HotelImage> getImgList() {
		return imgList;
	}

	public void setImgList(List<HotelImage> imgList) {
		this.imgList = imgList;
	}
	
}
