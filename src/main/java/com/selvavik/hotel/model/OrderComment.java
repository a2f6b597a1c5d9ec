package com.selvavik.hotel.model;

import java.io.Serializable;

/** 订单详情中的点评信息 (basicInfo.comments) */
public class OrderComment implements Serializable {
}
