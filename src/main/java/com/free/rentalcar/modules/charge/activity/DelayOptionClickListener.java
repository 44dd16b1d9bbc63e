/*
 * Handles a tap on one delay option: highlights it through selectOption, stores its id and minutes
 * as the choice the request button sends, and refreshes the displayed total delay time and cost.
 */
package com.free.rentalcar.modules.charge.activity;

import android.view.View;

import com.free.rentalcar.modules.charge.entity.DelayOptionEntity;

final class DelayOptionClickListener implements View.OnClickListener {
	final DelayActivity activity;

	DelayOptionClickListener(DelayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DelayActivity.selectOption(activity, v.getId());
		
		DelayOptionEntity entity = (DelayOptionEntity) v.getTag();
		activity.delayId = entity.getDelay_id();
		activity.delayTime = entity.getDelay_time();
		DelayActivity.updateTotals(activity, entity);
	}
}
