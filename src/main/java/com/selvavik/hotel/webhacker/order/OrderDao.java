package com.selvavik.hotel.webhacker.order;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class OrderDao {
	private static OrderDao instance = null;
	OrderDbHelper dbHelper = null;
	
	private OrderDao(Context context) {
		dbHelper = new OrderDbHelper(context);
	}
	
	public static OrderDao getInstance(Context context){
		if (instance == null) {
			instance = new OrderDao(context);
		}
		return instance;
	}
	public synchronized boolean saveOrder(Order order) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            return database.insert(OrderColumns.TABLE_NAME, OrderColumns.ID, OrderColumns.toContentValues(order)) != -1;
        } catch (Exception e) {
        	LogUtil.logError("OrderDBHelper", "======saveOrder error=======\n" + e);
        }
        return false;
    }

    /**
     * Returns the latest 20 stored orders whose check-in date lies less than seven days back.
     */
    public synchronized ArrayList<Order> queryTopValidOrders() {
    	SQLiteDatabase database = dbHelper.getReadableDatabase();
    	ArrayList<Order> result = null;
       try {
           Cursor cursor = database.query(OrderColumns.TABLE_NAME, OrderColumns.columns, null, null, null, null,
                   OrderColumns._ID + " DESC", "20");
           if (cursor != null) {
               result = new ArrayList<Order>(cursor.getCount());
               if (cursor.moveToFirst()) {
                   Date current = new Date();
                   String validDate = "yyyy-MM-dd";
                   SimpleDateFormat sdf = new SimpleDateFormat(validDate);
                   while (!cursor.isAfterLast()) {
                       Order item = OrderColumns.fromCursor(cursor);
                       String dateS = item.getCheckIn();
                       if (!TextUtils.isEmpty(dateS)) {
                           Date date = sdf.parse(dateS);
                           if (date != null) {
                               long delta = current.getTime() - date.getTime();
                               if (delta < 7L * 24L * 60L * 60L * 1000L) {
                                   result.add(item);
                               }
                           }
                       }
                       cursor.moveToNext();
                   }
               }
               cursor.close();
           }
       } catch (Exception e) {
           LogUtil.logDebug("OrderDBHelper", "getTop10ValideOrder" + e.toString());
       }
       return result;
    }

   
	public synchronized void updateOrder(Order order){
		ContentValues values = new ContentValues();
		values.put(OrderColumns.STATUS, order.getStatus());
		values.put(OrderColumns.STATUS_DESC, order.getStatusDesc());
		values.put(OrderColumns.ID, order.getOrderId());
		try{
		    String whereClause = CommonUtils.concatToString("(",OrderColumns.OUTOID, " = ?) AND (",OrderColumns.HOTELID, " = ?)");
		    String[] whereArgs = new String[] { order.getOutOid(), order.getHid() };
		    dbHelper.getWritableDatabase().update(OrderColumns.TABLE_NAME, values,whereClause,whereArgs);
		}catch(Exception e){
		    LogUtil.logDebug("OrderDBHelper", "updateOrder"+e.toString());
		}
		
	}
	
	public synchronized void deleteOrder(Order order){
	    if(order!=null){
            try{
                String whereClause = CommonUtils.concatToString("(",OrderColumns.OUTOID, " = ?) AND (",OrderColumns.HOTELID, " = ?)");
                String[] whereArgs = new String[] { order.getOutOid(), order.getHid() };
                dbHelper.getWritableDatabase().delete(OrderColumns.TABLE_NAME,whereClause,whereArgs);
            }catch(Exception e){
                LogUtil.logDebug("OrderDBHelper", "updateOrder"+e.toString());
            }
	    }
	    
    }
}
