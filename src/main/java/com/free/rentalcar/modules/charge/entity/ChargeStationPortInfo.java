/*
 * Details one pile at a station: number, status, type, image, its ports and a list of other idle
 * piles, in a Serializable class.
 */
package com.free.rentalcar.modules.charge.entity;

import java.io.Serializable;
import java.util.List;

public class ChargeStationPortInfo implements Serializable{
	private String img_url;
	/**
	 * Other idle piles reuse ChargerRecommendStation, which holds only a pile number and type.
	 */
	private List<ChargerRecommendStation> other_idle_piles;
	private String pile_num;
	private String pile_status;
	private String pile_type;
	/**
	 * The field is spelled Ports with a capital P, yet its accessors are getPorts and setPorts;
	 * the setter assigns it without this because the lowercase parameter does not shadow it.
	 */
	private List<StationPortsEntity> Ports;
	private String station_id;
	public String getImg_url() {
		return img_url;
	}
	public List<ChargerRecommendStation> getOther_idle_piles() {
		return other_idle_piles;
	}
	public String getPile_num() {
		return pile_num;
	}
	public String getPile_status() {
		return pile_status;
	}
	public String getPile_type() {
		return pile_type;
	}
	public List<StationPortsEntity> getPorts() {
		return Ports;
	}
	public String getStation_id() {
		return station_id;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public void setOther_idle_piles(List<ChargerRecommendStation> other_idle_piles) {
		this.other_idle_piles = other_idle_piles;
	}
	public void setPile_num(String pile_num) {
		this.pile_num = pile_num;
	}
	public void setPile_status(String pile_status) {
		this.pile_status = pile_status;
	}
	public void setPile_type(String pile_type) {
		this.pile_type = pile_type;
	}
	public void setPorts(List<StationPortsEntity> ports) {
		Ports = ports;
	}
	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}
	

}
