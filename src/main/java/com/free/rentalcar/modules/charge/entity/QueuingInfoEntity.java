/*
 * Mutable holder for the values of one queuing state: two counters, original and discounted
 * prices, a list of DiscountInfoEntity, the chosen types, a queue time and a time estimate. Every
 * scalar is kept as a string and both lists are stored by reference, with no validation or
 * defaults.
 */
package com.free.rentalcar.modules.charge.entity;

import java.util.List;

public final class QueuingInfoEntity {

	/**
	 * Counts are kept as strings as well, so comparing before_num with my_num numerically needs
	 * parsing first; a plain string comparison would order "10" before "9".
	 */
	private String before_num;
	/**
	 * Setter and getter share the caller's list object, so edits made through either reference
	 * change what this object holds.
	 */
	private List<DiscountInfoEntity> discount_info;
	/**
	 * Prices are raw strings with no currency or decimal format enforced here; a caller comparing
	 * them must parse both.
	 */
	private String discount_price;
	private String my_num;
	private String original_price;
	/**
	 * Neither time field fixes a format or unit in this class.
	 */
	private String queue_time;
	private List<String> selected_types;
	private String time_estimate;

	public final String getBefore_num() {
		return before_num;
	}

	public final void setBefore_num(String before_num) {
		this.before_num = before_num;
	}

	public final List<DiscountInfoEntity> getDiscount_info() {
		return discount_info;
	}

	public final void setDiscount_info(List<DiscountInfoEntity> discount_info) {
		this.discount_info = discount_info;
	}

	public final String getDiscount_price() {
		return discount_price;
	}

	public final void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public final String getMy_num() {
		return my_num;
	}

	public final void setMy_num(String my_num) {
		this.my_num = my_num;
	}

	public final String getOriginal_price() {
		return original_price;
	}

	public final void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}

	public final String getQueue_time() {
		return queue_time;
	}

	public final void setQueue_time(String queue_time) {
		this.queue_time = queue_time;
	}

	public final List<String> getSelected_types() {
		return selected_types;
	}

	public final void setSelected_types(List<String> selected_types) {
		this.selected_types = selected_types;
	}

	public final String getTime_estimate() {
		return time_estimate;
	}

	public final void setTime_estimate(String time_estimate) {
		this.time_estimate = time_estimate;
	}


}
