package com.selvavik.hotel.model;

import java.util.ArrayList;

/** 一组条目 (如图片条中的图片) */
public class ItemList<T> extends ArrayList<T> {
}
