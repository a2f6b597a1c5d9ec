package com.selvavik.hotel.model;

import java.io.Serializable;

/** 可以放进 Intent 传递的模型 */
public interface InnModel extends Serializable {
}
