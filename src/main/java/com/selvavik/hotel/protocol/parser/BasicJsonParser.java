/*
 * Reads the whole response stream into a string, parses it as a fastjson object and passes its
 * "result" member to the subclass's parseModel. It then copies the top-level "stat" and "msg" onto
 * the returned model. Stat 12, 13 or 14 becomes a WrongPWDException, and an empty body gives null.
 * Every failure, checked or not, leaves through sneakyThrow unchanged. The static helpers give
 * subclasses lenient access to fields and array items.
 */
package com.selvavik.hotel.protocol.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.http.exception.WrongPWDException;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.io.InputStream;

public abstract class BasicJsonParser implements InputStreamParser {
    @Override
    public final Object parse(final InputStream is) {
        try {
            final BaseModel baseModel;

            final String jsonData = CommonUtils.streamToString(is);
            LogUtil.logDebug("BasicJsonParser", jsonData);
            if (!TextUtils.isEmpty(jsonData)) {
                final JSONObject jsonObj = JSON.parseObject(jsonData);
                // parseModel gets null when "result" is absent, so subclasses must accept a null
                // argument.
                baseModel = parseModel(jsonObj.getJSONObject("result"));
                // A missing or non-numeric "stat" makes parseInt throw, which ends the parse.
                baseModel.setStat(Integer.parseInt(getStringOrEmpty(jsonObj, "stat")));
                baseModel.setMsg(getStringOrEmpty(jsonObj, "msg"));
                if (baseModel.getStat() == 12 ||
                        baseModel.getStat() == 13 || baseModel.getStat() == 14) {
                    throw new WrongPWDException((short) baseModel.getStat(), baseModel.getMsg());
                }

            } else {
                baseModel = null;
            }
            return baseModel;
        } catch (final Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected abstract BaseModel parseModel(JSONObject jsonObj);

    /**
     * 获得json对象里面指定的值,如果值不存在,返回""
     */
    public static String getStringOrEmpty(final JSONObject jsonObj, final String key) {
        // Only the literal text "null" becomes ""; an absent key or a JSON null still comes back
        // as null from getString.
        final String s = jsonObj.getString(key);
        return TextUtils.equals("null", s) ? "" : s;
    }

    /**
     * 获取json对象数组指定位置的json对象
     */
    public static JSONObject getJsonObjectAt(final JSONArray array, final int index) {
        return array != null && array.size() > index ? array.getJSONObject(index) : null;
    }

    // 原样抛出异常, 无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        // The cast is erased, so the original throwable is rethrown without a checked-exception
        // declaration; the RuntimeException return type lets callers write "throw sneakyThrow(t)".
        throw (T) t;
    }
}
