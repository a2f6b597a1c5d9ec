package com.selvavik.hotel.webhacker.lua;

import com.selvavik.hotel.webhacker.HttpTask;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class LuaGetFunction extends JavaFunction {
    HttpTask host;

    public LuaGetFunction(LuaState luaState, HttpTask host) {
        super(luaState);
        this.host = host;
    }

    @Override // org.keplerproject.luajava.JavaFunction
    public final int execute() {
        String cookieApp = this.L.toString(2);
        String domain = this.L.toString(3);
        String cookie = this.host.getCookie(cookieApp, domain);
        this.L.pushString(cookie);
        return 1;
    }
}
