/*
 * Lazily created singleton SQLiteOpenHelper for the innmallCity.db file, which every data helper
 * here goes through. On first open, onCreate builds the adwordshistory and city tables. The schema
 * version is fixed at 1, and onUpgrade is empty.
 */
package com.selvavik.hotel.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvavik.hotel.utility.LogUtil;

/**
 * 该类继承了SQLiteOpenHelper，创建一个数据库查询的基本类
 */
public final class InnmallDbHelper extends SQLiteOpenHelper{

    /**
     * Once created it lives for the rest of the process, so Context arguments to later getInstance
     * calls are ignored.
     */
    private static InnmallDbHelper instance;
    private static String dataBaseName = "innmallCity.db";
    
    // 构造方法
    private InnmallDbHelper(Context context,String name,int version){
        //null--表示用系统默认的CursorFactory创建对象，1--表示版本号
        super(context, name,null, 1);
    }
    /** 构造单例 */
    public static InnmallDbHelper getInstance(Context context){
        if (instance == null)
            instance = new InnmallDbHelper(context, dataBaseName, 1);
        return instance;
    }
    // 若数据库不存在，而执行getWritable或者getReadable,那就调用此方法创建数据库
    // 1创建adwordshistory表
    @Override
    public void onCreate(SQLiteDatabase db){
        String sqlCreateTable = "create table adwordshistory ("
                + "_id integer primary key autoincrement,sitename text,"
                + "latitude text,longitude text,"
                + "city text)";
        LogUtil.logDebug("SQLiteDatabase:onCreate",sqlCreateTable);
        db.execSQL(sqlCreateTable);
        //创建city表
        String sqlCreateCityTable = "create table city ("+"_id integer primary key autoincrement,"
                +"cityName text,"
                +"cityNamePY text,"
                +"PY_Sample text,"
                +"latitude text,"
                +"longitude text,"
                +"isProvCapital integer,"
                +"header text)";
        db.execSQL(sqlCreateCityTable);
    }
    
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){}
}
