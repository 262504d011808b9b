/*
 * Reports a navigation request as an int type code.
 */
package com.star.app.listener;

public interface NavigateListener {
    void onNavigate(int navigateType);
}
