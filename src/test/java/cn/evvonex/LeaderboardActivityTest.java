/*
 * Signs two players up for game 104 and has each finish task 10499 in turn. A logged-in user then
 * opens the game's detail screen, selects the second reward tab and taps its leaderboard link. The
 * board must list the players in the order they finished. The list has three children for two
 * players, so player rows start at child 1, which carries rank "1".
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.activity.DuoYouDetailActivity;
import cn.evvonex.activity.LeaderboardActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.GamesApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
// a phone's height: on Robolectric's default 470dp the detail's header leaves its reward tabs no room
@Config(qualifiers = "h800dp")
public class LeaderboardActivityTest extends GameScreenTest {

    @Test
    public void aRushTaskListsItsPlayersInTheOrderTheyFinished() {
        // Players finish in array order, so the first name must rank first.
        for (String name : new String[]{"快手阿飞", "慢半拍"}) {
            StubServer.User player = server.newUser();
            GamesApi.signUp(player, 104, name, false);
            GamesApi.finishTask(player, 104, 10499);
        }
        logIn(0);
        DuoYouDetailActivity detail = DuoYouDetailActivityTest.openGame();
        // The second tab's list must hold exactly one row before the tab is selected and that
        // row's leaderboard button is tapped.
        waitFor(() -> DuoYouDetailActivityTest.tab(detail, 1) != null && DuoYouDetailActivityTest.tab(detail, 1).getChildCount() == 1);
        ((TabLayout) detail.findViewById(R.id.tl_common)).getTabAt(1).select();
        DuoYouDetailActivityTest.tab(detail, 1).getChildAt(0).findViewById(R.id.tv_leaderboard).performClick();

        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class, waitForStart(detail, LeaderboardActivity.class)).setup().get();
        RecyclerView rows = board.findViewById(R.id.rv_common);
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("1", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_ranking)).getText().toString());
        assertEquals("快手阿飞", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_gameAccount)).getText().toString());
        assertEquals("慢半拍", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_gameAccount)).getText().toString());
    }
}
