/*
 * Models the hotel list's filter panel. conditions groups Condition entries under Integer keys,
 * each Condition having a title, normal and clicked icons, a type and its FunnelItem options. The
 * int constants name the filter kinds. FunnelItem.allowMutiChoise checks an option's type against
 * them to decide whether that option may be picked together with others. FunnelItem equality
 * compares type, weight, key and value, so two separately built items with the same fields are
 * equal, for example in List.contains.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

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
     * A LinkedHashMap, so iteration returns the groups in the order they were put in.
     */
    private LinkedHashMap<Integer, ArrayList<Condition>> conditions;


    public LinkedHashMap<Integer, ArrayList<Condition>> getContitions() {
        return conditions;
    }

    public void setContitions(LinkedHashMap<Integer, ArrayList<Condition>> conditions) {
        this.conditions = conditions;
    }

    /** 一个筛选条件: 标题, 图标和选项 */
    public static class Condition implements InnModel {
        private String title;
        private String normalicon;
        private String clickicon;
        private int type;
        private ArrayList<FunnelItem> condition;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNormalicon() {
            return normalicon;
        }

        public void setNormalicon(String normalicon) {
            this.normalicon = normalicon;
        }

        public String getClickicon() {
            return clickicon;
        }

        public void setClickicon(String clickicon) {
            this.clickicon = clickicon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ArrayList<FunnelItem> getCondition() {
            return condition;
        }

        public void setCondition(ArrayList<FunnelItem> condition) {
            this.condition = condition;
        }
    }

    public static class FunnelItem implements InnModel{
        private String key;
        private String value;
        private String weight;//权重、排序方式
        private int type;//类型


        /**
         * True for ROOMTYPE (1), SERVICE (2), BRAND (3) and CHEAPTYPE (5). False for PRICE (0) and
         * any other number, e.g. type 2 gives true while types 0 and 4 give false.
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
         * Equal when the types match and weight, key and value are equal under TextUtils.equals,
         * where two nulls count as equal. Null or another type falls back to identity, which is
         * false here.
         */
        @Override
        public boolean equals(Object o) {
            if (o != null && o instanceof FunnelItem) {
                FunnelItem item = (FunnelItem) o;
                return item.getType() == this.getType()
                        && TextUtils.equals(item.getWeight(),this.getWeight())
                        && TextUtils.equals(item.getKey(),this.getKey())
                        && TextUtils.equals(item.getValue(),this.getValue());
            }
            return super.equals(o);
        }
    }
}
