/*
 * Sets up three games on the server for one user, then checks the participation record screen and
 * the detail start from one of its rows. Game 101 has two finished tasks, 110 is signed up with
 * the flag true and 104 has none; the list is expected to show two rows with names and cumulative
 * earnings, and tapping the first row starts the detail screen with its game id, platform and
 * activity id.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.activity.DuoYouDetailActivity;
import cn.evvonex.activity.DuoYouParticipationRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.GamesApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DuoYouParticipationRecordActivityTest extends GameScreenTest {

    @Test
    public void listsTheGamesPlayedThroughThisAppAndOpensOne() {
        StubServer.User user = logIn(0);
        GamesApi.signUp(user, 101, "farmer", false);
        GamesApi.finishTask(user, 101, 10101);
        GamesApi.finishTask(user, 101, 10102);
        GamesApi.signUp(user, 110, "fisher", true);
        GamesApi.signUp(user, 104, "hero", false);
        DuoYouParticipationRecordActivity activity = Robolectric.buildActivity(DuoYouParticipationRecordActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_common);
        // Three games are signed up but two rows are expected; 101 and 104 appear, so game 110,
        // signed up with the flag true, is the one left out.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("星际农场", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The expected text comes from the same string resource with 1.8, the earnings for game
        // 101's two finished tasks, and goes through Html.fromHtml so markup doesn't affect the
        // comparison.
        assertEquals(Html.fromHtml(activity.getString(R.string.earn_cumulatively, 1.8)).toString(),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_earn_cumulatively)).getText().toString());
        assertEquals("仙侠问道", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent detail = waitForStart(activity, DuoYouDetailActivity.class);
        assertEquals(101, detail.getLongExtra("key_game_id", 0));
        // Platform 1 and activity 5101 differ from the 0 and 5104 used in the detail test, so
        // these values come from the row's own game.
        assertEquals(1, detail.getIntExtra(DuoYouDetailActivity.GAMEPLATFORM, 0));
        assertEquals(5101, detail.getIntExtra("key_activityid_id", 0));
    }
}
