/*
 * Column names for a brand binding table, starting with the BaseColumns _ID key.
 */
package com.selvavik.hotel.data;

import android.provider.BaseColumns;

public final class BrandBindingColumns implements BaseColumns{
     
    public static String[] COLUMNS = new String[] { _ID, "brandType", "binded", "unbind", "BINDING_MAX"};
     
}
