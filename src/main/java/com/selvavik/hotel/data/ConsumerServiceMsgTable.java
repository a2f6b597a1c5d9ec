/*
 * Maps consumer-service chat messages between ConsumerServiceMsgModel and rows of a local table.
 * The nested interface holds the nine column names. toContentValues copies each model field into a
 * ContentValues for an insert or update, and fromCursor reads the cursor's current row back into a
 * new model. Both directions use the same name constants, so renaming a column in the interface
 * changes both at once.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.selvavik.hotel.model.ConsumerServiceMsgModel;

/**
 * 本地消息表约束信息
 *
 */
public final class ConsumerServiceMsgTable implements BaseColumns { 
	
	/**
	 * DB_Name
	 *
	 */
	public interface MesageTableColumns{
		/**
		 * Column names for message rows; _ID comes from BaseColumns and is not listed here.
		 */
		public static final String MSGID = "msg_id";
		public static final String MSGTYPE = "msg_type";
		public static final String TEXT = "msg_content";
		public static final String THUMB = "msg_thumb";
		public static final String IMGURL = "msg_imgurl";
		public static final String ISSENDED = "msg_is_sended";
		public static final String ISREADED = "msg_is_readed";
		public static final String LINK = "msg_link";
		public static final String SENDTIME = "msg_send_time";
	}
	
	/**
	 * put M to CV
	 * @param M
	 * @return
	 */
	public static ContentValues toContentValues(ConsumerServiceMsgModel M){
		// _ID is never put, so the database chooses it on insert and an update built from these
		// values leaves it alone.
		ContentValues values = new ContentValues();
		values.put(MesageTableColumns.MSGID, M.getMsgid());
		values.put(MesageTableColumns.MSGTYPE, M.getMsgtype());
		values.put(MesageTableColumns.TEXT, M.getText());
		values.put(MesageTableColumns.THUMB, M.getThumb());
		values.put(MesageTableColumns.IMGURL, M.getImgurl());
		values.put(MesageTableColumns.ISSENDED, M.getIsSended());
		values.put(MesageTableColumns.ISREADED, M.getIsReaded());
		values.put(MesageTableColumns.LINK, M.getLink());
		values.put(MesageTableColumns.SENDTIME, M.getSendTime());
		return values;
	}
	
	/**
	 * get M from Cursor
	 * @param c
	 * @return
	 */
	public static ConsumerServiceMsgModel fromCursor(Cursor c){
		// Reads only the row the cursor currently points to, so the caller must move the cursor
		// onto a row first.
		ConsumerServiceMsgModel M = new ConsumerServiceMsgModel();
		// _ID is read by position 0, not by name, so any query feeding this method must list _ID
		// first; every other column is looked up by name and may sit anywhere.
		M.set_id(c.getInt(0));
		M.setMsgid(c.getString(c.getColumnIndex(MesageTableColumns.MSGID)));
		M.setMsgtype(c.getString(c.getColumnIndex(MesageTableColumns.MSGTYPE)));
		M.setText(c.getString(c.getColumnIndex(MesageTableColumns.TEXT)));
		M.setThumb(c.getString(c.getColumnIndex(MesageTableColumns.THUMB)));
		M.setImgurl(c.getString(c.getColumnIndex(MesageTableColumns.IMGURL)));
		M.setIsSended(c.getInt(c.getColumnIndex(MesageTableColumns.ISSENDED)));
		M.setIsReaded(c.getInt(c.getColumnIndex(MesageTableColumns.ISREADED)));
		M.setLink(c.getString(c.getColumnIndex(MesageTableColumns.LINK)));
		M.setSendTime(c.getString(c.getColumnIndex(MesageTableColumns.SENDTIME)));
		return M;
	}
	
}
