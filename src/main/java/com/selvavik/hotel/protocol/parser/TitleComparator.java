/*
 * If either title is null or empty the pair counts as equal; otherwise hot titles come first and
 * ties are broken by name, ignoring case. The stored parser is never read.
 */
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

        if (!TextUtils.isEmpty(((String) o1)) &&
                !TextUtils.isEmpty(((String) o2))) {
            // Titles containing "热门" sort before those that do not.
            boolean hot1 = ((String) o1).contains("热门");
            boolean hot2 = ((String) o2).contains("热门");
            if (hot1 != hot2) { // 热门应该在前
                // For "Beds" and "热门Area", hot1 is false and hot2 is true, so the result is 1 and
                // "热门Area" sorts first.
                flag = hot1 ? -1 : 1;
            } else {
                flag = ((String) o1).compareToIgnoreCase(((String) o2));
            }
        }
        return flag;
    }
}
