/*
 * Reports the message the user tapped, as a MyMessageInfo.
 */
package com.star.app.listener;

import com.star.app.bean.MyMessageInfo;

public interface MessageClickListener {
    void onMessageClick(MyMessageInfo info);
}
