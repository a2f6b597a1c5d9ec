/*
 * Holds push payload entries and parses the status message that carries them.
 * MSGHolderModel.createModelHolder reads "stat", "msg" and an optional "pays" array from a JSON
 * string, and turns each array element into an MSGModel filled from its "t", "v" and "payload"
 * keys. Both classes override toString to produce comma-separated text of their fields.
 */
package com.selvavik.hotel.push;

import android.text.TextUtils;

import com.selvavik.hotel.model.InnModel;
import com.selvavik.hotel.utility.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSGModel implements InnModel {
    private String value;

    private String payload;

    /**
     * Stays -1 when a pays entry has no "t" key, so -1 marks an absent type unless the message
     * itself sent -1.
     */
    private int type = -1;

    public int getT() {
        return type;
    }

    public void setT(int type) {
        this.type = type;
    }

    public String getV() {
        return value;
    }

    public void setV(String value) {
        this.value = value;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * 重写toString方法
     */
    @Override
    public String toString() {
        return CommonUtils.concatToString(",t:", getT(),
                ",v:", getV(),
                ",payload:", getPayload());
    }

    /**
     * 把type和value封装为MSGModel
     *
     */
    public static class MSGHolderModel implements InnModel {
        private short stat;

        private String msg;

        /**
         * Package-private and null until createModelHolder finds a "pays" array, so callers of
         * getMsgModels must handle null.
         */
        ArrayList<MSGModel> msgModels;

        public MSGHolderModel() {

        }

        public short getStat() {
            return stat;
        }

        public void setStat(short stat) {
            this.stat = stat;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public ArrayList<MSGModel> getMsgModels() {
            return msgModels;
        }

        public void setMsgModels(ArrayList<MSGModel> msgModels) {
            this.msgModels = msgModels;
        }

          /**
           * Returns null for a null or empty string, for text that is not a JSON object, or when
           * "stat" or "msg" is absent, because those reads throw the JSONException caught below;
           * "pays" may be left out.
           */
          public static MSGHolderModel createModelHolder(String
                                                                                          jsonStr) {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            try {
                MSGHolderModel model = new MSGHolderModel();
                JSONObject jsonObject = new JSONObject(jsonStr);
                // The int is narrowed to short, so values above 32767 wrap; 70000 becomes 4464.
                short stat = (short) jsonObject.getInt("stat");
                String msg = jsonObject.getString("msg");
                model.setStat(stat);
                model.setMsg(msg);
                if (jsonObject.has("pays")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("pays");
                    if (jsonArray != null) {
                        int length = jsonArray.length();
                        ArrayList<MSGModel> msgModels =
                                new ArrayList<MSGModel>(2);
                        for(int i = 0; i < length; i++) {
                            // Each element is cast to JSONObject; keys missing from an element
                            // leave that field at its default, null or -1 for the type.
                            JSONObject tmpJson =
                                    (JSONObject)jsonArray.get(i);
                            MSGModel sub = new MSGModel();
                            if (tmpJson.has("payload")) {
                                sub.setPayload(tmpJson.getString("payload"));
                            }
                            if (tmpJson.has("t")) {
                                sub.setT(tmpJson.getInt("t"));
                            }
                            if (tmpJson.has("v")) {
                                sub.setV(tmpJson.getString("v"));
                            }
                            msgModels.add(sub);
                        }
                        model.setMsgModels(msgModels);
                    }
                }
                return model;
            } catch (JSONException e) {
                return null;
            }
        }

        /**
         * 重写toString方法
         */
        @Override
        public String toString() {
            // Each entry is written as its index, a colon, the entry's own text and a trailing
            // comma, so two entries give "0:…,1:…," after the stat and msg parts.
            ArrayList<MSGModel> models = getMsgModels();
            StringBuilder sb = new StringBuilder();
            if (models != null && models.size() > 0 ) {
                Iterator<MSGModel> modelIterator = models.iterator();
                int i = 0;
                while(modelIterator.hasNext()) {
                    MSGModel model = modelIterator.next();
                    sb.append(i).append(":")
                            .append(model.toString())
                            .append(",")
                    ;
                    i++;
                }

            }
            return CommonUtils.concatToString("stat:", getStat(),
                    ",msg:", getMsg(), ",",
                   sb.toString());
        }
    }
}
