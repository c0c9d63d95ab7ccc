/*
 * Robolectric tests of the award record screen's paged list. awardsOf gives the user 17 finished
 * tasks across four games, and awards hosts a RecordFragment and waits for its child fragment's
 * first page of 15. One test scrolls to the end to load the last 2; the other makes a page request
 * fail and pages through to 17 again.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.fragment.RecordFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GamesApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest extends GameScreenTest {

    @Test
    public void listsTheAwardsPageByPage() {
        awardsOf(logIn(0));
        RecyclerView awards = awards();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) awards.getAdapter();
        assertEquals("仙侠问道", ((TextView) awards.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Scrolling to the last row triggers loading more; pass(600) lets it run, and 17 shows the
        // second page appended exactly the remaining 2.
        awards.scrollToPosition(rows.getItemCount() - 1);
        pass(600);
        waitFor(() -> rows.getData().size() == 17);
    }

    @Test
    public void aPageThatFailedLoadsOnRetry() {
        awardsOf(logIn(0));
        RecyclerView awards = awards();
        failNextPage(awards, "/duoyou/api/awards");
        pageThrough(awards, 17);
    }

    /** 5 + 3 + 4 + 5 tasks of games 101 to 104: 17 awards */
    private static void awardsOf(StubServer.User user) {
        for (long game = 101; game <= 104; game++) {
            GamesApi.signUp(user, game, "player", false);
            // Task ids are game × 100 + n, e.g. game 102 gets tasks 10201 to 10203, since 3 + 102
            // % 3 = 3.
            for (long task = 1; task <= 3 + game % 3; task++) {
                GamesApi.finishTask(user, game, game * 100 + task);
            }
        }
    }

    /** The award list of a new record screen, once its first page is in. */
    private static RecyclerView awards() {
        RecordFragment record = new RecordFragment();
        host(record);
        // The award list lives in a child fragment, so the code waits until exactly one is
        // attached before reaching into its view.
        waitFor(() -> record.getChildFragmentManager().getFragments().size() == 1);
        RecyclerView awards = record.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_common);
        // 15 is the first page's size here; with 17 awards, a second page must remain.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) awards.getAdapter()).getData().size() == 15);
        return awards;
    }
}
