/*
 * One page of billing records together with its paging figures. Index, size, page count and total
 * count are all strings, so they must be parsed before they are compared or used in arithmetic.
 */
package com.selvavik.hotel.model;

import java.util.List;

public class BillingListModel extends BaseModel {
	
	/**
	 * Holds only this page's records; the total across all pages is in totalCount.
	 */
	private List<Billing> billings;
	
	/** 页码 */
	private String pageIndex;
	/** 页大小 */
	private String pageSize;
	/** 页总数 */
	private String pageCount;
    /** 记录总数 */
    private String totalCount;
	
	public List<Billing> getBillings() {
		return billings;
	}

	public void setBillings(List<Billing> billings) {
		this.billings = billings;
	}
	
	public String getPageIndex() {
		return pageIndex;
	}
	
	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	public String getPageSize() {
		return pageSize;
	}
	
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	
	public String getPageCount() {
		return pageCount;
	}
	
	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
