/*
 * Describes a table that stores a serialized set of strings under an integer position column, and
 * builds the ContentValues for one such row.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.selvavik.hotel.utility.CommonUtils;

import java.util.HashSet;

public final class FunnelFormsSetTable implements BaseColumns{
	
	public static String[] projection = {  
		_ID,
		FunnelFormTableColumns.POSTION,
		FunnelFormTableColumns.FUNNEL_FORMS_SET};

	public interface FunnelFormTableColumns{
		public static final String POSTION = "postion";
		public static final String FUNNEL_FORMS_SET = "funnel_forms_set";
	}
	
	public static ContentValues toContentValues(int time, HashSet<String> set){
		ContentValues values = new ContentValues();
		// A null set or a negative time gives empty values; zero is accepted, unlike the count and
		// type checks in the other tables here.
		if(set == null || time < 0){
			return values;
		}
		values.put(FunnelFormTableColumns.POSTION, time);
		values.put(FunnelFormTableColumns.FUNNEL_FORMS_SET, CommonUtils.serialize(set));
		return values;
	}
}
