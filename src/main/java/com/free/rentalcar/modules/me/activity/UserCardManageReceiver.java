/*
 * Finishes the card-management activity when a broadcast with the action "action_complete"
 * arrives. Any other action, or a missing one, is ignored.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UserCardManageReceiver extends BroadcastReceiver {
	final UserCardManageActivity activity;

	UserCardManageReceiver(UserCardManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("action_complete".equals(intent.getAction()))
			activity.finish();
	}
}
