package com.selvavik.hotel.model;

/**
 * What the start-up config request of the map screen asks for.
 */
public class SearchParams {
	boolean flag;
	boolean prepared;

	/** True: the config of a fresh start. */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/** Marks the parameters complete, so the request may go out. */
	public void prepare() {
		prepared = true;
	}
}
