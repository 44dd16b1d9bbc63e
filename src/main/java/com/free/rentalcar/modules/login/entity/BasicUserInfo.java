package com.free.rentalcar.modules.login.entity;

public class BasicUserInfo {
	private String hotline;
	private String review_status;

	private String chargenotice; // #收不收新的充电通知(0:有通知，1：没通知)
	private String has_rentorder; // #是否有租车中的订单(0:有订单，1：没订单)
	private String has_chargeorder; // #是否有充电中的订单(0:有订单，1：没订单)
	private String bind_cars_count;

	/**
	 * @return the hotline
	 */
	public String getHotline() {
		return hotline;
	}

	/**
	 * @param hotline
	 *            the hotline to set
	 */
	public void setHotline(String hotline) {
		this.hotline = hotline;
	}

	/**
	 * @return the review_status
	 */
	public String getReview_status() {
		return review_status;
	}

	/**
	 * @param review_status
	 *            the review_status to set
	 */
	public void setReview_status(String review_status) {
		this.review_status = review_status;
	}

	/**
	 * @return the chargenotice
	 */
	public String getChargenotice() {
		return chargenotice;
	}

	/**
	 * @return the has_rentorder
	 */
	public String getHas_rentorder() {
		return has_rentorder;
	}

	/**
	 * @return the has_chargeorder
	 */
	public String getHas_chargeorder() {
		return has_chargeorder;
	}

	/**
	 * @param chargenotice
	 *            the chargenotice to set
	 */
	public void setChargenotice(String chargenotice) {
		this.chargenotice = chargenotice;
	}

	/**
	 * @param has_rentorder
	 *            the has_rentorder to set
	 */
	public void setHas_rentorder(String has_rentorder) {
		this.has_rentorder = has_rentorder;
	}

	/**
	 * @param has_chargeorder
	 *            the has_chargeorder to set
	 */
	public void setHas_chargeorder(String has_chargeorder) {
		this.has_chargeorder = has_chargeorder;
	}

	/**
	 * @return the bind_cars_count
	 */
	public String getBind_cars_count() {
		return bind_cars_count;
	}

	/**
	 * @param bind_cars_count
	 *            the bind_cars_count to set
	 */
	public void setBind_cars_count(String bind_cars_count) {
		this.bind_cars_count = bind_cars_count;
	}

}
