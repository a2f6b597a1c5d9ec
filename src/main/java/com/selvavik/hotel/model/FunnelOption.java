package com.selvavik.hotel.model;

/**
 * One picked filter option of a FunnelFilter, kept by type in SearchOption.filters.
 */
public class FunnelOption extends FunnelForm.FunnelItem {
}
