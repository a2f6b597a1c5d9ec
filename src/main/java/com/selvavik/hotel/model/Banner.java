package com.selvavik.hotel.model;

/**
 * A banner of one slot ("map", "hoteldetail"), shown in the promotion bar like a promotion.
 */
public class Banner extends HotelPromotion {
}
