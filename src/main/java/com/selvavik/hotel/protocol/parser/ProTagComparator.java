/*
 * Compares ProTags by set_name, ignoring case. If either name is null or empty the pair counts as
 * equal, whatever the other name is. The stored parser is never read.
 */
package com.selvavik.hotel.protocol.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.HighProModel;

import java.util.Comparator;

/**
 * 按标签名称(忽略大小写)排序的排序器
 */
public final class ProTagComparator implements Comparator {

    final HighProParser parser;

    public ProTagComparator(HighProParser parser) {
        super();
        this.parser = parser;
    }

	public int compare(Object tag1, Object tag2) {

        int flag = 0;
        if (!TextUtils.isEmpty(((HighProModel.ProTag) tag1).getSet_name()) &&
                !TextUtils.isEmpty(((HighProModel.ProTag) tag2).getSet_name())) {
            flag = ((HighProModel.ProTag) tag1).getSet_name().compareToIgnoreCase(((HighProModel.ProTag) tag2).getSet_name());
        }
        return flag;
    }
}
