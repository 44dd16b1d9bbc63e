/* Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map): not the real SDK; no bitmap, only the colour and text the plain map draws for it. */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	final int color;
	/** Text the icon showed when it was made, or null. */
	final String label;

	BitmapDescriptor(int color, String label) {
		this.color = color;
		this.label = label;
	}

	/** Nothing to free: the stand-in holds no bitmap. */
	public void recycle() {
	}
}
