/*
 * Binds the response's "result" object by field name onto the BaseModel subclass given at
 * construction, or builds an empty instance through CommonUtils.newInstance when "result" is
 * missing. Like BasicJsonParser, it then copies "stat" and "msg", raises WrongPWDException for
 * stat 12, 13 or 14, and rethrows any failure unchanged. Unlike it, there is no empty-body check,
 * and a missing "stat" reads as 0.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.http.exception.WrongPWDException;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.utility.CommonUtils;

import java.io.InputStream;

public final class ModelParser implements InputStreamParser {

    Class<? extends BaseModel> modelClass;

    /**
     * The class is taken raw; unless it is a BaseModel subclass, the casts in parse throw
     * ClassCastException.
     */
    public ModelParser(Class modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public final Object parse(InputStream is) {
        try {
            // 解析Model
            String json = CommonUtils.streamToString(is);
            JSONObject object = JSON.parseObject(json);
            BaseModel baseModel;
            JSONObject result = object.getJSONObject("result");
            if (result != null) {
                baseModel = (BaseModel)JSON.toJavaObject(result, modelClass);
            } else {
                baseModel = (BaseModel) CommonUtils.newInstance(modelClass);
            }
            baseModel.setStat(object.getIntValue("stat"));
            baseModel.setMsg(object.getString("msg"));
            if (baseModel.getStat() == 12 ||
                    baseModel.getStat() == 13 || baseModel.getStat() == 14) {
                throw new WrongPWDException((short) baseModel.getStat(), baseModel.getMsg());
            }
            return baseModel;
        } catch (final Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 原样抛出异常, 无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
