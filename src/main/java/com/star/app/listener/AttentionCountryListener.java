/*
 * Callbacks for a country row tapped at a position, and for a tapped hot information item.
 */
package com.star.app.listener;

import com.star.app.bean.CountryInfo;
import com.star.app.bean.HotInformation;

public interface AttentionCountryListener {
    void onCountryClick(CountryInfo country, int position);

    void onHotInfoClick(HotInformation info);
}
