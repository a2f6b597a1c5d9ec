package com.selvavik.hotel.model;

/**
 * 推荐接口第二级 (stype 为景点时) 的返回, 结构同 AdwordsBizBean.
 */
public class AdwordsSizBean extends AdwordsBizBean {
}
