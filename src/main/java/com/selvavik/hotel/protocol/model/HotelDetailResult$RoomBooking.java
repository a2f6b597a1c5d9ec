package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;
import com.selvavik.hotel.model.KeyValueModel;

import java.util.ArrayList;

/**
 * One bookable offer of a room. HotelDetailParser copies the first entry of a Room's bookings into
 * that Room's booking when booking is missing.
 */
public class HotelDetailResult$RoomBooking implements InnModel {

    /**
     * status and bookingType are primitives, so a missing key reads as 0.
     */
    private int status;
    private String ratePlanId;
    private int bookingType;
    private String roomId;
    private HotelDetailResult$RoomPrice roomPrice;
    private String button;
    private ArrayList<KeyValueModel> tels;
    private String priceGrade;
    /**
     * isAgreement and priceType are kept as strings, not booleans or enums, so compare them as
     * text.
     */
    private String isAgreement;
    private String priceType;
    
    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getIsAgreement() {
        return isAgreement;
    }

    public void setIsAgreement(String isAgreement) {
        this.isAgreement = isAgreement;
    }

    public String getPriceGrade() {
        return priceGrade;
    }

    public void setPriceGrade(String priceGrade) {
        this.priceGrade = priceGrade;
    }

    public ArrayList<KeyValueModel> getTels() {
        return tels;
    }

    public void setTels(ArrayList<KeyValueModel> tels) {
        this.tels = tels;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public int getBookingType() {
        return bookingType;
    }

    public void setBookingType(int bookingType) {
        this.bookingType = bookingType;
    }

    public HotelDetailResult$RoomPrice getRoomPrice() {
        return roomPrice;
    }

    public void setRoomPrice(HotelDetailResult$RoomPrice roomPrice) {
        this.roomPrice = roomPrice;
    }
}
