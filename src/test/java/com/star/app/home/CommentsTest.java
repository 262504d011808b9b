/*
 * Covers a comment thread screen and the standalone comment post screen against the test server.
 * openThread starts the thread from a bare activity through SecondaryDiscussActivity.start and
 * waits for the main comment; send types into the input and taps the send label. A logged-in user
 * replies twice and likes once, and a reopened thread shows the server kept both replies and the
 * like. Logged out, sending and liking each lead to the login screen and nothing is posted. The
 * last test posts through DiscussActivity and checks that the article's comment count in the home
 * feed rose by one.
 */
package com.star.app.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.api.AppApi;
import com.star.app.bean.HotInformation;
import com.star.app.network.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A comment thread (SecondaryDiscussActivity) and posting a comment (DiscussActivity, which nothing starts). */
@Config(qualifiers = "w360dp-h3000dp")
public class CommentsTest extends JobTest {

    /** The thread of comment 7002 on article 2003, opened as the reply-to-me message opens it. */
    static SecondaryDiscussActivity openThread() {
        // A bare Activity only serves as the caller; startNext builds the thread from the start it
        // recorded.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SecondaryDiscussActivity.start(from, "10002", "2003", "7002", "1");
        SecondaryDiscussActivity thread = (SecondaryDiscussActivity) startNext(from);
        waitFor("the comment", () -> texts(thread).contains("两队都踢得很好，平局很公平。"));
        return thread;
    }

    static void send(SecondaryDiscussActivity thread, String text) {
        ((EditText) thread.findViewById(R.id.discuss_et)).setText(text);
        tap(thread, "发送");
    }

    @Test
    public void threadTakesRepliesAndOneLike() {
        login("13800138000", "star2018");
        SecondaryDiscussActivity thread = openThread();
        RecyclerView replies = thread.findViewById(R.id.recyler_view);
        TextView likes = thread.findViewById(R.id.zan_tv);
        assertTrue(texts(thread).contains("桑巴少女\nLV"));
        // The reply list opens with the seeded reply, written as author, then reply to the
        // comment's author, then text.
        assertTrue(texts(replies).startsWith("老球迷：回复 桑巴少女：同意，这是小组赛最好看的一场。"));
        assertEquals("0", likes.getText().toString());

        // An empty input only shows the prompt toast and posts nothing.
        send(thread, "");
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        // a reply to the comment, then one to a reply
        send(thread, "说得好");
        waitFor("the reply", () -> texts(replies).contains("老球迷：回复 桑巴少女：说得好"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Tapping a reply's content switches the reply target, which the input hint shows, so the
        // next send answers that reply rather than the comment.
        replies.getChildAt(0).findViewById(R.id.content_tv).performClick();
        assertEquals("回复老球迷：", ((EditText) thread.findViewById(R.id.discuss_et)).getHint().toString());
        send(thread, "补充一句");
        waitFor("the second reply", () -> texts(replies).contains("老球迷：回复 老球迷：补充一句"));

        // one like; the like is then spent
        thread.findViewById(R.id.zan_layout).performClick();
        waitFor("the like", () -> "1".equals(likes.getText().toString()));
        assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
        // After one like the click listener is gone, so the like cannot be repeated; the reopened
        // thread below starts in the same state.
        assertFalse(thread.findViewById(R.id.zan_layout).hasOnClickListeners());

        // the server holds both replies and the like
        SecondaryDiscussActivity again = openThread();
        String shown = texts(again);
        assertTrue(shown, shown.contains("老球迷：回复 桑巴少女：说得好") && shown.contains("老球迷：回复 老球迷：补充一句"));
        assertEquals("1", ((TextView) again.findViewById(R.id.zan_tv)).getText().toString());
        assertFalse(again.findViewById(R.id.zan_layout).hasOnClickListeners());
    }

    @Test
    public void threadAsksToLogInFirst() {
        SecondaryDiscussActivity thread = openThread();
        String shown = texts(thread);
        send(thread, "说得好");
        // Logged out, both the send and the like lead to the phone login screen.
        HomeFeedTest.started(thread, PhoneNumberActivity.class);
        thread.findViewById(R.id.zan_layout).performClick();
        HomeFeedTest.started(thread, PhoneNumberActivity.class);
        // The condition is true at once; this only gives pending work a chance to run, so a posted
        // reply would already show before the text is compared.
        waitFor("nothing sent", () -> true);
        // The only change is the typed text, still kept in the input before the send label.
        assertEquals(shown.replace("发送", "说得好\n发送"), texts(thread));
    }

    static String commentCount(String did) {
        // Scans the news of the home feed, fetched with null arguments, for the given id; the
        // result is null when no item matches.
        for (HotInformation info : ApiClient.getInstance().create(AppApi.class).getHome(null, null)
                .toBlocking().first().getNews()) {
            if (did.equals(info.getId())) {
                return info.getCommentNum();
            }
        }
        return null;
    }

    @Test
    public void discussActivityPostsAComment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class)
                .putExtra("status_id", "2012").putExtra("comment_type", "1");
        DiscussActivity page = Robolectric.buildActivity(DiscussActivity.class, intent).setup().get();
        EditText input = page.findViewById(R.id.discuss_et);
        // With nothing typed, posting only shows the empty-input toast.
        tap(page, "发表");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        input.setText("法国必胜");
        // The counter shows the typed length over the 200-character limit: four characters give
        // 4/200.
        assertEquals("4/200", ((TextView) page.findViewById(R.id.length_tv)).getText().toString());
        // the server refuses a logged-out user
        tap(page, "发表");
        waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        login("13800138000", "star2018");
        String before = commentCount("2012");
        tap(page, "发表");
        // A successful post finishes the page with RESULT_OK, so the wait ends on finishing.
        waitFor("the comment", () -> page.isFinishing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The count before the post plus one, compared as strings: a count of 5 must become 6.
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), commentCount("2012"));
    }
}
