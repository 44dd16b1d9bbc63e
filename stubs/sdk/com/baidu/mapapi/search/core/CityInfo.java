/* Stand-in for the Baidu search SDK's CityInfo (com.baidu.mapapi.search.core): not the real SDK; a city where a keyword has results. */
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
}
