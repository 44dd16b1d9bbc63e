package com.free.rentalcar.utils.volley;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.free.rentalcar.R;

/**
 * Turns a transport error into a message the user can read, or null when it has none (the callers
 * then say connect_server_failed).
 */
public final class p {
	public static String a(VolleyError error, Context context) {
		if (error instanceof TimeoutError) {
			return context.getString(R.string.network_timeout);
		}
		if (error instanceof NetworkError) {
			return context.getString(R.string.network_unavailable);
		}
		return null;
	}
}
