/*
 * Pairs a coupon info with a type string that defaults to "1".
 */
package com.selvavik.hotel.data2;

import com.selvavik.hotel.model.PayCheckResult;

public final class CouponSelection {
    
    public PayCheckResult.CouponInfo coupon;
    public String type = "1";
    
}
