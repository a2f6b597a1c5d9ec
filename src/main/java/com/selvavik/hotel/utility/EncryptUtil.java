/*
 * Gateway to a native library for the encryption key and request signatures; the library loads
 * when the class initializes, the key is fetched once and cached, and signing passes the
 * application context to native code.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.view.InnmallApp;

public class EncryptUtil {

    static{
        System.loadLibrary("innmallkey");
    }

    private static String key;

    public static String getKey(){
        // Re-fetches from native code while the cached key is null or empty.
        if(TextUtils.isEmpty(key)){
            key = nativegetKey();
        }
        return key;
    }

    private native static String nativegetKey();

    public static String getSign(String str, String time){
        return nativegetSign(InnmallApp.getInstance().getApplicationContext(), str, time);
    }

    private native static String nativegetSign(Context context, String str, String time);
}
