package com.free.rentalcar.modules.net;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * The server setting: the system property "rentalcar.server" (e.g. http://127.0.0.1:8088) points
 * the code's fixed server addresses at that host where requests leave the app. Unset, the code's
 * own addresses stand.
 */
public final class ServerSetting {
	private static final String[] HOSTS = { "http://203.0.113.10", "http://203.0.113.29", "http://192.168.1.101:8088" };

	public static String rewrite(String url) {
		String server = System.getProperty("rentalcar.server");
		if (server == null || url == null) {
			return url;
		}
		for (String host : HOSTS) {
			if (url.startsWith(host)) {
				return server + url.substring(host.length());
			}
		}
		return url;
	}

	/** The image loader's downloads, through the same setting. */
	public static final class ImageDownloader extends BaseImageDownloader {
		public ImageDownloader(Context context) {
			super(context);
		}

		@Override
		protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
			return super.getStreamFromNetwork(rewrite(imageUri), extra);
		}
	}
}
