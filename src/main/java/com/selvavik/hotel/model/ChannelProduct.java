package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A booking channel of the hotel (e.g. another site or the chain itself) with the plans it sells.
 */
public class ChannelProduct implements Serializable {

	private String name;
	private ArrayList<ChannelPlan> plans;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<ChannelPlan> getPlans() {
		return plans;
	}

	public void setPlans(ArrayList<ChannelPlan> plans) {
		this.plans = plans;
	}
}
