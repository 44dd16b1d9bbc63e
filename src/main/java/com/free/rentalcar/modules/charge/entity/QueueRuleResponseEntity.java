/*
 * Mutable holder for a list of rule strings, null until set.
 */
package com.free.rentalcar.modules.charge.entity;

import java.util.List;

public final class QueueRuleResponseEntity {

	private List<String> rules;

	public final List<String> getRules() {
		return rules;
	}

	public final void setRules(List<String> rules) {
		this.rules = rules;
	}

}
