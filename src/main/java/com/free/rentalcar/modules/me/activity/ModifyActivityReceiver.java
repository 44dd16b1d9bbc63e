/*
 * Broadcast receiver tied to one ModifyActivity: action_complete finishes that activity,
 * action_user_loss makes it call ModifyActivity.updateReviewState on it, and other actions are
 * ignored.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ModifyActivityReceiver extends BroadcastReceiver {

		final ModifyActivity activity;
		
		ModifyActivityReceiver(ModifyActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(final Context context, final Intent intent) {
			// Putting the literal first means an intent with no action just fails the comparison
			// instead of throwing.
			if ("action_complete".equals(intent.getAction())) {
				activity.finish();
			} else if ("action_user_loss".equals(intent.getAction())) {
				ModifyActivity.updateReviewState(activity);
			}
		}
	}
