package com.selvavik.hotel.model;

/** 用户信息 (/user/v1/show), 也保存在 kflqsetting 里 */
public class User extends BaseModel {

	private String uid;
	private String name;
	private String phone;
	private String email;
	private int emailValid;
	private String idcard;
	private String idCard;
	private int canUpdateIdCard;
	private int canUpdateName;
	private String cardNames;
	private String cardno;
	private String userImg;
	private String wxHeadImg;
	private String wxNick;
	private int bindingPhoneAndWx;
	private int bindwxgzh;
	private String identity;
	private boolean idRequired;
	public String wxNickNote;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getEmailValid() {
		return emailValid;
	}

	public void setEmailValid(int emailValid) {
		this.emailValid = emailValid;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public int getCanUpdateIdCard() {
		return canUpdateIdCard;
	}

	public void setCanUpdateIdCard(int canUpdateIdCard) {
		this.canUpdateIdCard = canUpdateIdCard;
	}

	public int getCanUpdateName() {
		return canUpdateName;
	}

	public void setCanUpdateName(int canUpdateName) {
		this.canUpdateName = canUpdateName;
	}

	public String getCardNames() {
		return cardNames;
	}

	public void setCardNames(String cardNames) {
		this.cardNames = cardNames;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getWxHeadImg() {
		return wxHeadImg;
	}

	public void setWxHeadImg(String wxHeadImg) {
		this.wxHeadImg = wxHeadImg;
	}

	public String getWxNick() {
		return wxNick;
	}

	public void setWxNick(String wxNick) {
		this.wxNick = wxNick;
	}

	public int getBindingPhoneAndWx() {
		return bindingPhoneAndWx;
	}

	public void setBindingPhoneAndWx(int bindingPhoneAndWx) {
		this.bindingPhoneAndWx = bindingPhoneAndWx;
	}

	public int getBindwxgzh() {
		return bindwxgzh;
	}

	public void setBindwxgzh(int bindwxgzh) {
		this.bindwxgzh = bindwxgzh;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public boolean isIdRequired() {
		return idRequired;
	}

	public void setIdRequired(boolean idRequired) {
		this.idRequired = idRequired;
	}

	public void setWxNickNote(String wxNickNote) {
		this.wxNickNote = wxNickNote;
	}

	/** bindingPhoneAndWx: 0 未绑定, 1 手机, 2 微信, 3 手机和微信 */
	public boolean isPhoneBind() {
		return bindingPhoneAndWx == 1 || bindingPhoneAndWx == 3;
	}
}
