/*
 * Holds four independent string slots, each null until its setter is called, with plain getters
 * and setters and no checks or links between them.
 */
package com.selvavik.hotel.model;

/**
 * 一个String类型成员变量表
 * 
 */
public final class StringFields {
	/**
	 * String变量名：位置1
	 */
	private String first;
	/**
	 * String变量名：位置2
	 */
	private String second;
	/**
	 * String变量名：位置3
	 */
	private String third;
	/**
	 * String变量名：位置4
	 */
	private String fourth;

	/**
	 * @param first
	 *            设置位置1的String变量
	 */
	public final void setFirst(String first) {
		this.first = first;
	}

	/**
	 * @param second
	 *            设置位置2的String变量
	 */
	public final void setSecond(String second) {
		this.second = second;
	}

	/**
	 * @param third
	 *            设置位置3的String变量
	 */
	public final void setThird(String third) {
		this.third = third;
	}

	/**
	 * @param fourth
	 *            设置位置4的String变量
	 */
	public final void setFourth(String fourth) {
		this.fourth = fourth;
	}

	public final String getFirst() {
		return first;
	}

	public final String getSecond() {
		return second;
	}

	public final String getThird() {
		return third;
	}

	public final String getFourth() {
		return fourth;
	}
}
