/*
 * Listens for package-replaced broadcasts. When the replaced package is com.free.rentalcar, it
 * deletes the external storage directory rentalcar/download/apk through
 * ImageUtils.deleteDirectory. Broadcasts for any other package are only logged.
 */
package com.free.rentalcar.modules.upgrade.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.free.rentalcar.utils.ImageUtils;

public final class PackageReplacedReceiver extends BroadcastReceiver
{
	private static final String TAG = PackageReplacedReceiver.class
			.getSimpleName();

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// Any other action is ignored; getAction() must be non-null here, because equals is called
		// on it.
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED))
		{
			// Strip the "package:" scheme prefix
			String packageName = intent.getDataString().substring(8);
			Log.i(PackageReplacedReceiver.TAG, "package replaced, name: "
					+ packageName);
			if ("com.free.rentalcar".equals(packageName))
			{
				ImageUtils.deleteDirectory(Environment
						.getExternalStoragePublicDirectory("/rentalcar/download/apk"));
			}
		}
	}

}
