/*
 * Dismisses the activity's loading dialog and toasts the message, or a fixed network-error text
 * when the message is null or empty. BaseActivity.onRequestError posts it to the UI thread.
 */
package com.free.rentalcar.base.activity;

import android.text.TextUtils;

final class ShowMessageRunnable implements Runnable
{
	final BaseActivity activity;
	private final String message;
	
	ShowMessageRunnable(BaseActivity activity, String message)
	{
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public final void run()
	{
		activity.dismissLoading();
		if(TextUtils.isEmpty(message))
		{
			activity.showToast("网络异常，请稍候再试");
		}
		else
		{
			activity.showToast(message);
		}
	}

}
