package com.selvavik.hotel.SixForFive;

import com.selvavik.hotel.model.BaseModel;

/**
 * /user/v1/givemewxmoney: stat 1 given, 2 needs the WeChat share first.
 */
public class GivemoneyResult extends BaseModel {
}
