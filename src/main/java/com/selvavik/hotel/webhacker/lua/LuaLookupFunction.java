package com.selvavik.hotel.webhacker.lua;

import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.webhacker.HttpTask;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class LuaLookupFunction extends JavaFunction {
    HttpTask host;

    public LuaLookupFunction(LuaState luaState, HttpTask host) {
        super(luaState);
        this.host = host;
    }

    @Override // org.keplerproject.luajava.JavaFunction
    public final int execute() {
        String funcName = this.L.toString(2);
        String param = this.L.toString(3);
        try {
            this.L.pushString(this.host.callWebFunc(funcName, param));
            return 1;
        } catch (Exception e) {
            LogUtil.logError("lua", e.toString());
            return 0;
        }
    }
}
