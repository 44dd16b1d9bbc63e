/* Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location): not the real SDK; receives the fixes a LocationClient reports. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
