package com.star.app.listener;

import com.star.app.bean.HotInformation;

public interface StatusClickListener {
    void onStatusClick(HotInformation info);
}
