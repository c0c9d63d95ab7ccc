/*
 * Robolectric tests of game search. search waits out the screen's tap guard, types a keyword and
 * taps search. Results in rv_common and history tags in rv_history are read from their adapters,
 * and the history is also checked in SharedPreferences under key_search_history, stored newest
 * first and joined with '-'. Tests cover a hit, a word with no hits, reuse and clearing of
 * history, and a blank keyword.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.activity.DuoYouDetailActivity;
import cn.evvonex.activity.SearchActivity;
import cn.evvonex.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends GameScreenTest {

    /** Types the keyword and taps search; taps closer than 500 ms apart are dropped by the screen. */
    private static void search(SearchActivity activity, String keyword) throws InterruptedException {
        // 600 ms clears the 500 ms window, including for the first search after setup.
        Thread.sleep(600);
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
    }

    /**
     * Returns the adapter so tests check its data list rather than the laid-out views.
     */
    private static BaseQuickAdapter<?, ?> list(SearchActivity activity, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    @Test
    public void findsGamesByKeywordAndKeepsTheHistory() throws Exception {
        logIn(0);
        // Clears history left by other tests so the stored string starts empty.
        SPUtils.clearSPFromKey("key_search_history");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "钓鱼");
        search(activity, "赛车");
        RecyclerView results = activity.findViewById(R.id.rv_common);
        // Both the data size and the child count are awaited, so getChildAt(0) is the bound result
        // row.
        waitFor(() -> list(activity, R.id.rv_common).getData().size() == 1 && results.getChildCount() == 1);
        assertEquals("街头赛车", ((TextView) results.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Newest first: "赛车", searched last, leads.
        assertEquals(Arrays.asList("赛车", "钓鱼"), list(activity, R.id.rv_history).getData());
        assertEquals("赛车-钓鱼", SPUtils.getSPString("key_search_history", ""));

        results.getChildAt(0).performClick();
        Intent detail = waitForStart(activity, DuoYouDetailActivity.class);
        // Opening a result passes the game id 106 and platform 1 to the detail screen.
        assertEquals(106, detail.getLongExtra("key_game_id", 0));
        assertEquals(1, detail.getIntExtra(DuoYouDetailActivity.GAMEPLATFORM, 0));
    }

    @Test
    public void aWordWithNoHitsEmptiesThePreviousWordsGames() throws Exception {
        logIn(0);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "钓鱼");
        waitFor(() -> list(activity, R.id.rv_common).getData().size() == 1);
        search(activity, "无此游戏");
        waitFor(() -> list(activity, R.id.rv_common).getData().isEmpty());
    }

    @Test
    public void historyComesBackNewestFirstOnceEachAndClears() throws Exception {
        logIn(0);
        // With this seeded history, searching "钓鱼" moves it to the front without a duplicate,
        // giving "钓鱼", "赛车".
        SPUtils.putSPString("key_search_history", "赛车-钓鱼");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "钓鱼");
        waitFor(() -> list(activity, R.id.rv_common).getData().size() == 1);
        assertEquals(Arrays.asList("钓鱼", "赛车"), list(activity, R.id.rv_history).getData());

        // a tag only fills the box
        RecyclerView tags = activity.findViewById(R.id.rv_history);
        tags.getChildAt(1).performClick();
        assertEquals("赛车", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        // img_delete must empty both the tag list and the stored string.
        activity.findViewById(R.id.img_delete).performClick();
        assertTrue(list(activity, R.id.rv_history).getData().isEmpty());
        assertEquals("", SPUtils.getSPString("key_search_history", ""));
    }

    @Test
    public void aBlankKeywordOnlyAsksForOne() throws Exception {
        logIn(0);
        SPUtils.clearSPFromKey("key_search_history");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Spaces alone count as blank; pass(500) gives any request time to land, and the empty
        // lists and storage show no search was run or saved.
        search(activity, "   ");
        pass(500);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(list(activity, R.id.rv_common).getData().isEmpty());
        assertTrue(list(activity, R.id.rv_history).getData().isEmpty());
        assertEquals("", SPUtils.getSPString("key_search_history", ""));
    }
}
