package com.selvavik.hotel.webhacker.lua;

import android.os.Build;

import com.selvavik.hotel.data.AppConstants;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class DeviceInfoFunction extends JavaFunction {
    public DeviceInfoFunction(LuaState luaState) {
        super(luaState);
    }

    @Override // org.keplerproject.luajava.JavaFunction
    public final int execute() {
        this.L.newTable();
        LuaTableUtil.setTableEntry(this.L, "imei", AppConstants.deviceId);
        LuaTableUtil.setTableEntry(this.L, "platform", "android");
        LuaTableUtil.setTableEntry(this.L, "os", Build.VERSION.RELEASE);
        LuaTableUtil.setTableEntry(this.L, "version", "6.5.0");
        LuaTableUtil.setTableEntry(this.L, "mac", AppConstants.pushToken);
        return 1;
    }
}
