/*
 * Exercises the star picker list, whose rows mix section headers with star rows. The first test
 * loads it logged out and sees that following asks for the login. It then logs in, resumes to
 * reload and follows the first hot star. Every row of that star must read as followed, and a
 * freshly built picker must read the follow back from the server before the row opens the star
 * page. The second test swaps in a server answering with one hot star and checks that a resume
 * with the operation flag set reloads and still shows the other headers. rows() and item() scroll
 * each position into view before reading it, since the RecyclerView binds only laid-out positions.
 */
package com.star.app.attention;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.star.app.JobTest;
import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.network.ApiClient;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.SpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.star.app.attention.AttentionCountryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SelectAttentStarActivity (the home star strip's picker): hot, home and foreign stars, follow, the star page. */
public class SelectAttentStarTest extends JobTest {

    /**
     * Runs after every test so a login, or a server setting changed by a test, never reaches the
     * next one.
     */
    @After
    public void logout() {
        AccountManager.clearLogin();
        System.setProperty(ApiClient.SERVER_SETTING, server.setting());
    }

    /** The shown rows, in list order, each scrolled into view when read. */
    static List<String> rows(RecyclerView list) {
        // Each row's text is trimmed and its line breaks become '|', so a star row reads as name,
        // fans, popularity and button joined by '|'.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            out.add(texts(list.findViewHolderForAdapterPosition(i).itemView).trim().replace('\n', '|'));
        }
        return out;
    }

    /**
     * Scrolling and then idling the main looper lays the position out, so its view holder exists;
     * without that the lookup returns null.
     */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void followAStarInEverySectionAndOpenItsPage() {
        ActivityController<SelectAttentStarActivity> controller =
                Robolectric.buildActivity(SelectAttentStarActivity.class).setup();
        SelectAttentStarActivity activity = controller.get();
        final RecyclerView list = activity.findViewById(R.id.attent_star_rv);
        waitFor("the stars", () -> list.getAdapter() != null);
        assertTrue(texts(activity), texts(activity).contains("选择您要关注的明星"));
        // Row 0 is the hot header, so row 1 is the first hot star; the rest of the test follows
        // that star.
        List<String> rows = rows(list);
        assertEquals("热门", rows.get(0));
        assertTrue(rows.toString(), rows.contains("国内") && rows.contains("国外"));
        String name = text(item(list, 1), R.id.star_name_tv);
        assertTrue(rows.get(1), rows.get(1).contains("关注：") && rows.get(1).contains("人气值：") && rows.get(1).endsWith("| 关 注"));

        // Logged out, the follow asks for the login first.
        tap(item(list, 1).findViewById(R.id.attent_tv));
        assertEquals(PhoneNumberActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        login("13900139000", "star2018");
        // Pausing and resuming runs the activity's resume path again, which reloads the list now
        // that a login exists.
        controller.pause().resume();
        // The reload shows the user's own follows (马特奥·席尔瓦, in the seed).
        waitFor("the reload after the login", () -> rows(list).stream().anyMatch(r -> r.startsWith("马特奥·席尔瓦|") && r.endsWith("已关注")));

        tap(item(list, 1).findViewById(R.id.attent_tv));
        waitFor("the follow", () -> "已关注".equals(text(item(list, 1), R.id.attent_tv)));
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        // The same star shows in two rows (the count below must be 2), so the follow has to update
        // every row carrying that name, not only the tapped one.
        int shown = 0;
        for (String row : rows(list)) {
            if (row.startsWith(name + "|")) {
                assertTrue(row, row.endsWith("已关注"));
                shown++;
            }
        }
        assertEquals(2, shown);

        // The server holds the follow: a new picker shows it.
        SelectAttentStarActivity again = Robolectric.buildActivity(SelectAttentStarActivity.class).setup().get();
        final RecyclerView list2 = again.findViewById(R.id.attent_star_rv);
        waitFor("the stars", () -> list2.getAdapter() != null);
        assertEquals("已关注", text(item(list2, 1), R.id.attent_tv));

        // Tapping the row itself, not its follow button, opens the star page with the star's name
        // and a non-empty id.
        tap(item(list2, 1));
        Intent page = shadowOf(again).getNextStartedActivity();
        assertEquals(StarHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(name, page.getStringExtra("starName"));
        assertTrue(page.getStringExtra("starId").length() > 0);
    }

    @Test
    public void reloadWithoutOneSectionShowsTheOthers() throws Exception {
        ActivityController<SelectAttentStarActivity> controller =
                Robolectric.buildActivity(SelectAttentStarActivity.class).setup();
        final RecyclerView list = controller.get().findViewById(R.id.attent_star_rv);
        waitFor("the stars", () -> list.getAdapter() != null);
        // The returned server answers queryStars.php with this body until it is stopped: one hot
        // star, an empty foreign list and no home list at all.
        HttpServer answers = answering("queryStars.php", "{\"status\":\"_0000\",\"hotStars\":[{\"id\":\"111\",\"name\":\"若昂·门德斯\","
                + "\"fans\":\"901200\",\"popular\":\"2456800\",\"follow\":\"0\"}],\"foreignStars\":[]}");
        // A follow made elsewhere has the list loaded again at the next resume.
        SpUtils.putBoolean("sp_key_attent_opeation", true);
        controller.pause().resume();
        waitFor("the reloaded stars", () -> list.getAdapter().getItemCount() == 5);
        answers.stop(0);
        // Fans 901200 shows as 90.12万 and popularity 2456800 as 245.68万, which is the value
        // divided by 10000 with two decimals. Follow "0" gives the unfollowed button text. Both
        // the home header, which has no list in the answer, and the empty foreign header still
        // show.
        assertEquals("[热门, 若昂·门德斯|关注：90.12万|人气值：245.68万| 关 注, 国内, 国外]", rows(list).subList(0, 4).toString());
    }
}
