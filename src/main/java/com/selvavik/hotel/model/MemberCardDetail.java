package com.selvavik.hotel.model;

import java.util.ArrayList;

/**
 * A chain's member card introduction, as /mmb/v1/kflq_cardintro returns it.
 */
public class MemberCardDetail extends BaseModel {
	private String headerColor;
	private String brandImage;
	private String loginText;
	private String registerText;
	private String moreText;
	private String moreUrl;
	private ArrayList<MemberCardPrivilege> privileges;

	public String getHeaderColor() { return headerColor; }
	public void setHeaderColor(String headerColor) { this.headerColor = headerColor; }
	public String getBrandImage() { return brandImage; }
	public void setBrandImage(String brandImage) { this.brandImage = brandImage; }
	public String getLoginText() { return loginText; }
	public void setLoginText(String loginText) { this.loginText = loginText; }
	public String getRegisterText() { return registerText; }
	public void setRegisterText(String registerText) { this.registerText = registerText; }
	public String getMoreText() { return moreText; }
	public void setMoreText(String moreText) { this.moreText = moreText; }
	public String getMoreUrl() { return moreUrl; }
	public void setMoreUrl(String moreUrl) { this.moreUrl = moreUrl; }
	public ArrayList<MemberCardPrivilege> getPrivileges() { return privileges; }
	public void setPrivileges(ArrayList<MemberCardPrivilege> privileges) { this.privileges = privileges; }
}
