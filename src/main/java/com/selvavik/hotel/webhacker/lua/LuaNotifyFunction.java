package com.selvavik.hotel.webhacker.lua;

import com.selvavik.hotel.webhacker.HttpTask;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class LuaNotifyFunction extends JavaFunction {
    HttpTask host;

    public LuaNotifyFunction(LuaState luaState, HttpTask host) {
        super(luaState);
        this.host = host;
    }

    @Override // org.keplerproject.luajava.JavaFunction
    public final int execute() {
        String cookieApp = this.L.toString(2);
        String cookieName = this.L.toString(3);
        this.host.deleteCookie(cookieApp, cookieName);
        return 0;
    }
}
