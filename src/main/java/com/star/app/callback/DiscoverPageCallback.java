/*
 * Passes the tapped activity-center entry or topic entry of the discover page to its listener.
 */
package com.star.app.callback;

import com.star.app.bean.ActivityCenterInfo;
import com.star.app.bean.TopicInfo;

public interface DiscoverPageCallback {
    void onActivityClick(ActivityCenterInfo info);

    void onTopicClick(TopicInfo info);
}
