/*
 * Describes one charging station for display: discount entries, discounted and original price,
 * hotline, image, idle and total pile counts, persons, address and types. Counts and prices are
 * Strings, so a figure such as idle_num must be parsed before use. The two lists and the address
 * object are held by reference exactly as set.
 */
package com.free.rentalcar.modules.charge.entity;

import java.util.List;

public final class ChargeStationDetailResponseEntity {

	/**
	 * Each DiscountInfoEntity pairs a discount text with an un_auth_type value; the list may be
	 * null.
	 */
	private List<DiscountInfoEntity> discount_info;
	private String discount_price;
	private String hotline;
	/**
	 * idle_num and total_num are separate strings; nothing here keeps idle_num at or below
	 * total_num.
	 */
	private String idle_num;
	private String img_url;
	private String original_price;
	private String persons;
	private StationAddressEntity station_address;
	private String total_num;
	private List<String> types;

	public final List<DiscountInfoEntity> getDiscount_info() {
		return discount_info;
	}

	public final String getDiscount_price() {
		return discount_price;
	}

	public final String getHotline() {
		return hotline;
	}

	public final String getIdle_num() {
		return idle_num;
	}

	public final String getImg_url() {
		return img_url;
	}

	public final String getOriginal_price() {
		return original_price;
	}

	public final String getPersons() {
		return persons;
	}

	public final StationAddressEntity getStation_address() {
		return station_address;
	}

	public final String getTotal_num() {
		return total_num;
	}

	public final List<String> getTypes() {
		return types;
	}

	public final void setDiscount_info(List<DiscountInfoEntity> discount_info) {
		this.discount_info = discount_info;
	}

	public final void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public final void setHotline(String hotline) {
		this.hotline = hotline;
	}

	public final void setIdle_num(String idle_num) {
		this.idle_num = idle_num;
	}

	public final void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public final void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}

	public final void setPersons(String persons) {
		this.persons = persons;
	}

	public final void setStation_address(StationAddressEntity station_address) {
		this.station_address = station_address;
	}

	public final void setTotal_num(String total_num) {
		this.total_num = total_num;
	}

	public final void setTypes(List<String> types) {
		this.types = types;
	}

	
}
