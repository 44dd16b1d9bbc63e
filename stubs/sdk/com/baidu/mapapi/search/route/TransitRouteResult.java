/* Stand-in for the Baidu search SDK's TransitRouteResult (com.baidu.mapapi.search.route): not the real SDK; only the type the listener names (the app plans no transit). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
