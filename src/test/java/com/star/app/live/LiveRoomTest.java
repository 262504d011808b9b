/*
 * Robolectric tests drive LiveActivity for three matches the backend holds, one per state, and
 * cover the match card, the likes, playback, the chat, danmaku, the landscape controls and the
 * pages below the player. One ActivityController per test holds the room; opening a match replaces
 * it, and the After method tears down whatever is still held. The main looper is advanced by hand,
 * since animations, tap guards and the auto-hiding bars depend on time. Network changes are made
 * through the shadow ConnectivityManager and announced by broadcast. A second chat member is a
 * plain WebSocket client speaking the room's JSON messages.
 */
package com.star.app.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.live.manager.ChatWebSocketClient;
import com.star.app.live.player.LiveActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live room (LiveActivity) as a match row opens it: match 4017 has ended, 4018 is live, 4019
 * has not started (kick-offs relative to the server's start).
 */
public class LiveRoomTest extends JobTest {

    /**
     * The room now open. Tests that destroy it themselves either open another room in its place or
     * set it to null, so the After method never destroys it twice.
     */
    private ActivityController<LiveActivity> controller;

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void cardBeforeAndAfterMatchAndLikeOnce() {
        LiveActivity room = open("4019");
        card(room);
        assertTrue(texts(room).contains("未开始"));
        // Date and kick-off time on two lines, in whatever date the server gives.
        assertTrue(text(room, R.id.time_tv).matches("\\d{4}-\\d{2}-\\d{2}\n\\d{2}:\\d{2}"));
        controller.pause().stop().destroy();

        LiveActivity ended = open("4017");
        card(ended);
        // Team name, like count, match state, score, other team and its count, in card order.
        assertTrue(texts(ended).contains("俄罗斯\n1129\n已结束\n3:1\n埃及\n1801"));
        // Each 600 ms idle before a click lets the room's guard against repeated taps pass.
        idle(600);
        // Liking needs a login: the login flow starts, and coming back logged in reloads the card.
        ended.findViewById(R.id.team1_layout).performClick();
        assertEquals(PhoneNumberActivity.class.getName(), shadowOf(ended).getNextStartedActivity().getComponent().getClassName());
        login("13800138000", "star2018");
        // A pause followed by resume stands for the return from login, which reloads the card.
        controller.pause().resume();
        waitForAnswer("reload");
        idle(600); // past the tap guard of the first tap
        ended.findViewById(R.id.team1_layout).performClick();
        // One like raises 1129 to 1130, and the button loses its click listener so it cannot like
        // again.
        waitFor("like", () -> text(ended, R.id.team1_click_tv).equals("1130"));
        assertFalse(ended.findViewById(R.id.team1_layout).hasOnClickListeners());
        controller.pause().stop().destroy();

        LiveActivity again = open("4017");
        card(again);
        // A new room still shows 1130 with no listener, so the like was stored on the server.
        assertEquals("1130", text(again, R.id.team1_click_tv));
        assertFalse(again.findViewById(R.id.team1_layout).hasOnClickListeners());
    }

    @Test
    public void liveMatchPlaysFirstRouteWithPlayPauseRefreshAndFullScreen() {
        // On Wi-Fi the room plays at once, without the mobile-data question.
        wifi(true);
        LiveActivity room = open("4018");
        // As these checks read it, player_play shows on the control while the stream plays and
        // player_pause once it is paused.
        waitFor("playing", () -> playIcon(room, R.id.controll_iv) == R.drawable.player_play);
        assertFalse(room.findViewById(R.id.loading_layout).isShown());
        room.findViewById(R.id.controll_iv).performClick();
        assertEquals(R.drawable.player_pause, playIcon(room, R.id.controll_iv));
        idle(600);
        room.findViewById(R.id.controll_iv).performClick();
        waitFor("resumed", () -> playIcon(room, R.id.controll_iv) == R.drawable.player_play);
        // A refresh pauses and reloads the stream, then plays again.
        room.findViewById(R.id.refresh_layout).performClick();
        assertEquals(R.drawable.player_pause, playIcon(room, R.id.controll_iv));
        waitFor("reloaded", () -> playIcon(room, R.id.controll_iv) == R.drawable.player_play);

        room.findViewById(R.id.full_screen_layout).performClick();
        // controller_view exists only in landscape, so its presence shows the switch has happened.
        waitFor("landscape playing", () -> room.findViewById(R.id.controller_view) != null
                && playIcon(room, R.id.ctrl_iv) == R.drawable.player_play_small);
        // Back from another app, the landscape stream plays again.
        controller.pause().stop().restart().start().resume();
        waitFor("landscape playing again", () -> playIcon(room, R.id.ctrl_iv) == R.drawable.player_play_small);
        // 3.5 s lets the landscape bars hide, so the tap in showControls brings them back and does
        // not hide them.
        idle(3500);
        showControls(room);
        room.findViewById(R.id.back_layout).performClick();
        idle(100);
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        assertEquals(1, room.getRequestedOrientation());
        waitFor("portrait playing", () -> playIcon(room, R.id.controll_iv) == R.drawable.player_play);
    }

    @Test
    public void mobileDataAsksFirstAndDeadRouteGivesError() {
        LiveActivity room = open("4018");
        // Without Wi-Fi the room asks before playing over mobile data, and nothing plays until the
        // positive button is clicked.
        waitFor("question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定使用4G网络观看吗？"));
        assertTrue(playIcon(room, R.id.controll_iv) != R.drawable.player_play);
        ShadowDialog.getLatestDialog().findViewById(R.id.pos_tv).performClick();
        waitFor("playing", () -> playIcon(room, R.id.controll_iv) == R.drawable.player_play);
        controller.pause().stop().destroy();

        // A stream that does not answer: the live line of a match not yet started.
        wifi(true);
        // The same match, but source_url points at the line of the match that has not started,
        // which gives no stream.
        controller = Robolectric.buildActivity(LiveActivity.class, intent("4018")
                .putExtra("source_url", "http://127.0.0.1:" + server.httpPort() + "/live.m3u8?nid=4019&line=hd")).setup();
        LiveActivity dead = controller.get();
        waitFor("room", () -> dead.findViewById(R.id.controll_layout).isShown());
        dead.findViewById(R.id.controll_iv).performClick();
        // The failed stream gives an error toast and no lasting loading layout.
        waitFor("error", () -> "播放出错！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dead.findViewById(R.id.loading_layout).isShown());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void chatSendsShowsRoomAndReconnects() throws Exception {
        LiveActivity room = open("4018");
        // A guest joins the chat and gets the welcome before any login.
        waitFor("welcome", () -> chat(room).contains("欢迎：游客"));
        idle(600);
        room.findViewById(R.id.send_btn).performClick();
        assertEquals(PhoneNumberActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        login("13800138000", "star2018");
        controller.pause().resume();
        waitFor("reloaded", () -> chat(room).contains("欢迎：游客"));
        EditText input = room.findViewById(R.id.barrage_et);
        idle(600);
        room.findViewById(R.id.send_btn).performClick();
        // An empty message is refused with a toast.
        assertEquals("文字不能为空！", ShadowToast.getTextOfLatestToast());
        // Sixteen characters typed, thirteen kept: the input stops at a length of 13.
        input.setText("一二三四五六七八九十一二三四五六");
        assertEquals("一二三四五六七八九十一二三", input.getText().toString());
        idle(600);
        room.findViewById(R.id.send_btn).performClick();
        waitFor("own message", () -> chat(room).contains("我自己：一二三四五六七八九十一二三"));
        // The field is emptied after a message is sent.
        assertEquals("", input.getText().toString());

        Fan fan = new Fan("4018");
        fan.say("加油");
        // The other fan's join notice comes before the fan's message.
        waitFor("other message", () -> chat(room).contains("欢迎：球迷进入直播间\n球迷：加油"));
        fan.close();

        // The chat server goes away and comes back: the next send reconnects, the one after goes.
        server.stop();
        server = com.star.backend.BackendServer.start(0, 0);
        System.setProperty(com.star.app.network.ApiClient.SERVER_SETTING, server.setting());
        Thread.sleep(1000);
        input.setText("还在吗");
        idle(600);
        room.findViewById(R.id.send_btn).performClick();
        // The first send after the drop is not delivered: it gives the reconnect toast and starts
        // the reconnection.
        assertEquals("聊天服务器已断开，正在重连...", ShadowToast.getTextOfLatestToast());
        // connected is read on the client singleton itself.
        waitFor("rejoined", () -> ChatWebSocketClient.getInstance().connected);
        input.setText("还在吗");
        idle(600);
        room.findViewById(R.id.send_btn).performClick();
        waitFor("sent again", () -> chat(room).contains("我自己：还在吗"));

        // A send after the room has left its chat reconnects as well.
        controller.pause().stop().destroy();
        controller = null;
        // The client outlives the destroyed room, so a send through it still reconnects; the
        // disconnect afterwards leaves later tests without an open chat socket.
        ChatWebSocketClient.getInstance().sendMessage("再见");
        assertEquals("聊天服务器已断开，正在重连...", ShadowToast.getTextOfLatestToast());
        waitFor("rejoined", () -> ChatWebSocketClient.getInstance().connected);
        ChatWebSocketClient.getInstance().disconnect();
    }

    @Test
    public void landscapeDanmakuLockSettingsAndGestures() throws Exception {
        wifi(true);
        LiveActivity room = open("4018");
        waitFor("playing", () -> playIcon(room, R.id.controll_iv) == R.drawable.player_play);
        room.findViewById(R.id.full_screen_layout).performClick();
        waitFor("landscape playing", () -> room.findViewById(R.id.controller_view) != null
                && playIcon(room, R.id.ctrl_iv) == R.drawable.player_play_small);
        View controls = room.findViewById(R.id.controller_view);
        View danmaku = room.findViewById(R.id.danmaku_view);

        Fan fan = new Fan("4018");
        fan.say("好球");
        EditText input = controls.findViewById(R.id.barrage_et);
        input.setText("我的弹幕");
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        // The idle inside the condition moves the danmaku animation on between checks.
        waitFor("both arrive", () -> { idle(100); return drawn(danmaku).contains("好球\n") && drawn(danmaku).contains("我的弹幕\n"); });
        // Join notices reach the chat list but are never drawn as danmaku.
        assertFalse(drawn(danmaku).contains("进入直播间"));

        // Danmaku off: new comments are not drawn; the controls stay up after a reload.
        idle(3500);
        showControls(room);
        // A translationY of 0 means the top bar is in place; a negative value further down means
        // it has slid away.
        assertEquals(0f, controls.findViewById(R.id.top_layout).getTranslationY(), 0f);
        controls.findViewById(R.id.barrage_layout).performClick();
        assertEquals(R.drawable.barrage_off, playIcon(room, R.id.barrage_ctrl_iv));
        fan.say("看不见");
        idle(2000);
        // Danmaku off: a comment sent after the switch is not drawn.
        assertFalse(drawn(danmaku).contains("看不见"));
        controls.findViewById(R.id.refresh_layout).performClick();
        assertTrue(room.findViewById(R.id.loading_layout).isShown());
        waitFor("reloaded", () -> room.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        idle(300);
        // 300 ms after a reload the bars are still up, and only after another 3.5 s have they slid
        // away.
        assertEquals(0f, controls.findViewById(R.id.top_layout).getTranslationY(), 0f);
        idle(3500);
        assertTrue(controls.findViewById(R.id.top_layout).getTranslationY() < 0);
        fan.close();

        // Settings panel: brightness, volume, route, switch.
        showControls(room);
        controls.findViewById(R.id.setup_layout).performClick();
        Dialog setup = ShadowDialog.getLatestDialog();
        assertTrue(setup.isShowing());
        ((android.widget.SeekBar) setup.findViewById(R.id.bright_sb)).setProgress(30);
        // Progress 30 on the bar gives a window brightness of 0.3, the progress divided by 100.
        assertEquals(0.3f, room.getWindow().getAttributes().screenBrightness, 0.001f);
        ((android.widget.SeekBar) setup.findViewById(R.id.voice_sb)).setProgress(100);
        android.media.AudioManager audio = (android.media.AudioManager) room.getSystemService(Context.AUDIO_SERVICE);
        // Full progress on the volume bar sets the music stream to its maximum.
        assertEquals(audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC), audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        RecyclerView routes = setup.findViewById(R.id.recyler_view);
        idle(100);
        clickText(routes, "线路2");
        assertTrue(room.findViewById(R.id.loading_layout).isShown());
        waitFor("route 2 playing", () -> room.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        // The switch turns on the lock stored in PlayerSettings, which a fresh PlayerSettings for
        // the room reads back.
        setup.findViewById(R.id.switch_btn).performClick();
        assertTrue(new com.star.app.widgets.ijkplayer.PlayerSettings(room).isLocked());
        setup.dismiss();

        // A vertical drag on the left half changes the brightness and shows it.
        View gestures = controls.findViewById(R.id.gesture_view);
        // A drag upward by 150 pixels at x 50, on the left half, raises the brightness above the
        // 0.3 set before and shows the brightness overlay.
        gestures.dispatchTouchEvent(tap(android.view.MotionEvent.ACTION_DOWN, 50, 300));
        gestures.dispatchTouchEvent(tap(android.view.MotionEvent.ACTION_MOVE, 50, 250));
        gestures.dispatchTouchEvent(tap(android.view.MotionEvent.ACTION_MOVE, 50, 150));
        gestures.dispatchTouchEvent(tap(android.view.MotionEvent.ACTION_UP, 50, 150));
        assertTrue(room.getWindow().getAttributes().screenBrightness > 0.3f);
        assertTrue(controls.findViewById(R.id.dialogLayout).isShown());

        // Locked (with the bars away), back only warns; unlocked, back returns to portrait.
        idle(3500);
        // The lock is clicked while the bars are away; 400 ms later they are still hidden, and
        // back only warns.
        controls.findViewById(R.id.lock_layout).performClick();
        assertTrue(controls.findViewById(R.id.lock_layout1).isShown());
        idle(400);
        assertTrue(controls.findViewById(R.id.top_layout).getTranslationY() < 0);
        room.onBackPressed();
        assertEquals("屏幕已锁定！", ShadowToast.getTextOfLatestToast());
        idle(600);
        controls.findViewById(R.id.lock_layout1).performClick();
        idle(400);
        room.onBackPressed();
        // Once unlocked, back asks for portrait and the portrait controls show again.
        assertEquals(1, room.getRequestedOrientation());
        assertTrue(room.findViewById(R.id.controll_layout).isShown());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void introductionAndRecentMatchesSwitchTheRoom() {
        LiveActivity room = open("4017");
        card(room);
        ViewPager pager = room.findViewById(R.id.view_pager);
        // Page 1 holds the introduction and page 2 the recent matches; each switch gets a second
        // of idling to load and settle.
        pager.setCurrentItem(1);
        idle(1000);
        assertTrue(texts(pager).contains("俄罗斯对阵埃及"));
        pager.setCurrentItem(2);
        idle(1000);
        // A match of yesterday: the recent list reaches two days back from now, whatever the hour.
        waitFor("recent matches", () -> texts(pager).contains("比利时\n1\n:\n2\n巴拿马"));
        // Clicking a recent match switches the room to it: the title changes and the chat joins
        // the new room as a guest.
        clickText(pager, "比利时");
        waitFor("switched", () -> text(room, R.id.title_tv).endsWith("小组赛G组第1轮"));
        waitFor("chat rejoined", () -> chat(room).contains("欢迎：游客"));
        pager.setCurrentItem(1);
        idle(1000);
        assertTrue(texts(pager).contains("比利时对阵巴拿马"));
    }

    @Test
    public void pagesWithoutContentKeepTheirStatesOnResume() {
        LiveActivity room = open("4017");
        card(room);
        ViewPager pager = room.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        idle(1000);
        // No introduction: the page shows its empty state.
        for (android.support.v4.app.Fragment page : room.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.star.app.live.player.IntroduceFragment) {
                ((com.star.app.live.player.IntroduceFragment) page).showIntroduce(null);
                assertTrue(page.getView().findViewById(R.id.status_view).isShown());
            }
        }
        String setting = System.getProperty(com.star.app.network.ApiClient.SERVER_SETTING);
        // An address the client cannot reach, kept in place only while the recent-matches page
        // tries to load.
        System.setProperty(com.star.app.network.ApiClient.SERVER_SETTING, "127.0.0.1:1:1");
        try {
            pager.setCurrentItem(2);
            waitFor("the retry", () -> texts(pager).contains("加载失败，点击重新加载"));
            controller.pause().resume();
            // After resume the failed page keeps its retry state and does not reload on its own.
            assertTrue(texts(pager).contains("加载失败，点击重新加载"));
        } finally {
            System.setProperty(com.star.app.network.ApiClient.SERVER_SETTING, setting);
        }
    }

    @Test
    public void detailsThatCannotLoadSaySo() {
        // With no active network the room cannot load its details and says so with a toast.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open("4018");
        assertEquals("直播信息获取失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkLossPausesAndReturnResumes() {
        wifi(true);
        // Sticky, so receivers registered later by the room still see the current state.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        LiveActivity room = open("4018");
        waitFor("playing", () -> playIcon(room, R.id.controll_iv) == R.drawable.player_play);
        wifi(false);
        // wifi drains the main looper before it returns, so the pause can be checked at once.
        assertEquals(R.drawable.player_pause, playIcon(room, R.id.controll_iv));
        wifi(true);
        waitFor("resumed", () -> playIcon(room, R.id.controll_iv) == R.drawable.player_play);

        room.findViewById(R.id.full_screen_layout).performClick();
        waitFor("landscape playing", () -> room.findViewById(R.id.controller_view) != null
                && playIcon(room, R.id.ctrl_iv) == R.drawable.player_play_small);
        wifi(false);
        assertEquals(R.drawable.player_pause_small, playIcon(room, R.id.ctrl_iv));
        wifi(true);
        waitFor("landscape resumed", () -> playIcon(room, R.id.ctrl_iv) == R.drawable.player_play_small);
    }

    /**
     * source_name repeats the match id and source_url is empty; the dead-stream case passes its
     * own URL through the same extra.
     */
    private Intent intent(String matchId) {
        return new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("match_id", matchId).putExtra("source_name", matchId).putExtra("source_url", "");
    }

    private LiveActivity open(String matchId) {
        // setup runs the room from create to resume; the controller is kept so that tests and the
        // After method can drive its lifecycle.
        controller = Robolectric.buildActivity(LiveActivity.class, intent(matchId)).setup();
        return controller.get();
    }

    /** Waits for the match's details on the card (the card itself shows from the start). */
    private static void card(LiveActivity room) {
        // team1_tv stays empty until the match details arrive, even though the card itself is
        // shown.
        waitFor("the match's card", () -> !text(room, R.id.team1_tv).isEmpty());
    }

    private static void idle(int ms) {
        // Moves the main looper's clock on, running every message and delay due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** The messages the chat tab shows (the screen is tall enough for all of them). */
    private static String chat(LiveActivity room) {
        // Only a visible ChatFragment counts; an empty string means no chat page is shown.
        for (android.support.v4.app.Fragment page : room.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.star.app.live.player.ChatFragment && page.isVisible()) {
                return texts(page.getView());
            }
        }
        return "";
    }

    private static int playIcon(Activity a, int id) {
        ImageView icon = a.findViewById(id);
        // 0 when the icon has no drawable, which matches no drawable id.
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Switches Wi-Fi and tells the app, as the system's connectivity broadcast does. */
    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // The new Wi-Fi info is registered, any Wi-Fi network already listed is removed, and a
        // fresh network is added only when Wi-Fi is on.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        for (android.net.Network network : cm.getAllNetworks()) {
            if (cm.getNetworkInfo(network).getType() == ConnectivityManager.TYPE_WIFI) {
                shadowOf(cm).removeNetwork(network);
            }
        }
        if (on) {
            shadowOf(cm).addNetwork(ShadowNetwork.newInstance(7), info);
        }
        // The broadcast tells the room's receivers, and draining the looper runs them before this
        // method returns.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the landscape player while its bars are away brings them back. */
    private static void showControls(Activity room) {
        View gestures = room.findViewById(R.id.controller_view).findViewById(R.id.gesture_view);
        gestures.dispatchTouchEvent(tap(android.view.MotionEvent.ACTION_DOWN, 100, 100));
        gestures.dispatchTouchEvent(tap(android.view.MotionEvent.ACTION_UP, 100, 100));
        idle(400);
    }

    private static android.view.MotionEvent tap(int action, float x, float y) {
        // Down and event times are the same, and the meta state is 0; gesture_view gets these
        // events directly.
        return android.view.MotionEvent.obtain(android.os.SystemClock.uptimeMillis(), android.os.SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** The texts the danmaku view draws now. */
    private static String drawn(View danmaku) {
        // Draws the view onto a fresh bitmap and reads back every drawText call the shadow canvas
        // recorded, one per line. The view must be laid out, since a width or height of 0 makes
        // createBitmap throw.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                danmaku.getWidth(), danmaku.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        danmaku.draw(canvas);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            org.robolectric.shadows.ShadowCanvas.TextHistoryEvent e = shadowOf(canvas).getDrawnTextEvent(i);
            out.append(e.text).append('\n');
        }
        return out.toString();
    }

    /**
     * Clicks the nearest ancestor with a click listener for every text view holding the text, not
     * only the first one found.
     */
    private static void clickText(View root, String text) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) {
            View v = root;
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            v.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Another fan in the room, on a plain socket in the app's chat protocol. */
    private static class Fan extends org.java_websocket.client.WebSocketClient {
        private final String room;
        /**
         * Volatile because onMessage runs on the socket's thread while the constructor polls it on
         * the test thread.
         */
        private volatile String session;

        /**
         * Connects, joins the room with service 1001, and returns only once the server's answer
         * has given a requestId.
         */
        Fan(String room) throws Exception {
            super(new java.net.URI("ws://127.0.0.1:" + server.chatPort() + "/"));
            this.room = room;
            connectBlocking();
            send("{\"serviceId\":\"1001\",\"roomId\":\"" + room + "\",\"name\":\"球迷\"}");
            waitFor("fan joined", () -> session != null);
        }

        void say(String text) {
            // Service 1002 sends a chat message under the session taken from the join answer; the
            // text is put into the JSON without escaping.
            send("{\"serviceId\":\"1002\",\"requestId\":\"" + session + "\",\"name\":\"球迷\",\"message\":\"" + text + "\"}");
        }

        @Override
        public void onMessage(String message) {
            if (message.contains("\"requestId\"")) {
                // Keeps the requestId value of any message that has one; the last such message
                // decides the session.
                session = message.replaceAll(".*\"requestId\":\"([^\"]+)\".*", "$1");
            }
        }

        @Override
        public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
