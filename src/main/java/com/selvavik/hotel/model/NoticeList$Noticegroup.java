package com.selvavik.hotel.model;

/**
 * NoticeModel.grpid refers to a group by this grpid.
 */
public class NoticeList$Noticegroup implements InnModel{
    public String grpid;
    public String grpnm;
}
