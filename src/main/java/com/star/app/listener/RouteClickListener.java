/*
 * Reports the tapped route together with its index.
 */
package com.star.app.listener;

import com.star.app.bean.RouteInfo;

public interface RouteClickListener {
    void onRouteClick(RouteInfo route, int index);
}
