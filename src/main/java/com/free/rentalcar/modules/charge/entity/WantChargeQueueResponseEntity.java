/*
 * Mutable holder for a queue summary: idle and total counts, persons, a time estimate and a list
 * of types, all stored without checks.
 */
package com.free.rentalcar.modules.charge.entity;

import java.util.List;

public final class WantChargeQueueResponseEntity {

	/**
	 * Counts are strings, so deriving a busy count such as total_num "8" minus idle_num "3" giving
	 * 5 needs both parsed first.
	 */
	private String idle_num;
	private String persons;
	private String time_estimate;
	private String total_num;
	/**
	 * Stored by reference; the getter returns the same list the setter was given.
	 */
	private List<String> types;

	public final String getIdle_num() {
		return idle_num;
	}

	public final void setIdle_num(String idle_num) {
		this.idle_num = idle_num;
	}

	public final String getPersons() {
		return persons;
	}

	public final void setPersons(String persons) {
		this.persons = persons;
	}

	public final String getTime_estimate() {
		return time_estimate;
	}

	public final void setTime_estimate(String time_estimate) {
		this.time_estimate = time_estimate;
	}

	public final String getTotal_num() {
		return total_num;
	}

	public final void setTotal_num(String total_num) {
		this.total_num = total_num;
	}

	public final List<String> getTypes() {
		return types;
	}

	public final void setTypes(List<String> types) {
		this.types = types;
	}

}
