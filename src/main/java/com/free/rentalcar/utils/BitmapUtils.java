package com.free.rentalcar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public final class BitmapUtils {
	
	/**
	 * Re-encodes as JPEG, dropping quality by 10 each pass starting from 90, until length / 1024
	 * is at most 100 or quality 0 has been tried, then decodes the result.
	 */
	public static Bitmap compressBitmap(final Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        
        // Integer division, so up to 103,423 bytes passes (103,423 / 1024 = 100).
        while(baos.toByteArray().length / 1024 > 100 && options >= 0) {
        	baos.reset();
        	bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        	
        	options -= 10;
        }
        
        final ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(bais, null, null);
	}
}
