/* Stand-in for the Baidu map SDK's UiSettings (com.baidu.mapapi.map): not the real SDK; keeps the gesture switches as data. */
package com.baidu.mapapi.map;

public final class UiSettings {

	boolean overlookingGesturesEnabled = true;

	UiSettings() {
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGesturesEnabled = enabled;
	}
}
