/*
 * Reports a reply tap on a secondary discussion entry.
 */
package com.star.app.listener;

import com.star.app.bean.SecondaryDiscussInfo;

public interface DiscussCallback {
    void onReplyClick(SecondaryDiscussInfo info);
}
