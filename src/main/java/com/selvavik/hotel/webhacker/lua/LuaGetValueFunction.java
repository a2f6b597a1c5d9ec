package com.selvavik.hotel.webhacker.lua;

import java.util.Map;

import com.selvavik.hotel.utility.AesCipher;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.webhacker.HttpTask;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class LuaGetValueFunction extends JavaFunction {
    Map<String, Object> globalMap;
    HttpTask host;
    Map<String, Object> localMap;
    Map<String, Object> sharedMap;

    public LuaGetValueFunction(LuaState luaState, HttpTask host, Map<String, Object> localMap, Map<String, Object> sharedMap, Map<String, Object> globalMap) {
        super(luaState);
        this.localMap = localMap;
        this.sharedMap = sharedMap;
        this.globalMap = globalMap;
        this.host = host;
    }

    public final void setLocalMap(Map<String, Object> map) {
        this.localMap = map;
    }

    @Override // org.keplerproject.luajava.JavaFunction
    public final int execute() {
        String key = this.L.toString(2);
        Object obj = this.host.resolveValue(key, this.localMap, this.sharedMap, this.globalMap);
        if (obj instanceof byte[]) {
            try {
                this.L.pushString(AesCipher.toHexString((byte[]) obj));
            } catch (Exception e) {
                LogUtil.logError("lua", "getValue error : " + e);
            }
        } else {
            this.L.pushString(obj == null ? "" : obj.toString());
        }
        return 1;
    }
}
