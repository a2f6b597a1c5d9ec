package com.selvavik.hotel.model;

/**
 * Target of a notice tap. Which of cardtype, orderid or url applies depends on dest.
 */
public class NoticeModel$Param implements InnModel{

    /*
       跳转目标
     */
    public String dest;

    /**
     * dest = card时，记录了cardtype
     */
    public String cardtype;

    /* 跳转url
     */
    public String url;


    /*
      dest =order时，这里记录了 orderid
       */
    public String orderid;

    public String type;
}
