/*
 * Holds a car's price list as text: a per-kilometre rate, a per-minute rate, and package prices
 * for one hour, six hours, half a day and one day. Getters return exactly what setters stored,
 * with no parsing, defaults or ordering enforced between the package prices.
 */
package com.free.rentalcar.modules.rent.entity;

public class CarUnitPrice{
	private String distance_unit_cost; //公里单价
	private String halfday; // 半天
	private String oneday; // 1天
	private String onehour; // 1小时
	private String sixhour; // 六小时
	private String time_unit_cost; // 分钟单价
	public String getDistance_unit_cost() {
		return distance_unit_cost;
	}
	public String getHalfday() {
		return halfday;
	}
	public String getOneday() {
		return oneday;
	}
	public String getOnehour() {
		return onehour;
	}
	public String getSixhour() {
		return sixhour;
	}
	public String getTime_unit_cost() {
		return time_unit_cost;
	}
	public void setDistance_unit_cost(String distance_unit_cost) {
		this.distance_unit_cost = distance_unit_cost;
	}
	public void setHalfday(String halfday) {
		this.halfday = halfday;
	}
	public void setOneday(String oneday) {
		this.oneday = oneday;
	}
	public void setOnehour(String onehour) {
		this.onehour = onehour;
	}
	public void setSixhour(String sixhour) {
		this.sixhour = sixhour;
	}
	public void setTime_unit_cost(String time_unit_cost) {
		this.time_unit_cost = time_unit_cost;
	}
}
