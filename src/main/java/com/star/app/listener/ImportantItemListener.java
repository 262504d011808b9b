/*
 * Callbacks for tapping an information item or the more entry.
 */
package com.star.app.listener;

import com.star.app.bean.HotInformation;

public interface ImportantItemListener {
    void onInfoClick(HotInformation info);

    void onMoreClick();
}
