package com.selvavik.hotel.webhacker.lua;

import org.keplerproject.luajava.LuaState;

public final class LuaTableUtil {
    public static void setTableEntry(LuaState L, String key, String value) {
        L.pushString(key);
        L.pushString(value);
        L.setTable(-3);
    }
}
