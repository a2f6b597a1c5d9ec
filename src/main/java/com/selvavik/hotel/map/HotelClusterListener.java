package com.selvavik.hotel.map;

import com.selvavik.hotel.model.Hotel;

/**
 * 响应回调接口
 * 
 */
public interface HotelClusterListener
{
    /**
     * 当一家酒店被选中时，会回调该方法
     * 
     * @param hotel
     */
    public void onHotelSelected(Hotel hotel);

}
