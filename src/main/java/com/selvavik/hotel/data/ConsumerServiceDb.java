/*
 * Local store for customer-service chat messages in the consumer_service_table of HotelCacheDb.
 * Messages are paged backwards by _id, inserted only when their msg_id is not already stored, and
 * later re-keyed or deleted by msg_id. saveMessages wraps a batch of saveMessage calls in the
 * helper's transaction.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.view.InnmallApp;

import java.util.ArrayList;
import java.util.List;

public final class ConsumerServiceDb {

	/**
	 * Returns up to 20 rows whose _id is below before_id, newest first. The result is null rather
	 * than an empty list when no row matches or the query throws, so callers must check for null.
	 */
	public static ArrayList<ConsumerServiceMsgModel> getMessagesBefore(int before_id) {
		Cursor cursor = null;
		ArrayList<ConsumerServiceMsgModel> messages = null;
		try {
			HotelCacheDb cacheDb = HotelCacheDb.getInstance(InnmallApp.getInstance());
			SQLiteDatabase db = cacheDb.dbHelper.getWritableDatabase();
			cursor = db.query("consumer_service_table", null,
			                  "_id < " + before_id, null, null, null,
			                  "_id desc", "20");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				messages = new ArrayList<ConsumerServiceMsgModel>();
				while (!cursor.isAfterLast()) {
					ConsumerServiceMsgModel order = ConsumerServiceMsgTable.fromCursor(cursor);
					cursor.moveToNext();

					messages.add(order);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return messages;
	}

	/**
	 * A null or empty list does nothing. Null entries are skipped, and each entry goes through
	 * saveMessage, so duplicates by msg_id are dropped within the batch too.
	 */
	public static synchronized void saveMessages(List<ConsumerServiceMsgModel> consumerServiceMsgModels) {
		if (consumerServiceMsgModels != null && !consumerServiceMsgModels.isEmpty()) {

			final SQLiteDatabase db = HotelCacheDb.getInstance(InnmallApp.getInstance()).dbHelper.getWritableDatabase();
			HotelCacheDb.getInstance(InnmallApp.getInstance()).dbHelper.beginTransaction(db);
			for (ConsumerServiceMsgModel h : consumerServiceMsgModels) {
				if (h != null) {
					saveMessage(h);
				}
			}
			HotelCacheDb.getInstance(InnmallApp.getInstance()).dbHelper.endTransaction(db);
		}
	}

    public static synchronized void saveMessage(ConsumerServiceMsgModel model) {
        // The msg_id lookup makes inserts idempotent: saving the same message twice stores one
        // row.
        if (model != null && !hasMessage(model.getMsgid())) {
            final ContentValues valuesOrder = ConsumerServiceMsgTable.toContentValues(model);
            final SQLiteDatabase db = HotelCacheDb.getInstance(InnmallApp.getInstance()).dbHelper.getWritableDatabase();
            db.insert("consumer_service_table", null, valuesOrder);
        }
	}

	/**
	 * Uses LIMIT 1 to check whether any row has this msg_id. A query error is logged and reported
	 * as false, which lets the caller insert.
	 */
	private static boolean hasMessage(String msgId) {
        Cursor cursor = null;
        try {
            HotelCacheDb dbInstance = HotelCacheDb.getInstance(InnmallApp.getInstance());
            SQLiteDatabase db = dbInstance.dbHelper.getWritableDatabase();
            cursor = db.query("consumer_service_table", null,
                    "msg_id = ?", new String[]{msgId}, null, null, null, "1");
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
	/**
	 * Rewrites the row found by oldMsgId so it carries newMsgId and the given sent flag, so later
	 * lookups and deletes must use newMsgId. No row changes if oldMsgId is unknown.
	 */
	public static void updateMessageSended(String oldMsgId, String newMsgId, int sended_success) {
		ContentValues values = new ContentValues();
		values.put("msg_id", newMsgId);
		values.put("msg_is_sended", sended_success);
		SQLiteDatabase db = HotelCacheDb.getInstance(InnmallApp.getInstance()).dbHelper.getWritableDatabase();
        db.update("consumer_service_table", values, "msg_id = ?", new String[]{oldMsgId});
    }

	public static void deleteMessage(String msgId) {
		SQLiteDatabase db = HotelCacheDb.getInstance(InnmallApp.getInstance()).dbHelper.getWritableDatabase();
		db.delete("consumer_service_table", "msg_id = ?", new String[]{msgId});
	}

}
