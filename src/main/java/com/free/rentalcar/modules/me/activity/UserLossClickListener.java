/*
 * Confirmation click handler for UserIdActivity. It sets RESULT_OK, broadcasts the
 * "action_user_loss" intent and then finishes, so the result is in place before the activity
 * closes.
 */
package com.free.rentalcar.modules.me.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class UserLossClickListener implements DialogInterface.OnClickListener {

	UserLossClickListener(UserIdActivity userIdActivity) {
		activity = userIdActivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	    	activity.setResult(Activity.RESULT_OK);
			Intent intent = new Intent("action_user_loss");
			activity.sendBroadcast(intent);
			activity.finish();
	}

	final UserIdActivity activity;
}
