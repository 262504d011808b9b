/*
 * Robolectric tests cover MsgDetailActivity as the feed's bell and the Mine tab open it for a
 * result. The unread counts ride in the starting intent's extras. Each tab's badge goes once that
 * tab is opened, and the result sent back on leaving turns the bell plain. Since Robolectric does
 * not route results between activities on its own, the test builds the messages screen from the
 * captured intent and hands its result back to the home screen.
 */
package com.star.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.mine.MsgDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages (MsgDetailActivity) opened from the feed's bell and from Mine. */
@Config(qualifiers = "w360dp-h3000dp")
public class MessagesTest extends JobTest {

    /**
     * One flag per tab, in the order notices, system, feedback, replies to me; 1 expects the badge
     * visible and anything else expects it gone. Fewer than four flags end in an
     * ArrayIndexOutOfBoundsException.
     */
    static void assertBadges(MsgDetailActivity msgs, int... visible) {
        int[] ids = {R.id.notice_iv, R.id.system_iv, R.id.feed_back_iv, R.id.reply_me_iv};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("badge of tab " + (i + 1), visible[i] == 1 ? View.VISIBLE : View.GONE,
                    msgs.findViewById(ids[i]).getVisibility());
        }
    }

    @Test
    public void bellOpensMessagesWhoseReadCountsGoBack() {
        login("13900139000", "star2018");
        HomeActivity home = HomeFeedTest.openHome();
        home.findViewById(R.id.search_bar_right_iv).performClick();
        // The bell starts the messages for a result, so the intent is read from the for-result
        // record, not from getNextStartedActivity.
        ShadowActivity.IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
        Bundle counts = sent.intent.getExtras();
        // These four counts come from this account's data on the backend; the nonzero ones are the
        // badges seen below.
        assertEquals(2, counts.getInt("official_msg_num"));
        assertEquals(2, counts.getInt("system_msg_num"));
        assertEquals(0, counts.getInt("bug_msg_num"));
        assertEquals(1, counts.getInt("reply_me_num"));

        // official notices first; the other unread kinds keep their badges until opened
        MsgDetailActivity msgs = Robolectric.buildActivity(MsgDetailActivity.class, sent.intent).setup().get();
        RecyclerView list = msgs.findViewById(R.id.msg_rv);
        waitFor("the notices", () -> texts(list).contains("打榜活动开启"));
        // The notices tab opens first and so has already lost its badge; system and reply-me still
        // show theirs, and feedback has a count of 0.
        assertBadges(msgs, 0, 1, 0, 1);
        tap(msgs, "系统消息");
        waitFor("the system messages", () -> texts(list).contains("系统维护通知"));
        assertBadges(msgs, 0, 0, 0, 1);
        tap(msgs, "反馈回复");
        waitFor("no feedback replies", () -> texts(msgs.findViewById(R.id.status_view)).contains("暂无消息"));
        tap(msgs, "回复我的");
        waitFor("the replies", () -> texts(list).contains("回复我的评论：两队都踢得很好，平局很公平。"));
        assertBadges(msgs, 0, 0, 0, 0);
        // Each reply row shows the sender's name on its own line.
        assertTrue(texts(list).contains("老球迷\n"));

        // a reply opens its comment thread
        tap(list, "同意，这是小组赛最好看的一场。");
        // A reply carries its commenter, article, comment id and comment type into the thread
        // screen.
        Bundle thread = HomeFeedTest.started(msgs, SecondaryDiscussActivity.class);
        assertEquals("10002", thread.getString("comment_userid"));
        assertEquals("2003", thread.getString("comment_did"));
        assertEquals("7002", thread.getString("comment_cid"));
        assertEquals("1", thread.getString("comment_type"));

        // back (the title bar's arrow): the counts return to the feed, whose bell turns plain; the server keeps them read
        msgs.findViewById(R.id.title_bar_left_layout).performClick();
        // Hands the messages screen's result code and intent to the home activity, as the system
        // would on return. The plain bell that follows depends on that result.
        shadowOf(home).receiveResult(sent.intent, shadowOf(msgs).getResultCode(), shadowOf(msgs).getResultIntent());
        ImageView bell = home.findViewById(R.id.search_bar_right_iv);
        assertEquals(R.drawable.home_notice, shadowOf(bell.getDrawable()).getCreatedFromResId());
        // A fresh opening still shows the plain bell, so the read state was stored on the server
        // and not only in the returned result.
        HomeActivity again = HomeFeedTest.openHome();
        bell = again.findViewById(R.id.search_bar_right_iv);
        assertEquals(R.drawable.home_notice, shadowOf(bell.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mineOpensTheMessagesWithItsCounts() {
        login("13800138000", "star2018");
        // navigateType 5 opens the Mine tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("navigateType", 5);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Mine's own unread badge shows once its counts arrive; the message entry is clicked only
        // after that, so the intent carries them.
        waitFor("mine's unread badge", () -> home.findViewById(R.id.update_iv).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.msg_layout).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MsgDetailActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(2, sent.intent.getIntExtra("official_msg_num", 0));
    }
}
