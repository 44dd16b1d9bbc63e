package com.free.rentalcar.modules.login.entity;

import java.io.Serializable;

public class DefaultUserResponseEntity implements Serializable {
	// #登录接口token和热点名称、密码
	private static final long serialVersionUID = -5051459625744841308L;
	private String token;
	private String hname;
	private String hpass;
	private String hotline;

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @return the hname
	 */
	public String getHname() {
		return hname;
	}

	/**
	 * @return the hpass
	 */
	public String getHpass() {
		return hpass;
	}

	/**
	 * @return the hotline
	 */
	public String getHotline() {
		return hotline;
	}

	/**
	 * @param token
	 *            the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @param hname
	 *            the hname to set
	 */
	public void setHname(String hname) {
		this.hname = hname;
	}

	/**
	 * @param hpass
	 *            the hpass to set
	 */
	public void setHpass(String hpass) {
		this.hpass = hpass;
	}

	/**
	 * @param hotline
	 *            the hotline to set
	 */
	public void setHotline(String hotline) {
		this.hotline = hotline;
	}

}
