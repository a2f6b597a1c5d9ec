/*
 * Reads and writes the funnel filter data kept in the InnmallFunnel database through one shared
 * FunnelDbHelper: the filter conditions grouped by type, the single saved filter selection, and
 * the single saved tag selection. Each value is stored as a serialized blob and read back with
 * CommonUtils.deserialize. The save methods are synchronized and run inside a transaction that
 * deletes the table's rows before inserting, so each table holds only the latest snapshot. The
 * read methods return null when nothing is stored or reading fails.
 */
package com.selvavik.hotel.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.model.HighProModel;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * 漏斗数据读取
 */
public final class FunnelDao {

    private static FunnelDao instance = null;
    FunnelDbHelper dbHelper = null;

    private FunnelDao(Context context) {
        dbHelper = new FunnelDbHelper(context);
    }

    /**
     * Creates the single instance lazily; the Context from the first call builds the helper, and
     * later Context arguments are ignored.
     */
    public static FunnelDao getInstance(Context context) {
        if (instance == null) {
            instance = new FunnelDao(context);
        }
        return instance;
    }

    /**
     * 漏斗查询条件读取
     */
    public final FunnelForm getFunnelForm() {
        // Builds one map entry per row, keyed by the type column in row order, so a later row with
        // the same type replaces an earlier one. A FunnelForm with stat 1 is returned only when at
        // least one row was read; otherwise the result is null, and any exception is logged and
        // also yields null.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        FunnelForm funnelForm = null;
        LinkedHashMap<Integer, ArrayList<FunnelForm.Condition>> hashForms = new LinkedHashMap<Integer, ArrayList<FunnelForm.Condition>>();
        try {
            cursor = db.query("funnel_form", FunnelFormTable.projection, null, null, null, null, null);
            cursor.getCount();
            if (cursor.moveToFirst()) {
                int columnTypeIndex = cursor.getColumnIndex("type");
                int columnFormIndex = cursor.getColumnIndex("funnel_forms");
                while (!cursor.isAfterLast()) {
                    int type = cursor.getInt(columnTypeIndex);
                    // Each blob is expected to deserialize to an ArrayList of conditions; anything
                    // else throws ClassCastException, which the catch turns into a null result.
                    ArrayList<FunnelForm.Condition> list = (ArrayList<FunnelForm.Condition>) CommonUtils.deserialize(cursor.getBlob(columnFormIndex));
                    hashForms.put(type, list);
                    cursor.moveToNext();
                }
                if (!hashForms.isEmpty()) {
                    funnelForm = new FunnelForm();
                    funnelForm.setContitions(hashForms);
                    funnelForm.setStat(1);
                }
                cursor.close();
            }

        } catch (Exception e) {
            LogUtil.logDebug("FunnelDB", "getFunnelForm" + e.toString());
        }
        return funnelForm;
    }

    /**
     * 保存漏斗查询条件
     */
    public final synchronized boolean saveFunnelForm(FunnelForm funnelForm) {
        // Returns false without touching the table when the form has no conditions; the
        // transaction is then left unmarked, so the finally block rolls it back. A null form
        // throws inside the try and also returns false.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            LinkedHashMap<Integer, ArrayList<FunnelForm.Condition>> hashForms = funnelForm.getContitions();
            if (hashForms == null || hashForms.size() <= 0) {
                return false;
            }
            // Clearing first makes the table mirror exactly the types in this form; an exception
            // before setTransactionSuccessful rolls back to the previous rows.
            db.delete("funnel_form", null, null);
            for (Integer type : hashForms.keySet()) {
                ArrayList<FunnelForm.Condition> list = hashForms.get(type);
                db.insert("funnel_form", "type", FunnelFormTable.toContentValues(type, list));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("FunnelDB", e.toString());
            return false;
        } finally {
            // Ends the transaction on every path; it is committed only if setTransactionSuccessful
            // was reached.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
        return true;
    }

    /**
     * 漏斗查询条件选中记录
     */

    public final HashMap<String, Object> getFunnelSelect() {
        // Only one row is expected, since saveFunnelSelect replaces the table; if several exist,
        // the loop overwrites the "postion" and "selset" keys, so the last row wins. The map holds
        // an Integer under "postion" and a HashSet of strings under "selset". The method returns
        // null when no row exists.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        HashMap<String, Object> hash = new HashMap<String, Object>();
        try {
            cursor = db.query("funnel_form_select", FunnelFormsSetTable.projection, null, null, null, null, null);
            cursor.getCount();
            if (cursor.moveToFirst()) {
                int positioIndex = cursor.getColumnIndex("postion");
                int selIndex = cursor.getColumnIndex("funnel_forms_set");
                while (!cursor.isAfterLast()) {
                    int position = cursor.getInt(positioIndex);
                    HashSet<String> selset = (HashSet<String>) CommonUtils.deserialize(cursor.getBlob(selIndex));
                    hash.put("postion", position);
                    hash.put("selset", selset);
                    cursor.moveToNext();
                }
                cursor.close();
            }

        } catch (Exception e) {
            LogUtil.logDebug("FunnelDB", "getFunnelForm" + e.toString());
        }
        return hash.isEmpty() ? null : hash;
    }

    /**
     * 保存漏斗选中记录
     */
    public final synchronized boolean saveFunnelSelect(int position, HashSet<String> selset) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // A null set or a negative position leaves the stored selection unchanged, yet the
            // method still commits an empty transaction and returns true.
            if (selset != null && position >= 0) {
                db.delete("funnel_form_select", null, null);
                db.insert("funnel_form_select", "postion", FunnelFormsSetTable.toContentValues(position, selset));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("FunnelDB", e.toString());
            return false;
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
        return true;
    }

    /**
     * 查询酒店说与选中记录
     */
    public final ArrayList<HighProModel.ProTag> getHighProSelect() {
        // Returns the tag list from the last row read, or null when the table is empty or reading
        // fails.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        ArrayList<HighProModel.ProTag> list = null;
        try {
            cursor = db.query("high_pro_select", ProTagTable.projection, null, null, null, null, null);
            cursor.getCount();
            if (cursor.moveToFirst()) {
                int countIndex = cursor.getColumnIndex("tag_count");
                int selIndex = cursor.getColumnIndex("pro_select_tags");
                while (!cursor.isAfterLast()) {
                    cursor.getInt(countIndex);
                    list = (ArrayList<HighProModel.ProTag>) CommonUtils.deserialize(cursor.getBlob(selIndex));
                    cursor.moveToNext();
                }
                cursor.close();
            }

        } catch (Exception e) {
            LogUtil.logDebug("FunnelDB", "getHihtProsSelect" + e.toString());
        }
        return list;
    }


    /**
     * 清除酒店说选中记录
     */
    public final synchronized boolean clearHighProSelect() {
        // Deletes every saved tag selection, so getHighProSelect returns null afterwards; returns
        // false only if the delete throws.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete("high_pro_select", null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("FunnelDB", e.toString());
            return false;
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
        return true;
    }

    /**
     * 保存酒店说选中记录
     */
    public final synchronized boolean saveHighProSelect(int tagCount, ArrayList<HighProModel.ProTag> protags) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // Needs a non-null list and a positive tagCount; with tagCount 0 nothing changes and
            // true is still returned.
            if (protags != null && tagCount > 0) {
                db.delete("high_pro_select", null, null);
                db.insert("high_pro_select", "_id", ProTagTable.toContentValues(tagCount, protags));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("FunnelDB", e.toString());
            return false;
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
        return true;
    }
}
