/*
 * Reports a chosen date string with its position, or a selected item.
 */
package com.star.app.listener;

public interface DateSelectListener {
    void onDateSelected(String date, int position);

    /**
     * item is a LiveMatchInfo.
     */
    void onSelect(Object item);
}
