package com.selvavik.hotel.webhacker.lua;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.HttpTask;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class LuaLogFunction extends JavaFunction {
    private HttpTask host;

    public LuaLogFunction(LuaState luaState, HttpTask host) {
        super(luaState);
        this.host = host;
    }

    @Override // org.keplerproject.luajava.JavaFunction
    public final int execute() {
        String msg = this.L.toString(2);
        if (AppConstants.isDebugMode) {
            LogUtil.logDebug("lua", msg);
            InnmallApp.getInstance().post(new AlertRunnable(this, msg));
        }
        return 0;
    }
}
