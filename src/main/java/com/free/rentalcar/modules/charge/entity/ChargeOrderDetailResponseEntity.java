/*
 * Gathers everything about one charge order: a status string, the station, a hotline, and separate
 * section objects for queuing, waiting at a pile, charging, timeout, cancellation and completion.
 * Each section is its own entity type and stays null unless its setter runs, so a reader should
 * check status and test for null before reaching into a section. The class only holds references.
 * It neither derives status from the sections nor checks that they agree with each other.
 */
package com.free.rentalcar.modules.charge.entity;

public final class ChargeOrderDetailResponseEntity {
//	cancel_info	object	取消信息
//	charging_info	object	充电信息
//	complete_info	object	订单完成信息
//	hotline	string	客服电话 
//	queuing_info	object	排队信息
//	station_info	object	订单所在的充电桩信息
//	status	string	订单状态
//	timeout_info	object	超时未充电信息
//	waiting_info	object	超电桩等待充电信息


	private CancelInfoEntity cancel_info;
	private ChargingInfoEntity charging_info;
	private CompleteInfoEntity complete_info;
	private String hotline;
	private QueuingInfoEntity queuing_info;
	/**
	 * station_info is a ChargeStationInfoEntity, carrying address, coordinates and pile types, not
	 * the ChargeStationInfo type used in station lists.
	 */
	private ChargeStationInfoEntity station_info;
	/**
	 * status is a free String; this class defines no constants for its values.
	 */
	private String status;
	private TimeoutInfoEntity timeout_info;
	private WaitingInfoEntity waiting_info;

	public final CancelInfoEntity getCancel_info() {
		return cancel_info;
	}

	public final ChargingInfoEntity getCharging_info() {
		return charging_info;
	}

	public final CompleteInfoEntity getComplete_info() {
		return complete_info;
	}

	public final String getHotline() {
		return hotline;
	}

	public final QueuingInfoEntity getQueuing_info() {
		return queuing_info;
	}

	public final ChargeStationInfoEntity getStation_info() {
		return station_info;
	}

	public final String getStatus() {
		return status;
	}

	public final TimeoutInfoEntity getTimeout_info() {
		return timeout_info;
	}

	public final WaitingInfoEntity getWaiting_info() {
		return waiting_info;
	}

	public final void setCancel_info(CancelInfoEntity cancel_info) {
		this.cancel_info = cancel_info;
	}

	public final void setCharging_info(ChargingInfoEntity charging_info) {
		this.charging_info = charging_info;
	}

	public final void setComplete_info(CompleteInfoEntity complete_info) {
		this.complete_info = complete_info;
	}

	public final void setHotline(String hotline) {
		this.hotline = hotline;
	}

	public final void setQueuing_info(QueuingInfoEntity queuing_info) {
		this.queuing_info = queuing_info;
	}

	public final void setStation_info(ChargeStationInfoEntity station_info) {
		this.station_info = station_info;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final void setTimeout_info(TimeoutInfoEntity timeout_info) {
		this.timeout_info = timeout_info;
	}

	public final void setWaiting_info(WaitingInfoEntity waiting_info) {
		this.waiting_info = waiting_info;
	}


	

}
