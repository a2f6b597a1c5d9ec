package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the about screen shows: contacts, links, comment entries and other products.
 */
public class Account implements Serializable {

	private List<AboutItem> contacts;
	private List<AboutItem> links;
	private List<AboutItem> comments;
	private List<AboutItem> products;

	public List<AboutItem> getContacts() {
		return contacts;
	}

	public void setContacts(List<AboutItem> contacts) {
		this.contacts = contacts;
	}

	public List<AboutItem> getLinks() {
		return links;
	}

	public List<AboutItem> getComments() {
		return comments;
	}

	public List getProducts() {
		return products;
	}
}
