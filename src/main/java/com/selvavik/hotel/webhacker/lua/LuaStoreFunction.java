package com.selvavik.hotel.webhacker.lua;

import java.util.Map;

import com.selvavik.hotel.webhacker.HttpTask;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class LuaStoreFunction extends JavaFunction {
    HttpTask host;
    Map<String, Object> dataMap;
    Map<String, Object> extraMap;

    public LuaStoreFunction(LuaState luaState, HttpTask host, Map<String, Object> dataMap, Map<String, Object> extraMap) {
        super(luaState);
        this.host = host;
        this.dataMap = dataMap;
        this.extraMap = extraMap;
    }

    public final void setDataMap(Map<String, Object> map) {
        this.dataMap = map;
    }

    @Override // org.keplerproject.luajava.JavaFunction
    public final int execute() {
        String cookieApp = this.L.toString(2);
        String cookieName = this.L.toString(3);
        String domain = this.L.toString(4);
        this.host.addCookie2(cookieApp, cookieName, domain, this.dataMap, this.extraMap);
        return 0;
    }
}
