/*
 * Holds a notice response: the NoticeModel messages, the strings in tp_list, and Noticegroup
 * entries each with grpid and grpnm.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

/**
 * 通知消息
 */
public class NoticeList extends BaseModel{
    public ArrayList<NoticeModel> msg_list;
    public ArrayList<String> tp_list;
    public ArrayList<NoticeList.Noticegroup> grp_list;

    public static class Noticegroup implements InnModel{
        public String grpid;
        public String grpnm;
    }
}
