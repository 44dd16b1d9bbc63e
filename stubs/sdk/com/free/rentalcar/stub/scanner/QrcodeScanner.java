/* Stand-in for the phone's camera QR-code scanner (a device): not a real scanner. It hands over the code that the host (whoever holds the phone, e.g. a test) puts in front of the camera. */
package com.free.rentalcar.stub.scanner;

import android.os.Handler;
import android.os.Looper;

public final class QrcodeScanner {

	public interface Callback {
		void onScanned(String code);
	}

	private static volatile String inView;

	private QrcodeScanner() {
	}

	/** The host: the code the camera sees from now on; null = none. */
	public static void show(String code) {
		inView = code;
	}

	/** Scans once: the code in view reaches the callback on the main thread; with none in view nothing is read. */
	public static void scan(final Callback callback) {
		final String code = inView;
		if (code == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onScanned(code);
			}
		});
	}
}
