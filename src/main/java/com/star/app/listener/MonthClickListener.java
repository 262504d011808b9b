/*
 * Reports the tapped month together with its list position.
 */
package com.star.app.listener;

import com.star.app.bean.MonthInfo;

public interface MonthClickListener {
    void onMonthClick(MonthInfo month, int position);
}
