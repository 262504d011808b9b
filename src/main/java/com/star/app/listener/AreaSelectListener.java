/*
 * Delivers the chosen province and city as plain strings.
 */
package com.star.app.listener;

public interface AreaSelectListener {
    void onAreaSelected(String province, String city);
}
