package com.selvavik.hotel.webhacker.lua;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.http.ResponseReader;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.utility.AesCipher;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebUtils;

import java.io.ByteArrayInputStream;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

public final class HttpRequestFunction extends JavaFunction {
    HttpTask host;

    public HttpRequestFunction(LuaState luaState, HttpTask host) {
        super(luaState);
        this.host = host;
    }

    @Override // org.keplerproject.luajava.JavaFunction
    public final int execute() throws LuaException {
        String charset1;
        String url = this.L.toString(2);
        String method = this.L.toString(3);
        String header = this.L.toString(4);
        JSONObject headerObj = null;
        try {
            headerObj = JSON.parseObject(header);
            if (headerObj != null) {
                String contentType = headerObj.getString("Content-Type");
                if (TextUtils.isEmpty(contentType)) {
                    charset1 = null;
                } else {
                    charset1 = WebUtils.extractGroup(contentType, "charset=\\s*(.*)\\s*", 1);
                    if (TextUtils.isEmpty(charset1)) {
                        charset1 = null;
                    }
                }
            } else {
                charset1 = null;
            }
        } catch (Exception e) {
            // an unparsable header leaves the charset unset
            charset1 = null;
        }
        String postStr = this.L.toString(5);
        try {
            if (!TextUtils.isEmpty(postStr) && !TextUtils.isEmpty(charset1)) {
                try {
                    postStr = new String(postStr.getBytes(charset1), charset1);
                } catch (Exception e) {
                    LogUtil.logError("lua", "encode postdata in charset " + charset1 + " failed");
                }
            }
            ResponseReader responseReader = this.host.createRequest(url, method, headerObj, postStr);
            byte[] bodyBytes = responseReader.readBytes();
            String bodyStr = TypeUtils.readString(new ByteArrayInputStream(bodyBytes), "UTF-8");
            if (AppConstants.isDebugMode) {
                LogUtil.logDebug("lua", "http statusCode:" + responseReader.getResponseCode() + "\nreturn str:" + bodyStr);
            }
            this.L.newTable();
            pushEntry("bytes", AesCipher.toHexString(bodyBytes));
            pushEntry("string", bodyStr);
            pushEntry("statuscode", "" + responseReader.getResponseCode());
            if (responseReader.getResponseCode() != 200) {
                this.host.appendError((JSONObject) null, "request http failed:code:" + responseReader.getResponseCode() + ", url:" + url + ", postdata:" + postStr);
            }
            return 1;
        } catch (BadNetworkException e2) {
            this.host.appendError((JSONObject) null, "request http failed,bad net: url:" + url);
            throw new LuaException(e2.getMessage());
        } catch (Exception e3) {
            this.host.appendError((JSONObject) null, "request http failed, url:" + url + ", e:" + e3);
            LogUtil.logDebug("lua", "requestHttpForLua error:" + e3);
            throw new LuaException(e3);
        }
    }

    private void pushEntry(String key, String value) {
        this.L.pushString(key);
        this.L.pushString(value);
        this.L.setTable(-3);
    }
}
