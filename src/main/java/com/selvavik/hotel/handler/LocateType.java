package com.selvavik.hotel.handler;

/**
 * What put the map's search point where it is.
 */
public enum LocateType {
	AUTO_LOCATION, LONG_PRESS_TOUCH, MOVE_MAP
}
