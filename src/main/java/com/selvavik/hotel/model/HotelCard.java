/*
 * Holds one hotel brand's membership card as the app shows it: the brand, whether a card is bound,
 * its texts and images, discount, equities, notices, and nested objects for premium info, login
 * data and bind parameters. Most members are plain getters and setters. fillStatus merges status
 * and display data from a second HotelCard into this one, and removeNotice prunes the notify list
 * in place. Lists are held by reference, so after fillStatus this card and the source card share
 * the same child_items and notify_items objects, and a later removeNotice on either card changes
 * both.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import com.selvavik.hotel.utility.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 酒店会员卡模型
 */
public class HotelCard extends BaseModel{
	/**
	 * 品牌id
	 */
	private String brandType;
	/**
	 * 品牌名称
	 */
	private String brandName;
	/**
	 * 无绑卡说明
	 */
	private String nobind_desc;
	/**
	 * 绑卡说明
	 */
	private String bind_desc;
	/**
	 * 提示
	 */
	private String hint;
	/**
	 * 是否绑卡
	 */
	private boolean bind;
	/**
	 * 状态
	 */
	private int status;
	private String logo;
	private String ico;
	/**
	 * fillStatus first copies the current value into hoteldetailBackimg. It then overwrites this
	 * field only when the source card's backImg is non-empty.
	 */
	private String backImg;
	/**
	 * Each Equity pairs a title with a list of info lines; the list is stored and returned by
	 * reference, not copied.
	 */
	private ArrayList<HotelCard.Equity> equities;
	/**
	 * 折扣
	 */
	private String discount;
	/**
	 * 折扣单位
	 */
	private String unit;
	
	/**
	 * 卡号
	 */
	private String cardNo;
	/**
	 * 卡名称
	 */
	private String cardName;
	
	private String phone;
	private String username;
	
	/**
	 * These are separate from userinfo's un and pd; no code here copies values between the two
	 * pairs.
	 */
	private String un;
	private String pd;
	
	private String cash;
	private String point;
	private String coupon;
	private String moreEquity;
	// 背景颜色
	private String backColor;
	// 优惠券链接
	private String coupon_url; 
	// 品牌下的子品牌列表
	private ArrayList<HotelCard.ChildBrand> child_items;
	// 绑卡后卡的图片
	private String cardImg;
	// 详情logo
	private String detailLogo;
	// 通知栏
	private ArrayList<PullModel> notify_items;
	// 酒店详情的背景图
	private String hoteldetailBackimg;
	// 引导绑卡页面使用的背景图
	private String backImg2;
	private String shortName;
	// 绑卡时需要的参数
	private HotelCard.BindParam bind_params;
	private String logos;
	// 饭票编号描述
	private String coupon_desc;
	
	// 高级会员相关属性
	private HotelCard.HighInfo high;
	
	// 账号密码
	private HotelCard.UserInfo userinfo;
	
	// 分享相关
	private Share share;
	
	// 资料是否完整
	private boolean dataFull;
	
	HotelCard.Canget77 canget77;	
	
	public HotelCard.Canget77 getCanget77() {
		return canget77;
	}

	public void setCanget77(HotelCard.Canget77 canget77) {
		this.canget77 = canget77;
	}

	public String getCoupon_desc() {
		return coupon_desc;
	}

	public void setCoupon_desc(String coupon_desc) {
		this.coupon_desc = coupon_desc;
	}

	public HotelCard.UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(HotelCard.UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	public boolean isDataFull() {
		return dataFull;
	}

	public void setDataFull(boolean dataFull) {
		this.dataFull = dataFull;
	}

	public HotelCard.HighInfo getHigh() {
		return high;
	}

	public void setHigh(HotelCard.HighInfo high) {
		this.high = high;
	}

	public Share getShare() {
		return share;
	}

	public void setShare(Share share) {
		this.share = share;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getBackImg2() {
		return backImg2;
	}

	public void setBackImg2(String backImg2) {
		this.backImg2 = backImg2;
	}

	public String getLogos() {
		return logos;
	}

	public void setLogos(String logos) {
		this.logos = logos;
	}

	public HotelCard.BindParam getBind_params() {
		return bind_params;
	}

	public void setBind_params(HotelCard.BindParam bind_params) {
		this.bind_params = bind_params;
	}

	public String getDetailLogo() {
		return detailLogo;
	}

	public void setDetailLogo(String detailLogo) {
		this.detailLogo = detailLogo;
	}

	/**
	 * Returns the live list, not a copy, so removals made by removeNotice are seen by any caller
	 * still holding it.
	 */
	public ArrayList<PullModel> getNotify_items() {
		return notify_items;
	}

	public void setNotify_items(ArrayList<PullModel> notify_items) {
		this.notify_items = notify_items;
	}

	public String getHoteldetailBackimg() {
		return hoteldetailBackimg;
	}

	public void setHoteldetailBackimg(String hoteldetailBackimg) {
		this.hoteldetailBackimg = hoteldetailBackimg;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getBackColor() {
		return backColor;
	}

	public void setBackColor(String backColor) {
		this.backColor = backColor;
	}



	public String getCoupon_url() {
		return coupon_url;
	}

	public void setCoupon_url(String coupon_url) {
		this.coupon_url = coupon_url;
	}

	public ArrayList<HotelCard.ChildBrand> getChild_items() {
		return child_items;
	}

	public void setChild_items(ArrayList<HotelCard.ChildBrand> child_items) {
		this.child_items = child_items;
	}



	public String getCardImg() {
		return cardImg;
	}

	public void setCardImg(String cardImg) {
		this.cardImg = cardImg;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getMoreEquity() {
		return moreEquity;
	}

	public void setMoreEquity(String moreEquity) {
		this.moreEquity = moreEquity;
	}

	public ArrayList<HotelCard.Equity> getEquities() {
		return equities;
	}

	public void setEquities(ArrayList<HotelCard.Equity> equities) {
		this.equities = equities;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public HotelCard() {
		super();
	}
	
	public String getBackImg() {
		return backImg;
	}

	public void setBackImg(String backImg) {
		this.backImg = backImg;
	}
	
	public boolean isBind() {
		return bind;
	}

	public void setBind(boolean bind) {
		this.bind = bind;
	}
	
	public String getBrandType() {
		return brandType;
	}
	public void setBrandType(String brandType) {
		this.brandType = brandType;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getNobind_desc() {
		return nobind_desc;
	}
	public void setNobind_desc(String nobind_desc) {
		this.nobind_desc = nobind_desc;
	}
	public String getBind_desc() {
		return bind_desc;
	}
	public void setBind_desc(String bind_desc) {
		this.bind_desc = bind_desc;
	}
	public String getHint() {
		return hint;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	public String getIco() {
		return ico;
	}
	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public String getUn() {
		return un;
	}

	public void setUn(String un) {
		this.un = un;
	}

	public String getPd() {
		return pd;
	}

	public void setPd(String pd) {
		this.pd = pd;
	}

	/**
	 * 用另一张卡的状态信息更新本卡
	 */
	public void fillStatus(HotelCard hotelCard) {
		// Text the card already has is kept: for bind_desc, nobind_desc, discount and unit, the
		// source value is used only when this card's own value is null or empty. A null hotelCard
		// throws NullPointerException at the latest at the backImg2 check, which always
		// dereferences it.
		if (TextUtils.isEmpty(getBind_desc())) {
			setBind_desc(hotelCard.getBind_desc());
		}
		if (TextUtils.isEmpty(getNobind_desc())) {
			setNobind_desc(hotelCard.getNobind_desc());
		}
		if (TextUtils.isEmpty(getDiscount())) {
			setDiscount(hotelCard.getDiscount());
		}
		if (TextUtils.isEmpty(getUnit())) {
			setUnit(hotelCard.getUnit());
		}
		// For the two background images the rule is reversed: a non-empty source value always
		// wins, and an empty source leaves this card's image in place.
		if (!TextUtils.isEmpty(hotelCard.getBackImg2())) {
			this.setBackImg2(hotelCard.getBackImg2());
		}
		// Logo, logos and ico are copied as they are, so a null or empty value in the source
		// clears this card's value.
		this.setLogo(hotelCard.getLogo());
		this.setLogos(hotelCard.getLogos());
		this.setIco(hotelCard.getIco());
		// This must run before backImg is replaced below, so that hoteldetailBackimg keeps this
		// card's previous backImg. Example: own backImg "a" and source "b" give hoteldetailBackimg
		// "a" and backImg "b"; a source of "" leaves both as "a".
		this.setHoteldetailBackimg(this.getBackImg());
		if (!TextUtils.isEmpty(hotelCard.getBackImg())) {
			this.setBackImg(hotelCard.getBackImg());
		}
		// Status, hint and both lists are always taken over, even when null. The lists are
		// assigned by reference, not copied.
		this.setStatus(hotelCard.getStatus());
		this.setHint(hotelCard.getHint());
		this.setChild_items(hotelCard.getChild_items());
		this.setNotify_items(hotelCard.getNotify_items());
	}	

	/**
	 * Removes, in place, each notice whose subject equals cardType. Nothing happens when cardType
	 * is null or empty, or when CommonUtils.sizeOf reports no items.
	 */
	public void removeNotice(String cardType){
		if (!TextUtils.isEmpty(cardType) && CommonUtils.sizeOf(getNotify_items()) > 0) {
			// Removal goes through Iterator.remove, because removing from the ArrayList directly
			// inside this loop would throw ConcurrentModificationException.
			Iterator<PullModel> it = getNotify_items().iterator();
			while (it.hasNext()) {
				PullModel model = it.next();
				// TextUtils.equals treats two nulls as equal, but cardType is non-empty here, so
				// notices with a null subject are always kept.
				if (TextUtils.equals(model.getSubject(), cardType)) {
					it.remove();
				}
			}
		}
			
	}

	public static class Canget77 implements InnModel {
		public String desc;
	}

	public static class CreditInfo implements InnModel {
		// 绑卡页URL
		public String url;
		// 提示
		public String nobind_desc;
	
		public CreditCard binding;
	}

	/**
	 * Groups an email, a CreditInfo with its bind page URL and bound CreditCard, and a
	 * StarHotelCropList.
	 */
	public static class HighInfo implements InnModel {
		public String email;
	
		public HotelCard.CreditInfo credit_info;
	
		public StarHotelCropList corp_list;
	}

	public static class UserInfo implements InnModel {
		// 用户名
		public String un;
		// 登录密码
		public String pd;
	}

	/** 会员权益: 标题和说明 */
	public static class Equity implements InnModel {
		private String title;
		/**
		 * setInfo stores the caller's list itself, so later changes to that list show through
		 * getInfo.
		 */
		private ArrayList<String> info;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public ArrayList<String> getInfo() {
			return info;
		}

		public void setInfo(ArrayList<String> info) {
			this.info = info;
		}
	}

	/** 子品牌 (child_items) */
	public static class ChildBrand implements InnModel {
	}

	/** 绑卡参数 (bind_params) */
	public static class BindParam implements InnModel {
	}
}
