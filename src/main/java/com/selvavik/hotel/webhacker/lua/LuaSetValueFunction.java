package com.selvavik.hotel.webhacker.lua;

import android.text.TextUtils;

import java.util.Map;

import com.selvavik.hotel.utility.AesCipher;
import com.selvavik.hotel.webhacker.HttpTask;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class LuaSetValueFunction extends JavaFunction {
    Map<String, Object> dataMap;
    Map<String, Object> extraMap;
    HttpTask host;

    public LuaSetValueFunction(LuaState luaState, HttpTask host, Map<String, Object> dataMap, Map<String, Object> extraMap) {
        super(luaState);
        this.dataMap = dataMap;
        this.extraMap = extraMap;
        this.host = host;
    }

    public final void setDataMap(Map<String, Object> map) {
        this.dataMap = map;
    }

    @Override // org.keplerproject.luajava.JavaFunction
    public final int execute() {
        String key = this.L.toString(2);
        String value = this.L.toString(3);
        String valueType = this.L.toString(4);
        Object newVal = value;
        if (TextUtils.equals("byte", valueType)) {
            newVal = AesCipher.hexToBytes(value);
        }
        this.host.putValue(key, newVal, this.dataMap, this.extraMap);
        return 0;
    }
}
