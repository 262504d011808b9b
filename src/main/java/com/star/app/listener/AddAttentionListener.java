/*
 * Callbacks for tapping a country row or its follow button.
 */
package com.star.app.listener;

import com.star.app.bean.CountryInfo;

public interface AddAttentionListener {
    void onCountryClick(CountryInfo country);

    void onAttentClick(CountryInfo country, int position);
}
