/*
 * Defines a table holding a serialized list of ProTag items next to a count column, and builds
 * ContentValues that pair the count with the serialized list.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.selvavik.hotel.model.HighProModel.ProTag;
import com.selvavik.hotel.utility.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class ProTagTable implements BaseColumns {
	
	public static String[] projection = {  
		_ID,
		ProTagTableColumns.TAG_COUNT,
		ProTagTableColumns.PRO_SELECT_TAGS};
	
	public interface ProTagTableColumns {
		public static final String TAG_COUNT= "tag_count";
		public static final String PRO_SELECT_TAGS = "pro_select_tags";
	}
	public static ContentValues toContentValues(int count, ArrayList<ProTag> proTags) {
		ContentValues values = new ContentValues();
		// A null list or a count of zero or less gives empty ContentValues; the count is stored as
		// passed and is never checked against the list size.
		if(proTags == null || count <= 0)	{
			return values;
		}
		values.put(ProTagTableColumns.TAG_COUNT, count);
		values.put(ProTagTableColumns.PRO_SELECT_TAGS, CommonUtils.serialize((Serializable) proTags));
		return values;
	}
	
}
