package com.selvavik.hotel.push;

import com.selvavik.hotel.model.InnModel;
import com.selvavik.hotel.utility.CommonUtils;

/**
 * One push entry: "t" is the type, "v" the value, and payload is kept as a raw string.
 */
public class MSGModel implements InnModel {
    private String value;

    private String payload;

    /**
     * -1 means no "t" was given, since the field is set only when that key exists.
     */
    private int type = -1;

    public int getT() {
        return type;
    }

    public void setT(int type) {
        this.type = type;
    }

    public String getV() {
        return value;
    }

    public void setV(String value) {
        this.value = value;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * 重写toString方法
     */
    @Override
    public String toString() {
        return CommonUtils.concatToString(",t:", getT(),
                ",v:", getV(),
                ",payload:", getPayload());
    }
}
