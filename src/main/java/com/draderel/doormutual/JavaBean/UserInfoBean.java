package com.draderel.doormutual.JavaBean;

/**
 * The logged-in user (user/login). device is the client's own id and mState a local flag; both are
 * set by the app.
 */
public class UserInfoBean {
	private String id;
	private String uid;
	private String device;
	private String nickName;
	private String mobile;
	private String userIcon;
	private String mState;

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public void setmState(String mState) {
		this.mState = mState;
	}
}
