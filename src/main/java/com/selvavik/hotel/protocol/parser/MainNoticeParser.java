/*
 * Builds a MainNotice from the result. "hpPics" becomes a HpPic list, and an optional "show"
 * object becomes a ShowModel. The ShowModel gets its "showContent" int, plus whichever of
 * "hotelCount", "hotelLogoUrl", "manyOrder" and "oneOrder" are present. Fields for absent keys
 * stay unset, and "oneOrder" is built by Order.fromJson.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.model.Order;

import java.util.ArrayList;

public final class MainNoticeParser extends BasicJsonParser {

    @Override
    protected final BaseModel parseModel(final JSONObject jsonObj) {
        final MainNotice model = new MainNotice();
        if (jsonObj != null) {
            if(jsonObj.containsKey("hpPics")) {
                // The raw text of "hpPics" is parsed again into HpPic objects; the cast relies on
                // JSON.parseArray building an ArrayList.
                model.hpPics = (ArrayList<MainNotice.HpPic>) JSON.parseArray(jsonObj.getString("hpPics"),
                        MainNotice.HpPic.class);
            }
            if(jsonObj.containsKey("show")){
                final JSONObject showJSON = jsonObj.getJSONObject("show");
                final MainNotice.ShowModel show = new MainNotice.ShowModel();
                // getIntValue gives 0 when "showContent" is missing.
                show.showContent = showJSON.getIntValue("showContent");
                if(showJSON.containsKey("hotelCount")){
                    final JSONObject json = showJSON.getJSONObject("hotelCount");
                    show.hotelCount = JSON.toJavaObject(json, MainNotice.ShowContent.class);
                }
                if(showJSON.containsKey("hotelLogoUrl")){
                    show.hotelLogoUrl = showJSON.getString("hotelLogoUrl");
                }
                if(showJSON.containsKey("manyOrder")){
                    final JSONObject json = showJSON.getJSONObject("manyOrder");
                    show.manyOrder = JSON.toJavaObject(json, MainNotice.ManyOrder.class);
                }
                if(showJSON.containsKey("oneOrder")){
                    show.oneOrder = Order.fromJson(showJSON.getJSONObject("oneOrder"));
                }
                model.show = show;
            }
        }
        return model;
    }

}
