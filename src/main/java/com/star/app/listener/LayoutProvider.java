/*
 * Single callback reporting a status tap on a HotInformation item.
 */
package com.star.app.listener;

import com.star.app.bean.HotInformation;

public interface LayoutProvider {
    void onStatusClick(HotInformation info);
}
