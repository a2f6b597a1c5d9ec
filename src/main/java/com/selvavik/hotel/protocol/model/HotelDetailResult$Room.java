package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

import java.util.ArrayList;

/**
 * Inside favorableRooms, HotelDetailParser rewrites entries. roomName becomes the parent room's
 * name, favRoomName takes the entry's own name, and booking falls back to the first of bookings.
 */
public class HotelDetailResult$Room implements InnModel {

    private String roomName;
    private String roomImg;
    /**
     * Filled by HotelDetailParser only for rooms inside a parent's favorableRooms. Otherwise it
     * holds whatever the JSON gave.
     */
    private String favRoomName;
    private String tehuiImgUrl;
    private HotelDetailResult$RoomBooking booking;
    private HotelDetailResult$RoomPrice roomPrice;
    private ArrayList<HotelDetailResult$Room> favorableRooms;
    private HotelDetailResult$RoomDescription description;
    private ArrayList<HotelDetailResult$RoomBooking> bookings;
    private boolean favorable;
    
	/**
	 * These accessors for favorable are named fode, so renaming them can change which JSON key
	 * fastjson binds to the field.
	 */
	public boolean isFode() {
		return favorable;
	}

	public void setFode(boolean favorable) {
		this.favorable = favorable;
	}

	public ArrayList<HotelDetailResult$RoomBooking> getBookings() {
        return bookings;
    }

    public void setBookings(ArrayList<HotelDetailResult$RoomBooking> bookings) {
        this.bookings = bookings;
    }

    public String getTehuiImgUrl() {
        return tehuiImgUrl;
    }

    public void setTehuiImgUrl(String tehuiImgUrl) {
        this.tehuiImgUrl = tehuiImgUrl;
    }

    public HotelDetailResult$RoomPrice getRoomPrice() {
        return roomPrice;
    }

    public void setRoomPrice(HotelDetailResult$RoomPrice roomPrice) {
        this.roomPrice = roomPrice;
    }

    public String getFavRoomName() {
        return favRoomName;
    }

    public void setFavRoomName(String favRoomName) {
        this.favRoomName = favRoomName;
    }

    public HotelDetailResult$RoomDescription getDescription() {
        return description;
    }

    public void setDescription(HotelDetailResult$RoomDescription description) {
        this.description = description;
    }

    public ArrayList<HotelDetailResult$Room> getFavorableRooms() {
        return favorableRooms;
    }

    public void setFavorableRooms(ArrayList<HotelDetailResult$Room> favorableRooms) {
        this.favorableRooms = favorableRooms;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomImg() {
        return roomImg;
    }

    public void setRoomImg(String roomImg) {
        this.roomImg = roomImg;
    }

    /**
     * May be null. Only favorable rooms get the fallback from bookings.
     */
    public HotelDetailResult$RoomBooking getBooking() {
        return booking;
    }

    public void setBooking(HotelDetailResult$RoomBooking booking) {
        this.booking = booking;
    }

}
