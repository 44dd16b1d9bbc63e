/* Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map): not the real SDK; describes an overlay to add. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	OverlayOptions() {
	}

	abstract Overlay createOverlay();
}
