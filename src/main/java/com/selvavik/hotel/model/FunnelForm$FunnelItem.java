package com.selvavik.hotel.model;

import android.text.TextUtils;

public class FunnelForm$FunnelItem implements InnModel{
    private String key;
    private String value;
    private String weight;//权重、排序方式
    /**
     * Compared with the FunnelForm type constants.
     */
    private int type;//类型


    /**
     * Every listed type except PRICE allows several picks. A type outside the constants gives
     * false.
     */
    public boolean allowMutiChoise() {
        return type == FunnelForm.SERVICE || type == FunnelForm.BRAND || type == FunnelForm.ROOMTYPE || type == FunnelForm.CHEAPTYPE;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Items match on type, weight, key and value, with null strings matching null. Other objects
     * fall back to identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof FunnelForm$FunnelItem) {
            FunnelForm$FunnelItem item = (FunnelForm$FunnelItem) o;
            return item.getType() == this.getType()
                    && TextUtils.equals(item.getWeight(),this.getWeight())
                    && TextUtils.equals(item.getKey(),this.getKey())
                    && TextUtils.equals(item.getValue(),this.getValue());
        }
        return super.equals(o);
    }
}
