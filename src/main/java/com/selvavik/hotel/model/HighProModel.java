/*
 * Holds a high-level property filter: a list of titles plus a map from a string key to that
 * group's ProTag list, kept in insertion order by LinkedHashMap. ProTag here has the same
 * name/code fields, validity check and equality as BindHighProModel.ProTag. It is a separate
 * class, though, so a tag of one kind never equals a tag of the other.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import android.text.TextUtils;

public class HighProModel extends BaseModel {

    private ArrayList<String> titles;
    private LinkedHashMap<String,ArrayList<HighProModel.ProTag>> highProMap;

    public ArrayList<String> getTitles() {
        return titles;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public LinkedHashMap<String, ArrayList<HighProModel.ProTag>> getHighProMap() {
        return highProMap;
    }

    public void setHighProMap(LinkedHashMap<String, ArrayList<HighProModel.ProTag>> highProMap) {
        this.highProMap = highProMap;
    }

    public static class ProTag implements InnModel{

            public String set_name;
            public String set_code;

            public String getSet_name() {
                return set_name;
            }

            public void setSet_name(String set_name) {
                this.set_name = set_name;
            }

            public String getSet_code() {
                return set_code;
            }

            public void setSet_code(String set_code) {
                this.set_code = set_code;
            }

            /**
             * Valid only when both the name and the code are non-empty.
             */
            public boolean isValid() {
                return !TextUtils.isEmpty(set_name) && !TextUtils.isEmpty(set_code);
            }

            /**
             * Compares name and code with TextUtils.equals, where two nulls match. A null or any
             * other type, including BindHighProModel.ProTag, falls back to identity and gives
             * false.
             */
            @Override
            public boolean equals(Object o) {
                if (o instanceof HighProModel.ProTag) {
                    HighProModel.ProTag t = (HighProModel.ProTag) o;
                    return TextUtils.equals(set_name,t.getSet_name())
                            && TextUtils.equals(set_code,t.getSet_code());
                }
                return super.equals(o);
            }
    }
}
