/*
 * Builds the delay screen on the UI thread from the options response that onDelayOptions posts as
 * message 100. Option views get ids 0, 1, 2… matching their position in optionViews, and the first
 * option is selected by default, becomes the pending choice and feeds the totals. The rules follow
 * as rows numbered from 1.
 */
package com.free.rentalcar.modules.charge.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.free.rentalcar.modules.charge.entity.ChargeDelayOptionsResponseEntity;
import com.free.rentalcar.modules.charge.entity.DelayOptionEntity;

final class DelayResultHandler extends Handler {
	final DelayActivity activity;

	DelayResultHandler(DelayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			ChargeDelayOptionsResponseEntity obj = (ChargeDelayOptionsResponseEntity) msg.obj;
			int recordId = 0;
			for (DelayOptionEntity e : obj.getDelays()) {
				TextView option = DelayActivity.createOptionView(activity, e, recordId);
				activity.optionsContainer.addView(option);
				activity.optionViews.add(option);
				recordId++;
			}
			TextView select = (TextView) activity.optionViews.get(0);
			DelayActivity.selectOption(activity, select.getId());
			
			// The already-bought totals must be set before updateTotals, which adds them to the
			// selected option's values.
			activity.alreadyDelayTime = Double.parseDouble(obj.getAlready_delay_time());
			activity.alreadyDelayCost = Double.parseDouble(obj.getAlready_delay_cost());
			DelayOptionEntity op = (DelayOptionEntity) select.getTag();
			DelayActivity.updateTotals(activity, op);
			activity.delayId = op.getDelay_id();
			activity.delayTime = op.getDelay_time();

			int seq = 1;
			for (String rule : obj.getDescs()) {
				activity.rulesContainer.addView(DelayActivity.createDescView(activity, seq, rule));
				seq++;
			}
			break;
		default:
			break;
		}
	}

}
