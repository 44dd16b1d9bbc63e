/*
 * Closes the dialog whose button was pressed, whichever button it was.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;

final class UserCardManageDismissListener implements DialogInterface.OnClickListener {
	final UserCardManageActivity activity;

	/**
	 * 初始化一个弹出框按钮点击事件监听器对象
	 */
	UserCardManageDismissListener(UserCardManageActivity activity) {
		this.activity = activity;
	}

	/**
	 * 按钮的点击事件回调，关闭弹出框
	 * 
	 * @param dialog
	 *            点击时的弹出框
	 * @param which
	 *            此处未使用
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
