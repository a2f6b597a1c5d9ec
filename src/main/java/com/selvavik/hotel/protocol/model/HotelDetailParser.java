/*
 * Turns the hotel detail JSON object into a HotelDetailResult, reading three optional sections:
 * grab, detailStatus and roomGroupStatus. Each status section holds a nested object plus status
 * fields, which are copied onto the object after conversion. The favourable rooms under each room
 * are then adjusted so each carries its parent's room name and a single booking.
 */
package com.selvavik.hotel.protocol.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.parser.BasicJsonParser;
import com.selvavik.hotel.utility.CommonUtils;

import java.util.ArrayList;

public final class HotelDetailParser extends BasicJsonParser {
    @Override
    protected final BaseModel parseModel(com.alibaba.fastjson.JSONObject obj) {
        HotelDetailResult ret = new HotelDetailResult();
        // A null object yields an empty result rather than null.
        if (obj != null) {
            JSONArray jsonArray = obj.getJSONArray("grab");
            if (jsonArray != null) {
                // Round-trips through text so fastjson converts each array element into an
                // ActionParam.
                ret.setGrab((ArrayList<ActionParam>) JSON.parseArray(jsonArray.toString(), ActionParam.class));
            }

            JSONObject jo = obj.getJSONObject("detailStatus");
            if(jo != null) {
                HotelDetailResult.HotelInfo hotelInfo = JSON.toJavaObject(jo.getJSONObject("detail"), HotelDetailResult.HotelInfo.class);
                // A missing detail object still gets a HotelInfo, so the status and change time
                // are kept.
                if (hotelInfo == null) {
                    hotelInfo = new HotelDetailResult.HotelInfo();
                }

                hotelInfo.setStatus(jo.getIntValue("status"));
                hotelInfo.setDetailChangeTime(jo.getString("detailChangeTime"));
                ret.setDetail(hotelInfo);
            }
            
            jo = obj.getJSONObject("roomGroupStatus");
            if(jo != null) {
            	HotelDetailResult.RoomGroup roomGroup = JSON.toJavaObject(jo.getJSONObject("roomGroup"), HotelDetailResult.RoomGroup.class);
            	// Same fallback as for the detail: an empty RoomGroup still carries dataStatus and
            	// the change time.
            	if (roomGroup == null) {
            		roomGroup = new HotelDetailResult.RoomGroup();
            	}

            	roomGroup.setDataStatus(jo.getIntValue("dataStatus"));
            	roomGroup.setRoomStatusChangeTime(jo.getString("roomStatusChangeTime"));
            	ret.setRoomGroup(roomGroup);
            	
                // Only one list is adjusted: hdRooms when present, otherwise starHdRooms; when
                // both exist, starHdRooms stays as parsed.
                if (roomGroup.getHdRooms() != null) {
                    for (HotelDetailResult.Room room : roomGroup.getHdRooms()) {
                        if (room != null && room.getFavorableRooms() != null) {
                            for (HotelDetailResult.Room fRoom : room.getFavorableRooms()) {
                                if (fRoom != null) {
                                    // Order matters: the favourable room's own name is saved as
                                    // favRoomName before roomName is overwritten with the
                                    // parent's. For example, parent Deluxe and offer Early Bird
                                    // give roomName Deluxe and favRoomName Early Bird.
                                    fRoom.setFavRoomName(fRoom.getRoomName());
                                    fRoom.setRoomName(room.getRoomName());
                                    // An existing booking is kept; otherwise the first entry of
                                    // bookings becomes the booking, and a list whose sizeOf is 0
                                    // leaves it unset.
                                    if (fRoom.getBooking() == null && CommonUtils.sizeOf(fRoom.getBookings()) > 0) {
                                        fRoom.setBooking(fRoom.getBookings().get(0));
                                    }
                                }
                            }
                        }
                    }
                } else if (roomGroup.getStarHdRooms() != null) {
                    for (HotelDetailResult.Room room : roomGroup.getStarHdRooms()) {
                        if (room != null && room.getFavorableRooms() != null) {
                            for (HotelDetailResult.Room fRoom : room.getFavorableRooms()) {
                                if (fRoom != null) {
                                    fRoom.setFavRoomName(fRoom.getRoomName());
                                    fRoom.setRoomName(room.getRoomName());
                                    if (fRoom.getBooking() == null && CommonUtils.sizeOf(fRoom.getBookings()) > 0) {
                                        fRoom.setBooking(fRoom.getBookings().get(0));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }
}
