/*
 * Robolectric tests that log a fresh user in, host an EarnHighFragment and drive its all-games
 * tab: the row list, the withdrawal marquee, the shortcut tiles and the withdrawal button. Every
 * test reaches the tab through allGames, which waits until the tab's child fragments exist and its
 * list adapter holds data, so later view lookups find loaded rows. Screens that get started are
 * read from the hosting activity with waitForStart, which drains its started-activity queue until
 * an intent for the wanted class turns up.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.activity.DuoYouDetailActivity;
import cn.evvonex.activity.DuoYouParticipationRecordActivity;
import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.bean.GameListBean;
import cn.evvonex.fragment.AllGamesFragment;
import cn.evvonex.fragment.EarnHighFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xj.marqueeview.MarqueeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GamesApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AllGamesFragmentTest extends GameScreenTest {

    /** The earn-high screen with its all-games tab loaded. */
    private static Fragment allGames(EarnHighFragment earnHigh) {
        // The earn-high fragment has two child fragments once its tabs are set up; index 0 is
        // taken as the all-games tab, and the next line checks its class.
        waitFor(() -> earnHigh.getChildFragmentManager().getFragments().size() == 2);
        Fragment allGames = earnHigh.getChildFragmentManager().getFragments().get(0);
        assertEquals(AllGamesFragment.class, allGames.getClass());
        RecyclerView list = allGames.getView().findViewById(R.id.rv_common);
        // The rows arrive asynchronously, so this polls the main looper until the first page
        // lands; without it the assertions would read an empty adapter.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        return allGames;
    }

    @Test
    public void showsAllGamesTheLatestWithdrawalsAndShortcuts() {
        logIn(0);
        EarnHighFragment earnHigh = new EarnHighFragment();
        FragmentActivity activity = host(earnHigh);
        Fragment allGames = allGames(earnHigh);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) allGames.getView().findViewById(R.id.rv_common)).getAdapter();
        // 25 games, the title, 6 withdrawals
        assertEquals(32, rows.getData().size());
        assertEquals("星际农场", ((GameListBean.Data) rows.getData().get(0)).getName());
        // Games fill positions 0 to 24, so position 25 is the title row and the six withdrawals
        // take positions 26 to 31.
        assertEquals("最新提现", rows.getData().get(25));

        MarqueeView marquee = allGames.getView().findViewById(R.id.marqueeView);
        // The marquee builds its item views from a delayed post; 600 ms of looper time lets that
        // post run, so all six withdrawal views exist.
        pass(600);
        assertEquals(6, marquee.getChildCount());
        // Another 3000 ms lets the marquee move on, after which its second child is expected to be
        // showing.
        pass(3000);
        assertEquals(View.VISIBLE, marquee.getChildAt(1).getVisibility());
        View newcomer = allGames.getView().findViewById(R.id.dt_newcomer_task);
        assertEquals(View.VISIBLE, newcomer.getVisibility());

        allGames.getView().findViewById(R.id.dt_participation_record).performClick();
        // waitForStart consumes the activity's started intents, so the detail start checked below
        // can't be confused with this one.
        waitForStart(activity, DuoYouParticipationRecordActivity.class);
        RecyclerView list = allGames.getView().findViewById(R.id.rv_common);
        // The first game sits at adapter position 0, but its row is the list's second child view,
        // so child 1 is read and clicked.
        TextView firstGame = list.getChildAt(1).findViewById(R.id.tv_name);
        assertEquals("星际农场", firstGame.getText().toString());
        list.getChildAt(1).performClick();
        // 101 is the id the server gives the first game, passed as a long extra.
        assertEquals(101, waitForStart(activity, DuoYouDetailActivity.class).getLongExtra("key_game_id", 0));
    }

    @Test
    public void pageShortcutsSendTheLoginOverHttps() {
        logIn(0);
        EarnHighFragment earnHigh = new EarnHighFragment();
        FragmentActivity activity = host(earnHigh);
        Fragment allGames = allGames(earnHigh);
        // Each tile starts the web view screen, and each started intent's url must begin with
        // https.
        for (int tile : new int[]{R.id.dt_newcomer_task, R.id.dt_vipCentre, R.id.dt_invite_friends}) {
            allGames.getView().findViewById(tile).performClick();
            assertTrue(waitForStart(activity, BaseWebViewActivity.class).getStringExtra("url").startsWith("https://"));
        }
    }

    @Test
    public void newcomerShortcutGoesOnceAGameTaskIsDone() {
        StubServer.User user = logIn(0);
        // Game 103 signed up and its task 10301 finished before the screen opens; the test then
        // polls until the newcomer tile is GONE.
        GamesApi.signUp(user, 103, "newbie", false);
        GamesApi.finishTask(user, 103, 10301);
        EarnHighFragment earnHigh = new EarnHighFragment();
        host(earnHigh);
        Fragment allGames = allGames(earnHigh);
        View newcomer = allGames.getView().findViewById(R.id.dt_newcomer_task);
        waitFor(() -> newcomer.getVisibility() == View.GONE);
    }

    @Test
    public void withdrawingWithoutAPhoneAsksToBindOne() {
        logIn(0);
        EarnHighFragment earnHigh = new EarnHighFragment();
        host(earnHigh);
        Fragment allGames = allGames(earnHigh);
        // The user comes straight from newUser, and the tap is expected to open the dialog tagged
        // input-prompt in the tab's own child fragment manager, with the title checked below.
        allGames.getView().findViewById(R.id.tv_withdrawal).performClick();
        waitFor(() -> allGames.getChildFragmentManager().findFragmentByTag("input-prompt") != null);
        Fragment dialog = allGames.getChildFragmentManager().findFragmentByTag("input-prompt");
        assertEquals("请先绑定手机号", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
    }
}
