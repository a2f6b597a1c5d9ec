/*
 * Reads three numeric and three string fields of the result into Hotels, then turns each object of
 * the "hls" array into a Hotel using short JSON keys, with any "tags" array becoming HotelTag
 * entries. The numeric fields fail in different ways. "mr", "lat", "lnt", "la" and "ln" throw on
 * an empty or non-numeric value, which ends the parse of the whole response. "st" and "bd" are
 * skipped only when empty. "canBookLine" is ignored on any failure. A null result returns an empty
 * Hotels, and a missing or empty "hls" leaves the hotel list unset.
 */
package com.selvavik.hotel.protocol.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Hotels;

import java.util.ArrayList;

public final class HotelsParser extends BasicJsonParser {

    @Override
    protected final BaseModel parseModel(final JSONObject jsonObj) {
        Hotels hotels = new Hotels();
        if (jsonObj != null) {
            // Double.valueOf throws for "" and for null, so each of these three keys must hold a
            // number.
            hotels.setMr(Double.valueOf(getStringOrEmpty(jsonObj, "mr")));
            hotels.setLat(Double.valueOf(getStringOrEmpty(jsonObj, "lat")));
            hotels.setLnt(Double.valueOf(getStringOrEmpty(jsonObj, "lnt")));
            hotels.setIn(getStringOrEmpty(jsonObj, "in"));
            hotels.setOut(getStringOrEmpty(jsonObj, "out"));
            hotels.setSh(getStringOrEmpty(jsonObj, "sh"));
            JSONArray jsonArray = jsonObj.getJSONArray("hls");
            if (jsonArray != null && jsonArray.size() > 0) {
                int size = jsonArray.size();
                ArrayList<Hotel> list = new ArrayList<Hotel>(size);
                for (int i = 0; i < size; i++) {
                    // Null entries give null here and are skipped, so the list can be shorter than
                    // size.
                    JSONObject obj = getJsonObjectAt(jsonArray, i);
                    if (obj != null) {
                        Hotel hotel = new Hotel();
                        hotel.setHid(getStringOrEmpty(obj, "hid"));
                        hotel.setKflq_act(getStringOrEmpty(obj, "kflq_act"));
                        hotel.setName(getStringOrEmpty(obj, "na"));
                        // parseDouble needs a numeric "la" and "ln"; one bad hotel fails the whole
                        // response, not just that entry.
                        hotel.setLat(Double.parseDouble(getStringOrEmpty(obj, "la")));
                        hotel.setLnt(Double.parseDouble(getStringOrEmpty(obj, "ln")));
                        hotel.setMinPriceDesc(getStringOrEmpty(obj, "mpd"));
                        hotel.setMinPrice(getStringOrEmpty(obj, "mp"));
                        hotel.setLogo(getStringOrEmpty(obj, "lg"));
                        hotel.setSv(getStringOrEmpty(obj, "sv"));
                        hotel.setBrand(getStringOrEmpty(obj, "hp"));
                        hotel.setPt(getStringOrEmpty(obj, "pt"));
                        hotel.setScore(getStringOrEmpty(obj, "sc"));
                        
                        String str = getStringOrEmpty(obj, "st");
                        // An empty "st" leaves the status unset, but non-numeric text still makes
                        // Integer.valueOf throw.
                        if(!TextUtils.isEmpty(str))
                            hotel.setStatus(Integer.valueOf(str));
                        hotel.setRt(getStringOrEmpty(obj, "rt"));
                        hotel.setAct(getStringOrEmpty(obj, "act"));
                        // A missing or bad "canBookLine" leaves the field at whatever value the
                        // Hotel holds by default.
                        try {
                            hotel.setCanBookLine(Integer.parseInt(getStringOrEmpty(obj, "canBookLine")));
                        } catch (Exception e) {
                            // 无法解析时忽略该字段
                        }
                        str = getStringOrEmpty(obj, "bd");
                        if(!TextUtils.isEmpty(str))
                            hotel.setBd(Integer.valueOf(str));
                        
                        JSONArray tagArray = obj.getJSONArray("tags");
                        // Tags follow the same rule as hotels: null entries are dropped, and a
                        // missing or empty array leaves the tag list unset.
                        if (tagArray != null && tagArray.size() > 0) {
                            int tagSize = tagArray.size();
                            ArrayList<Hotel.HotelTag> tags = new ArrayList<Hotel.HotelTag>(tagSize);
                            for (int tagI = 0; tagI < tagSize; tagI++) {
                                JSONObject tagObj = getJsonObjectAt(tagArray, tagI);
                                if (tagObj != null) {
                                    Hotel.HotelTag tag = new Hotel.HotelTag();
                                    tag.setColour(getStringOrEmpty(tagObj, "colour"));
                                    tag.setContent(getStringOrEmpty(tagObj, "content"));
                                    tags.add(tag);
                                }
                            }
                            hotel.setTags(tags);
                        }
                        list.add(hotel);
                    }
                }
                hotels.setHotels(list);
            }
        }
        return hotels;
    }
}
