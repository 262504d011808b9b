/*
 * Tests the discover fragment's three pager pages: topics, activities and star ranks. Host adds
 * the fragment to a container through the support FragmentManager, and open() builds a fresh Host,
 * moves the pager to a page and waits for a given text there. started() takes the next recorded
 * activity start and checks its target class. The tests tap list items and check the extras passed
 * to WebViewActivity or StarHomePageActivity, load without a network and retry, and follow a star
 * after logging in.
 */
package com.star.app.discover;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.starhomepage.StarPageTabsTest;
import com.star.app.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DiscoverFragment has no place in the navigation any more; it is hosted here as HomeActivity
 * hosts its tab fragments: added to a container through the support FragmentManager.
 */
public class DiscoverTest extends JobTest {

    /**
     * Its content is only a FrameLayout carrying the id the transaction targets; the fragment is
     * added in onCreate, so setup() brings it up together with the activity.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.fragment_content_layout);
            setContentView(content);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content_layout, new DiscoverFragment(), "tag_discover").commit();
        }
    }

    /**
     * Replaced by every open(), so started() and the resume after login act on the latest host.
     */
    private ActivityController<Host> host;

    private View page(int index) {
        ViewPager pager = host.get().findViewById(R.id.viewpager);
        // Setting the current item and idling makes the pager create and attach that page before
        // its view is read.
        pager.setCurrentItem(index);
        shadowOf(getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private View open(int index, String shown) {
        host = Robolectric.buildActivity(Host.class).setup();
        View page = page(index);
        waitFor(shown, () -> texts(page).contains(shown));
        return page;
    }

    private Intent started(Class<?> type) {
        // getNextStartedActivity consumes the start, so successive calls check successive starts.
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void pull(View page, int id) throws Exception {
        SwipeRefreshLayout refresh = page.findViewById(id);
        // Rather than sending touch events, switches refreshing on and calls the private
        // mListener's onRefresh as a finished pull would, then waits for the fragment to switch
        // refreshing off when its load ends.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor("the refresh", () -> !refresh.isRefreshing());
    }

    @Test
    public void topicOpensAsType4() throws Exception {
        View topics = open(0, "谁是本届世界杯最大黑马？");
        pull(topics, R.id.topic_refresh_layout);
        tap(topics, "谁是本届世界杯最大黑马？");
        Intent web = started(WebViewActivity.class);
        // Besides the type, the topic's extras carry its title, its id as the status id, and its
        // page and image addresses.
        assertEquals(4, web.getIntExtra("webview_type", -1));
        assertEquals("谁是本届世界杯最大黑马？", web.getStringExtra("webview_title"));
        assertEquals("3001", web.getStringExtra("webview_status_id"));
        assertEquals("http://www.newsportal.example/app/topic.html?did=3001", web.getStringExtra("webview_url"));
        assertEquals("http://www.newsportal.example/topic/3001.jpg", web.getStringExtra("webview_imageurl"));
    }

    @Test
    public void activityOpensAsType2WithLabelAndIdFromItsUrl() throws Exception {
        View activities = open(1, "竞猜冠军赢球衣");
        // One page, no paging: the list ends without a loading footer.
        android.support.v7.widget.RecyclerView list = activities.findViewById(R.id.activity_recylerview);
        // Scrolls to the last item and waits for its title; with a single page, no loading footer
        // text may be shown.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the end of the list", () -> texts(activities).contains("晒出你的观赛照片"));
        assertFalse(texts(activities), texts(activities).contains("正在加载"));
        // Back to the top so the first activity's title is on screen for the tap.
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        tap(activities, "竞猜冠军赢球衣");
        Intent web = started(WebViewActivity.class);
        assertEquals(2, web.getIntExtra("webview_type", -1));
        assertEquals("竞猜冠军赢球衣", web.getStringExtra("webview_title"));
        assertEquals("3501", web.getStringExtra("webview_status_id"));
        // The label extra arrives URL-encoded in UTF-8 and decodes to the title.
        assertEquals("竞猜冠军赢球衣", java.net.URLDecoder.decode(web.getStringExtra("webview_lable"), "UTF-8"));
    }

    @Test
    public void noNetworkShowsRetryThenTheList() {
        // Saves the active network and sets none, so the first load takes the no-network path and
        // shows the retry text; the network is restored before the retry tap.
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View topics = open(0, "加载失败，点击重新加载");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        tap(topics, "加载失败，点击重新加载");
        waitFor("the topics", () -> texts(topics).contains("谁是本届世界杯最大黑马？"));
    }

    @Test
    public void rankRowsOpenTheStarAndFollowAfterLogin() {
        View ranks = open(2, "若昂·门德斯");
        // The rank page starts with its header, the guide link and the first row: rank 1, then
        // name and fans.
        assertTrue(texts(ranks), texts(ranks).contains("总榜：人气值最高的明星\n打榜指南 >\n1\n若昂·门德斯\n粉丝："));

        tap(ranks, "打榜指南 >");
        Intent guide = started(WebViewActivity.class);
        assertEquals(0, guide.getIntExtra("webview_type", -1));
        assertEquals("打榜指南", guide.getStringExtra("webview_title"));
        assertEquals("http://www.rankguide.example/xqhmtiyu/guide.html", guide.getStringExtra("webview_url"));

        tap(ranks, "若昂·门德斯");
        Intent star = started(StarHomePageActivity.class);
        assertEquals("111", star.getStringExtra("starId"));
        assertEquals("若昂·门德斯", star.getStringExtra("starName"));

        // Logged out, the follow button opens the phone login instead of following.
        tap(ranks, "+ 关注");
        started(PhoneNumberActivity.class);
        login("13900139000", "star2018");
        // Back from the login, the page reloads the lists under its loading dialog.
        host.pause().resume();
        waitForAnswer("the reload");
        tap(ranks, "+ 关注");
        // The followed row reads name, fans, popularity and the followed label, the same format as
        // the rows before the follow.
        waitFor("the followed row", () -> texts(ranks).contains("若昂·门德斯\n粉丝：90.12万\n人气值：245.68万\n已关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // The server keeps the follow: the rising list, loaded again, shows him followed too.
        View again = open(2, "若昂·门德斯");
        assertTrue(texts(again), texts(again).contains("3\n若昂·门德斯\n粉丝：90.12万\n人气值：245.68万\n已关注"));
    }
}
