/*
 * Bundles a boolean flag with a StarHotelCropList; both start out unset.
 */
package com.selvavik.hotel.data2;

import com.selvavik.hotel.model.StarHotelCropList;

public final class HotelCropHolder {

    public boolean flag;
    
    public StarHotelCropList cropList;
    
}
