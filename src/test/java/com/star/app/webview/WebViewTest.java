/*
 * Covers WebViewActivity across its page types: the address it builds from the given URL, the user
 * and fixed parameters, with the host moved to the local backend; the loading bar, pull to
 * refresh, in-page links and back; the script interface named "android"; collecting, commenting
 * and sharing; and the error report screen. open() starts a page the way the lists do, and web()
 * takes the WebView from the page's content container. click() first lets a second of virtual time
 * pass and clears old toasts, so each click passes any debounce and toast() sees only its own
 * answer. Collect and comment state lives on the backend, so later opens see what earlier ones
 * did.
 */
package com.star.app.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.star.app.HomeActivity;
import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.api.AppApi;
import com.star.app.bean.HotInformation;
import com.star.app.network.ApiClient;
import com.star.app.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewTest extends JobTest {

    /**
     * The news address every opened page is given.
     */
    private static final String NEWS = "http://www.newsportal.example/app/index.html?did=2001";

    /** Opens a page the way the lists do: startWebView from an activity, then the started one. */
    private static WebViewActivity open(int type, String statusId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments, in order: host, page type, 1, title, subtitle, news URL, image URL and
        // status id.
        WebViewActivity.startWebView(host, type, 1, "揭幕战", "俄罗斯5球大胜", NEWS,
                "http://www.newsportal.example/news/2001.jpg", statusId);
        return (WebViewActivity) startNext(host);
    }

    /** The address a page of the app's servers has on this machine, the backend's HTTP port. */
    private static String local(String path) {
        return "http://127.0.0.1:" + server.httpPort() + "/" + path;
    }

    private static WebView web(Activity page) {
        // The WebView is the first child of the webview_content container.
        return (WebView) ((ViewGroup) page.findViewById(R.id.webview_content)).getChildAt(0);
    }

    private static int shown(Activity page, int id) {
        return page.findViewById(id).getVisibility();
    }

    /** Clicks after the debounce interval; toasts from before the click are forgotten. */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowToast.reset();
        v.performClick();
    }

    private static void toast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int collectIcon(Activity page) {
        android.graphics.drawable.Drawable icon = ((ImageView) page.findViewById(R.id.collect_iv)).getDrawable();
        // The drawable's source resource id identifies which icon is shown; 0 means none is set
        // yet.
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    private static void send(Activity page, String text) {
        EditText et = page.findViewById(R.id.discuss_et);
        et.setText(text);
        // Toasts are cleared before the key events, so a later toast() sees only the answer to
        // this comment.
        ShadowToast.reset();
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void newsPageLoadsItsUrlRefreshesAndWalksBack() throws Exception {
        login("13800138000", "star2018");
        WebViewActivity page = open(1, "2001comment");
        WebView webView = web(page);
        // For a type 1 page the address keeps the news path and did, adds the phone, user id and
        // fixed parameters, ends with commentType=1, and goes to the local backend.
        assertEquals(local("app/index.html?phone=13800138000&userId=")
                        + AccountManager.getUserId() + "&did=2001&cfrom=android"
                        + "&version=1.0&isShowAd=0&isshare=0&channel=official&browseType=0&commentType=1",
                shadowOf(webView).getLastLoadedUrl());
        assertTrue(texts(page).contains("揭幕战"));
        assertEquals(View.VISIBLE, shown(page, R.id.discuss_layout));
        assertEquals(View.GONE, shown(page, R.id.share_layout));

        // The page reports loading, then its end; a pull reloads it.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, NEWS, null);
        // onPageStarted shows the title bar's loading view, and onPageFinished hides it again.
        assertEquals(View.VISIBLE, shown(page, R.id.title_bar_loading_view));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, NEWS);
        assertEquals(View.GONE, shown(page, R.id.title_bar_loading_view));
        SwipeRefreshLayout refresh = page.findViewById(R.id.webview_refreshLayout);
        assertTrue(refresh.isEnabled());
        // The refresh listener is private, so reflection fires it as a pull would; it must reload
        // the page once.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // A link opens in the page; back returns to the news page first, then leaves.
        String topic = "http://www.newsportal.example/app/topic.html?did=3001";
        // Putting the current address into the shadow's history gives the page something to go
        // back to.
        shadowOf(webView).pushEntryToHistory(shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, topic);
        // A link tapped inside the page is loaded by the same WebView, at the local backend.
        assertEquals(local("app/topic.html?did=3001"), shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).pushEntryToHistory(topic);
        page.onBackPressed();
        // The first back press goes back inside the WebView and keeps the page open; the second,
        // with the history used up, finishes it.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // The page's script: "android" tells the comment type, closePage ends the page.
        page = open(1, "2001");
        Object js = shadowOf(web(page)).getJavascriptInterface("android");
        // The interface object's methods are found and called by reflection; getCommentType
        // answers "1", the type the page was opened with.
        assertEquals("1", js.getClass().getMethod("getCommentType").invoke(js));
        Method close = js.getClass().getMethod("closePage");
        close.setAccessible(true);
        close.invoke(js);
        // The page finishes after closePage returns, not during the call, so the test waits for
        // it.
        waitFor("the page closed", page::isFinishing);
    }

    @Test
    public void pageAddressWithTheUserGoesOverHttps() {
        login("13800138000", "star2018");
        String setting = System.getProperty(ApiClient.SERVER_SETTING);
        // With the setting cleared, the page address keeps its own host and uses HTTPS.
        System.clearProperty(ApiClient.SERVER_SETTING);
        try {
            String url = shadowOf(web(open(6, "2002"))).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://www.newsportal.example/app/imgNew.html?phone=13800138000&"));
        } finally {
            // Restored in finally, so a failed assertion cannot leave later tests without the
            // local backend.
            System.setProperty(ApiClient.SERVER_SETTING, setting);
        }
    }

    @Test
    public void articleComesFromTheBackendWithItsComments() throws Exception {
        String url = shadowOf(web(open(1, "2003"))).getLastLoadedUrl();
        assertTrue(url, url.startsWith(local("app/index.html?")));
        // The address the page loaded is fetched here directly; the backend's HTML must contain
        // the article's title and two of its comments.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<title>门德斯帽子戏法！葡萄牙3-3战平西班牙</title>"));
        assertTrue(html, html.contains("门德斯这脚任意球太精彩了！") && html.contains("同意，这是小组赛最好看的一场。"));
    }

    @Test
    public void eachPageTypeSetsUpItsBars() {
        // Image detail: dark bar, more comments in the title bar, the image page URL.
        WebViewActivity page = open(6, "2002");
        // Type 6 loads the image page; the title bar's right button switches to the more-comments
        // page and then hides.
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().startsWith(local("app/imgNew.html?")));
        assertEquals(View.GONE, shown(page, R.id.divide_view));
        assertEquals(View.VISIBLE, shown(page, R.id.title_bar_right_layout));
        click(page.findViewById(R.id.title_bar_right_layout));
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().startsWith(local("app/moreCommit.html?")));
        assertEquals(View.GONE, shown(page, R.id.title_bar_right_layout));

        // Topic: news comments, and a title the page cannot give falls back to the app name.
        page = open(4, "3001");
        // Type 4, a topic, asks for commentType=2.
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().endsWith("did=3001&cfrom=android&version=1.0&isShowAd=0"
                + "&isshare=0&channel=official&browseType=0&commentType=2"));
        // A title that is itself a URL is not shown; the app name is shown in its place.
        shadowOf(web(page)).getWebChromeClient().onReceivedTitle(web(page), "http://www.newsportal.example/app/index.html");
        assertTrue(texts(page).contains(page.getString(R.string.app_name)));

        // Ad: the given URL, on this machine; no comment bar, no pull.
        page = open(5, "9001");
        // Type 5, an ad, loads the given URL unchanged apart from the local host.
        assertEquals(local("app/index.html?did=2001"), shadowOf(web(page)).getLastLoadedUrl());
        assertEquals(View.GONE, shown(page, R.id.discuss_layout));
        assertFalse(page.findViewById(R.id.webview_refreshLayout).isEnabled());
        // Error code -2 from the client replaces the page with the missing-page message.
        shadowOf(web(page)).getWebViewClient().onReceivedError(web(page), -2, "failed", NEWS);
        assertTrue(texts(page).contains("页面不存在"));

        // Splash ad: no back button; back goes on to the guide or home.
        page = open(3, "9002");
        // Type 3, a start-page ad, hides the back button; back still finishes the page and starts
        // the next screen.
        assertEquals(View.INVISIBLE, shown(page, R.id.title_bar_left_layout));
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getNextStartedActivity() != null);
    }

    @Test
    public void collectAndUncollect() {
        WebViewActivity page = open(1, "2003");
        click(page.findViewById(R.id.collect_layout));
        // Without a login, collecting opens the phone number screen.
        assertEquals(PhoneNumberActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        login("13800138000", "star2018");
        WebViewActivity news = open(1, "2003");
        // The collect state comes from the backend after the page opens, so the test waits for the
        // icon before clicking.
        waitFor("collect state", () -> collectIcon(news) == R.drawable.collect_default);
        click(news.findViewById(R.id.collect_layout));
        toast("已收藏！");
        assertEquals(R.drawable.collect_sel, collectIcon(news));

        WebViewActivity again = open(1, "2003");
        // A fresh page for the same news reads the collected state kept by the backend.
        waitFor("collected state", () -> collectIcon(again) == R.drawable.collect_sel);
        click(again.findViewById(R.id.collect_layout));
        toast("已取消收藏");
        assertEquals(R.drawable.collect_default, collectIcon(again));
    }

    @Test
    public void commentNeedsLoginAndText() {
        WebViewActivity page = open(1, "2004");
        send(page, "好球");
        // Without a login, sending a comment also opens the phone number screen.
        assertEquals(PhoneNumberActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        login("13900139000", "star2018");
        WebViewActivity news = open(1, "2004");
        // The collect state's request records the visit: its answer sets the icon.
        waitFor("collect state", () -> collectIcon(news) != 0);
        send(news, "");
        // Empty text is refused with a toast.
        toast("请输入评论内容！");
        send(news, "冰岛防守太稳了");
        toast("评论成功");
        // A sent comment clears the field and reloads the page once.
        assertEquals("", ((TextView) news.findViewById(R.id.discuss_et)).getText().toString());
        assertEquals(1, shadowOf(web(news)).getReloadInvocations());
        List<HotInformation> seen = ApiClient.getInstance().create(AppApi.class)
                .getBrowseHistory(AccountManager.getPhoneNum(), 1, 10).toBlocking().first();
        assertEquals("2004", seen.get(0).getId());
        assertEquals("1", seen.get(0).getCommentNum());
    }

    @Test
    public void shareFromPageAndMine() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.fetchSwitchConfig(host);
        // The share button shows only after the share switch preference is 1, so the switches are
        // fetched first.
        waitFor("the share switch", () -> AppUtils.getIntPref("sp_key_share_state") == 1);
        WebViewActivity page = open(1, "2001");
        int[] targets = {R.id.share_wechat_layout, R.id.share_friend_layout, R.id.share_sina_layout, R.id.share_qq_layout};
        // Each target is paired by index with the toast its click must give.
        String[] answers = {"请安装微信客户端！", "请安装微信客户端！", "授权失败！", "请安装QQ客户端！"};
        Dialog last = null;
        for (int i = 0; i < targets.length; i++) {
            // Every round opens a fresh share dialog; clicking a target closes it.
            click(page.findViewById(R.id.share_layout));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            click(dialog.findViewById(targets[i]));
            toast(answers[i]);
            assertFalse(dialog.isShowing());
            last = dialog;
        }
        // The page's script shares straight to a target.
        ShadowToast.reset();
        Object js = shadowOf(web(page)).getJavascriptInterface("android");
        Method share = js.getClass().getMethod("shareWithCount", String.class);
        share.setAccessible(true);
        // Argument "3" gets the same toast as the QQ target, and no new dialog appears: the latest
        // is still the last share dialog.
        share.invoke(js, "3");
        toast("请安装QQ客户端！");
        assertEquals(last, ShadowDialog.getLatestDialog());

        // Home's tab 5 has its own share button, which opens a new dialog instance.
        HomeActivity.start(host, 5);
        Activity home = startNext(host);
        click(home.findViewById(R.id.share_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(last, dialog);
        click(dialog.findViewById(R.id.share_sina_layout));
        toast("授权失败！");
    }

    @Test
    public void errorReportNeedsATypeAndSendsEachCode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorReportActivity.start(host, "2001");
        Activity report = startNext(host);
        assertTrue(texts(report).contains("我要报错"));
        click(report.findViewById(R.id.title_bar_right_layout));
        // Submitting before choosing a type is refused.
        toast("请选择报错类型！");
        click(report.findViewById(R.id.paiban_layout));
        // Two types are chosen, with a description; the report succeeds and the screen finishes.
        click(report.findViewById(R.id.other_layout));
        ((EditText) report.findViewById(R.id.desc_et)).setText("图片和文字重叠");
        click(report.findViewById(R.id.title_bar_right_layout));
        toast("反馈成功！");
        assertTrue(report.isFinishing());

        ErrorReportActivity.start(host, "9999");
        Activity missing = startNext(host);
        click(missing.findViewById(R.id.sex_layout));
        click(missing.findViewById(R.id.title_bar_right_layout));
        // The backend reports that id 9999 does not exist, and the screen stays open.
        toast("报错的内容不存在");
        assertFalse(missing.isFinishing());

        // With no network nothing is sent, and the user is told.
        shadowOf((ConnectivityManager) missing.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(missing.findViewById(R.id.title_bar_right_layout));
        // With no active network the report fails with a toast.
        toast("反馈失败！");
    }
}
