package com.selvavik.hotel.view;

import com.selvavik.hotel.model.HotelIntroduction;

import java.util.ArrayList;
import java.util.Map;

/**
 * The nearby-hotel result: its "introduction" list holds the introduction of the hotel nearest to
 * the device.
 */
public class Introduction {
	public Map<String, ArrayList<HotelIntroduction>> data;
}
