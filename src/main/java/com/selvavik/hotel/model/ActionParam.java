/*
 * Holds the parameters one flow step carries (a rule, an action, tips, provision texts, booking
 * instructions and order form groups) plus a key/value map view of its params list. getParamMap
 * builds that map from the list on first use and caches it in paramMap. put writes into the same
 * cached map, so the order of calls matters. Once the map exists the params list is no longer
 * read, and later changes to the list do not reach the map.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import com.selvavik.hotel.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
*@description 用在流程节点中的参数，作用在sess，促销等地方
*/
public class ActionParam extends BaseModel {

    private String rule;

    private String action;

    private String tips;

    /**
     * 前置或后置信息（一般用于显示在条款或提示处）
     */
    private ArrayList<ActionParam.Provision> provision;

    private ArrayList<KeyValueModel> params;
    private HashMap<String,Object> paramMap;

    private ArrayList<OrderFormItem.OrderFormItemGroup> weborderForms;

    public ArrayList<ActionParam.Provision> getProvision() {
        return provision;
    }

    public void setProvision(ArrayList<ActionParam.Provision> provision) {
        this.provision = provision;
    }

    /**
     * 订单发送指令
     */
    private ArrayList<ActionParam.BookingType> bookings;

    public ArrayList<ActionParam.BookingType> getBookings() {
        return bookings;
    }

    public void setBookings(ArrayList<ActionParam.BookingType> bookings) {
        this.bookings = bookings;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public ArrayList<KeyValueModel> getParams() {
        return params;
    }

    public void setParams(ArrayList<KeyValueModel> params) {
        this.params = params;
    }

    public ArrayList<OrderFormItem.OrderFormItemGroup> getWeborderForms() {
        return weborderForms;
    }

    public void setWeborderForms(ArrayList<OrderFormItem.OrderFormItemGroup> weborderForms) {
        this.weborderForms = weborderForms;
    }

    public void setParamMap(HashMap<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    /**
     * Returns the cached map when one exists. Otherwise, when CommonUtils.sizeOf(params) is above
     * zero, it copies each key/value pair into a new map sized to the list and caches it. With an
     * empty list it returns null and caches nothing. A repeated key keeps its last value, e.g.
     * [(a,1),(a,2)] gives {a=2}.
     */
    public HashMap<String, Object> getParamMap() {
        HashMap<String,Object> paramMap = null;
        if (this.paramMap != null) {
            paramMap = this.paramMap;
        } else if (CommonUtils.sizeOf(params) > 0) {
            paramMap = new HashMap<>(params.size());
            for (KeyValueModel kv: params) {
                paramMap.put(kv.getKey(),kv.getValue());
            }
            this.paramMap = paramMap;
        }
        return paramMap;
    }

    /**
     * Ignores an empty key or a null value. Because this creates paramMap when it is missing,
     * calling put before getParamMap makes getParamMap return only the put entries, and params is
     * never copied in.
     */
    public void put(String key,Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            if (paramMap == null) {
                paramMap = new HashMap<>(5);
            }
            paramMap.put(key,value);
        }
    }

    public static class Provision implements InnModel{
        public String title;
        public String content;
    }

    /** 预订方式: 0 配置(需登录), 1 接口(服务器下单), 2 配置(不需登录) */
    public static class BookingType implements InnModel {
        public int bookingType;
    }
}
