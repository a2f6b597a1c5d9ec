package com.selvavik.hotel.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FunnelForm extends BaseModel {
    /** 价格 */
    public static final int PRICE = 0;
    /** 床型 */
    public static final int ROOMTYPE = 1;
    /** 服务 */
    public static final int SERVICE = 2;
    /** 品牌 */
    public static final int BRAND = 3;
    /** 酒店最低价格优先级*/
    public static final int CHEAPTYPE = 5;

    /**
     * Keyed by the type constants above. LinkedHashMap keeps the groups in the order they were
     * put.
     */
    private LinkedHashMap<Integer, ArrayList<FunnelForm$Condition>> conditions;


    public LinkedHashMap<Integer, ArrayList<FunnelForm$Condition>> getContitions() {
        return conditions;
    }

    public void setContitions(LinkedHashMap<Integer, ArrayList<FunnelForm$Condition>> conditions) {
        this.conditions = conditions;
    }
}
