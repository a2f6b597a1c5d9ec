/*
 * Holds the column names and projection for a table of funnel-form conditions keyed by type, and
 * turns a condition list into ContentValues with the whole list serialized into one column.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.selvavik.hotel.model.FunnelForm.Condition;
import com.selvavik.hotel.utility.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class FunnelFormTable implements BaseColumns{
	
	public static String[] projection = {  
		_ID, 
		FunnelFormTableColumns.TYPE,
		FunnelFormTableColumns.FUNNEL_FORMS};

	public interface FunnelFormTableColumns{
		public static final String TYPE = "type";
		public static final String FUNNEL_FORMS = "funnel_forms";
	}
	public static ContentValues toContentValues(int type, ArrayList<Condition> conditions){
		ContentValues values = new ContentValues();
		// A null list, or a type of zero or less, gives empty ContentValues rather than null, so
		// callers can spot rejected input with size() == 0.
		if(conditions == null || type <= 0)	{
			return values;
		}
		values.put(FunnelFormTableColumns.TYPE, type);
		values.put(FunnelFormTableColumns.FUNNEL_FORMS, CommonUtils.serialize((Serializable) conditions));
		return values;
	}
}
