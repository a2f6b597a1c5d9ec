/*
 * Carries a list of property tags, each a name and code pair, with a check that both parts are
 * filled and an equality based on those two values.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;
import android.text.TextUtils;

public class BindHighProModel extends BaseModel {

    private ArrayList<BindHighProModel.ProTag> proTags;

    public ArrayList<BindHighProModel.ProTag> getProTags() {
        return proTags;
    }

    public void setProTags(ArrayList<BindHighProModel.ProTag> proTags) {
        this.proTags = proTags;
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
         * False when either the name or the code is null or empty.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(set_name) && !TextUtils.isEmpty(set_code);
        }

        /**
         * Two tags are equal when both name and code match under TextUtils.equals, where two nulls
         * count as equal. Null or any other type falls back to identity and gives false.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof BindHighProModel.ProTag) {
                BindHighProModel.ProTag t = (BindHighProModel.ProTag) o;
                return TextUtils.equals(set_name, t.getSet_name())
                        && TextUtils.equals(set_code, t.getSet_code());
            }
            return super.equals(o);
        }
    }
}
