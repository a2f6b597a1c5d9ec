package com.selvavik.hotel.webhacker.lua;

import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.webhacker.HttpTask;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaObject;
import org.keplerproject.luajava.LuaState;

public final class LuaLoadFunction extends JavaFunction {
    HttpTask host;
    String moduleName;

    public LuaLoadFunction(LuaState luaState, String moduleName, HttpTask host) {
        super(luaState);
        this.moduleName = moduleName;
        this.host = host;
    }

    @Override // org.keplerproject.luajava.JavaFunction
    public final int execute() throws LuaException {
        String modname = null;
        LuaObject param = getParam(2);
        try {
            if (param != null) {
                modname = param.toString();
            }
            this.L.setTop(1);
            this.L.getField(LuaState.LUA_REGISTRYINDEX, "_LOADED");
            int _loaded = this.L.getTop();
            this.L.getField(_loaded, modname);
            if (!this.L.toBoolean(-1)) {
                int err = this.L.LdoString(LuaModuleLoader.readSource(modname, this.host, this.moduleName));
                if (err == 0) {
                    this.L.pushValue(-1);
                    this.L.setField(_loaded, modname);
                }
                if (err != 0) {
                    String errorMsg = "error loading file " + modname + " from resource " + modname + ":\n\t" + this.L.toString(-1);
                    LogUtil.logError("lua", errorMsg);
                    this.L.pushString(errorMsg);
                    this.L.error();
                } else {
                    LogUtil.logDebug("lua", "load success :" + modname);
                }
            }
            return 1;
        } catch (Exception e) {
            throw new LuaException(e);
        }
    }
}
