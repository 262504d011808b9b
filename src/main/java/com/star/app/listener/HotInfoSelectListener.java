/*
 * Reports the HotInformation item that the user selected.
 */
package com.star.app.listener;

import com.star.app.bean.HotInformation;

public interface HotInfoSelectListener {
    void onSelect(HotInformation info);
}
