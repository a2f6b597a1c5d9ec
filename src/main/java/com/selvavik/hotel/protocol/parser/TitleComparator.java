package com.selvavik.hotel.protocol.parser;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * 对热门排序的排序器
 */
public final class TitleComparator implements Comparator {

    final HighProParser parser;

    public TitleComparator(HighProParser parser) {
        super();
        this.parser = parser;
    }
    
    public int compare(Object o1, Object o2) {

        int flag = 0;

        // Null or empty titles compare equal to everything.
        if (!TextUtils.isEmpty(((String) o1)) &&
                !TextUtils.isEmpty(((String) o2))) {
            // Returns -1 whenever o1 contains "热门", without looking at o2.
            if (((String) o1).contains("热门")) { // 热门应该在前
                flag = -1;
            } else {
                flag = ((String) o1).compareToIgnoreCase(((String) o2));
            }
        }
        return flag;
    }
}
