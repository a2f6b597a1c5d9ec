/*
 * Describes a coupon offer for an order (hint and its short form, count, name, validity, cash
 * amount and type) and turns it into the order form's coupon row. createOrderForms is the only
 * logic. It builds at most one choice item offering "use this coupon" or "do not use a coupon".
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class Coupon implements InnModel{
    private String hint;

    /**优惠券简要信息*/
    private String hintAbbr;

    /**优惠券数量*/
    private int num;

    private String name;
    
    private String valide;
    
    /**
     * Starts as "0" so a coupon with no cash amount set reads as zero instead of null.
     */
    private String cashAmount = "0";

    private String couponType;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValide() {
        return valide;
    }

    public void setValide(String valide) {
        this.valide = valide;
    }

    public String getHint_abbr() {
        return hintAbbr;
    }

    public void setHint_abbr(String hintAbbr) {
        this.hintAbbr = hintAbbr;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getConponType() {
        return couponType;
    }

    public void setConponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    /**
     * Returns an empty list when hint is empty, otherwise exactly one choice item. The short hint
     * falls back to the full hint, e.g. hint "A" with no short form gives choices [("A","1"),
     * ("不使用优惠券","0")]. The icon is passed through unchanged.
     */
    public ArrayList<OrderFormItem> createOrderForms(boolean usable,String icon) {
        ArrayList<OrderFormItem> orderForms = new ArrayList<>(5);
        String hint = getHint();
        String hintAbbr = getHint_abbr();
        if (TextUtils.isEmpty(hintAbbr)) {
            hintAbbr = hint;
        }
        if (!TextUtils.isEmpty(hint)) {
            OrderFormItem weborderForm = new OrderFormItem();
            weborderForm.setIcon(icon);
            weborderForm.setName("selectCoupon");
            weborderForm.setId("selectCoupon"); // the id the choice's click listener knows it by
            weborderForm.setType("choice");
            // Only the value shown as selected depends on usable; the key and the two choices are
            // the same either way.
            if (usable) {
                weborderForm.setKey("优惠券");
                weborderForm.setValue(hintAbbr);
            } else {
                weborderForm.setKey("优惠券");
                weborderForm.setValue("不使用优惠券");
            }
            ArrayList<KeyValueModel> choices = new ArrayList<>(2);
            choices.add(new KeyValueModel(hintAbbr,"1"));
            choices.add(new KeyValueModel("不使用优惠券","0"));
            weborderForm.setChoice_data(choices);
            orderForms.add(weborderForm);
        }
        return orderForms;
    }
}
