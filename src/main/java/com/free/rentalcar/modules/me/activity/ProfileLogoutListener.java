/*
 * Logout confirmation for MyProfileModifyActivity: a click clears the user data held by
 * MainApplication and then finishes the screen.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;

import com.free.rentalcar.modules.main.app.MainApplication;

final class ProfileLogoutListener implements DialogInterface.OnClickListener {

	final MyProfileModifyActivity activity;
	
	ProfileLogoutListener(MyProfileModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is not checked, so any button routed to this listener logs out.
		MainApplication.getInstance().clearUserData();
		activity.finish();
	}
	
}
