package com.selvavik.hotel.webhacker.lua;

import com.selvavik.hotel.utility.AesCipher;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.io.ByteArrayInputStream;
import java.util.zip.GZIPInputStream;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GzipUncompressFunction extends JavaFunction {
    public GzipUncompressFunction(LuaState luaState) {
        super(luaState);
    }

    @Override // org.keplerproject.luajava.JavaFunction
    public final int execute() {
        try {
            this.L.pushString(CommonUtils.streamToString(new GZIPInputStream(new ByteArrayInputStream(AesCipher.hexToBytes(this.L.toString(2))))));
            return 1;
        } catch (Exception e) {
            LogUtil.logDebug("lua", "gzipuncompress error : " + e);
            return 0;
        }
    }
}
