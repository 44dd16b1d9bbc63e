/* Stand-in for the Baidu search SDK's WalkingRouteResult (com.baidu.mapapi.search.route): not the real SDK; only the type the listener names (the app plans no walks). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
