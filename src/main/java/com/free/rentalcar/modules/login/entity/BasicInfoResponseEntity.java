package com.free.rentalcar.modules.login.entity;

import com.free.rentalcar.modules.download.entity.CheckVerUpgradeResponseEntity;

import java.util.List;

public class BasicInfoResponseEntity {

	private BasicUserInfo user;
	private List<String> active_img_urls;
	private DefaultUserResponseEntity defaultuser;

	/**
	 * @return the user
	 */
	public BasicUserInfo getUser() {
		return user;
	}

	/**
	 * @return the active_img_urls
	 */
	public List<String> getActive_img_urls() {
		return active_img_urls;
	}

	/**
	 * @return the defaultuser
	 */
	public DefaultUserResponseEntity getDefaultuser() {
		return defaultuser;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(BasicUserInfo user) {
		this.user = user;
	}

	/**
	 * @param active_img_urls
	 *            the active_img_urls to set
	 */
	public void setActive_img_urls(List<String> active_img_urls) {
		this.active_img_urls = active_img_urls;
	}

	/**
	 * @param defaultuser
	 *            the defaultuser to set
	 */
	public void setDefaultuser(DefaultUserResponseEntity defaultuser) {
		this.defaultuser = defaultuser;
	}

	private CheckVerUpgradeResponseEntity new_ver_info;

	/**
	 * @return the new_ver_info
	 */
	public CheckVerUpgradeResponseEntity getNew_ver_info() {
		return new_ver_info;
	}

	/**
	 * @param new_ver_info
	 *            the new_ver_info to set
	 */
	public void setNew_ver_info(CheckVerUpgradeResponseEntity new_ver_info) {
		this.new_ver_info = new_ver_info;
	}

}
