/*
 * Holds the start and end nodes that startNavigation captured while the engine was not ready. When
 * NaviInitObserver reports success through onNaviReady, it plans that route via the owner's
 * planRoute.
 */
package com.free.rentalcar.modules.main.navigation;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * 待路径规划事件 - 导航引擎就绪后执行路线规划
 */
final class PendingRoutePlan implements NaviRouteManager.NaviReadyCallback {
	final NaviRouteManager owner;
	private final BNRoutePlanNode startNode;
	private final BNRoutePlanNode endNode;

	PendingRoutePlan(NaviRouteManager navi, final BNRoutePlanNode sNode, final BNRoutePlanNode eNode) {
		this.owner = navi;
		this.startNode = sNode;
		this.endNode = eNode;
	}

	@Override
	public void onNaviReady() {
		// Runs inside initSuccess, so the route is launched before the loading dialog closes.
		owner.planRoute(startNode, endNode);
	}
}
