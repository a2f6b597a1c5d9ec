package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.SixForFive.ActivityTag;
import com.selvavik.hotel.model.InnModel;
import com.selvavik.hotel.model.TagModel;

import java.util.ArrayList;

/**
 * Description block of a room. Every field is filled only from the response JSON.
 */
public class HotelDetailResult$RoomDescription implements InnModel {

    private String basicInfo;
    
    /**
     * backCash and enableOrderNum are held as String, and no numeric parsing happens here.
     */
    private String backCash;
    
    private String paymentType;
    
    private String roomNumDesc;
    /**
     * tags and roomtags are separate lists of TagModel, each bound to its own key.
     */
    private ArrayList<TagModel> tags;
    private ArrayList<TagModel> roomtags;
    private String roomTips;
    private String enableOrderNum;
    /**
     * The lowercase "t" in the accessor names decides the bound key, "activitytag".
     */
    private ActivityTag activitytag;
    
    
    public ActivityTag getActivitytag() {
		return activitytag;
	}

	public void setActivitytag(ActivityTag activitytag) {
		this.activitytag = activitytag;
	}

	public String getEnableOrderNum() {
        return enableOrderNum;
    }

    public void setEnableOrderNum(String enableOrderNum) {
        this.enableOrderNum = enableOrderNum;
    }

    public String getRoomTips() {
        return roomTips;
    }

    public void setRoomTips(String roomTips) {
        this.roomTips = roomTips;
    }

    public ArrayList<TagModel> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagModel> tags) {
        this.tags = tags;
    }
    
    public String getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(String basicInfo) {
        this.basicInfo = basicInfo;
    }

    public String getRoomNumDesc() {
        return roomNumDesc;
    }

    public void setRoomNumDesc(String roomNumDesc) {
        this.roomNumDesc = roomNumDesc;
    }
    
    
    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }


    public String getBackCash() {
        return backCash;
    }

    public void setBackCash(String backCash) {
        this.backCash = backCash;
    }

	public ArrayList<TagModel> getRoomtags() {
		return roomtags;
	}

	public void setRoomtags(ArrayList<TagModel> roomtags) {
		this.roomtags = roomtags;
	}

}
