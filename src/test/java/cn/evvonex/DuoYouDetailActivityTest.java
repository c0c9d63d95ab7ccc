/*
 * Robolectric tests of the game detail screen for game 104 and of its reward-tab fragments.
 * openGame starts the detail activity with the extras a list row sends, and tab finds the task
 * list of the n-th RewardCategoryFragment among the activity's fragments. Screen tests first set
 * up the user's sign-up and finished tasks on the server, then poll for the views the replies
 * fill: name, tabs, account rows, task list and the change-channel bar. Two tests host a single
 * tab fragment with data parsed from JSON, covering an empty task group and rules that have no
 * list.
 */
package cn.evvonex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.activity.DuoYouDetailActivity;
import cn.evvonex.bean.DuoYouGameAccountInfo;
import cn.evvonex.bean.DuoYouRulesBean;
import cn.evvonex.bean.GameDetailInfoBean;
import cn.evvonex.fragment.DuoYouRewardCategoryFragment;
import cn.evvonex.fragment.RewardCategoryFragment;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DownLoadHelper;
import cn.evvonex.utils.RxBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.GamesApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
// a phone's height: on Robolectric's default 470dp the detail's header leaves its reward tabs no room
@Config(qualifiers = "h800dp")
public class DuoYouDetailActivityTest extends GameScreenTest {

    /** Opens game 104 (own platform, activity 5104) as a list row does. */
    static DuoYouDetailActivity openGame() {
        // The game id goes in as a long and the activity id as an int, the same types the
        // participation-record test reads back from a row's intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuoYouDetailActivity.class)
                .putExtra(DuoYouDetailActivity.GAMEPLATFORM, 0).putExtra("key_activityid_id", 5104).putExtra("key_game_id", 104L);
        return Robolectric.buildActivity(DuoYouDetailActivity.class, intent).setup().get();
    }

    /** The task list of the detail's reward tab. */
    static RecyclerView tab(DuoYouDetailActivity detail, int index) {
        // found counts only RewardCategoryFragment instances, so index picks the n-th reward tab
        // in fragment-manager order; with fewer tabs the result is null, and callers poll until it
        // isn't.
        int found = 0;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            // found++ compares before it increments, so index 0 matches the first reward tab.
            if (fragment instanceof RewardCategoryFragment && found++ == index) {
                return fragment.getView().findViewById(R.id.rv_missionRewards);
            }
        }
        return null;
    }

    @Test
    public void showsTasksAndAccountAndDownloadsTheApk() throws Exception {
        StubServer.User user = logIn(0);
        GamesApi.signUp(user, 104, "侠客007", false);
        GamesApi.finishTask(user, 104, 10401);
        DuoYouDetailActivity detail = openGame();
        TextView name = detail.findViewById(R.id.tv_name);
        // contentEquals compares with the CharSequence from getText without building a String.
        waitFor(() -> "仙侠问道".contentEquals(name.getText()));
        TabLayout tabs = detail.findViewById(R.id.tl_common);
        assertEquals("冲榜任务", String.valueOf(tabs.getTabAt(1).getText()));
        LinearLayout account = detail.findViewById(R.id.ll_gameAccountInfo);
        // Three child rows in the account block mean the account reply has been drawn.
        waitFor(() -> account.getChildCount() == 3);
        assertEquals("游戏账号：侠客007", ((TextView) account.getChildAt(0)).getText().toString());
        waitFor(() -> tab(detail, 0) != null && tab(detail, 0).getChildCount() > 1);
        // Task 10401 was finished before the screen opened, so the first row carries the done
        // notice and the second, unfinished row an empty one.
        assertEquals("已完成", ((TextView) tab(detail, 0).getChildAt(0).findViewById(R.id.tv_notice)).getText().toString());
        assertEquals("", ((TextView) tab(detail, 0).getChildAt(1).findViewById(R.id.tv_notice)).getText().toString());

        detail.findViewById(R.id.tv_startTask).performClick();
        Intent[] install = new Intent[1];
        // The install start is read from the application's queue, not the detail activity's.
        waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("安装", ((TextView) detail.findViewById(R.id.tv_download)).getText().toString());
        // The download is saved under the game's name plus .apk in DownLoadHelper's folder and
        // must match the server's file byte for byte.
        byte[] apk = Files.readAllBytes(new File(DownLoadHelper.getInstance().getFile(), "仙侠问道.apk").toPath());
        assertArrayEquals(server.file("com.example.wendao.apk"), apk);
    }

    @Test
    public void movesAnAccountOfAnotherChannelToThisOne() {
        StubServer.User user = logIn(0);
        // Signed up with the flag true, the account is in another channel, so the change-channel
        // bar is expected to show.
        GamesApi.signUp(user, 104, "侠客008", true);
        DuoYouDetailActivity detail = openGame();
        View change = detail.findViewById(R.id.ll_selfgame_changeChannel);
        waitFor(() -> change.getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.tv_selfgame_changeChannel).performClick();
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("input-prompt") != null);
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("input-prompt");
        // The right-hand dialog button confirms the move; afterwards the account block fills, a
        // toast reports success and the bar hides.
        dialog.requireView().findViewById(R.id.tv_btn_right).performClick();
        LinearLayout account = detail.findViewById(R.id.ll_gameAccountInfo);
        waitFor(() -> account.getVisibility() == View.VISIBLE && account.getChildCount() == 3);
        assertEquals("更换试玩渠道成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, change.getVisibility());
    }

    @Test
    public void aTaskGroupWithoutEntriesShowsAnEmptyList() {
        // A task group whose taskList is empty, parsed with the app's own Gson as a server reply
        // would be.
        GameDetailInfoBean.Task empty = CommonUtils.getGson().fromJson("{\"name\":\"冲榜任务\",\"taskList\":[]}", GameDetailInfoBean.Task.class);
        RewardCategoryFragment tab = RewardCategoryFragment.newInstance(empty);
        host(tab);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) tab.getView().findViewById(R.id.rv_missionRewards)).getAdapter()).getData().size());
    }

    @Test
    public void platformRulesWithoutAListTakeTheAccountsAwards() {
        // The rules carry only a name, so any list field they have stays unset.
        DuoYouRulesBean rules = CommonUtils.getGson().fromJson("{\"name\":\"普通任务\"}", DuoYouRulesBean.class);
        DuoYouRewardCategoryFragment tab = DuoYouRewardCategoryFragment.newInstance(rules);
        host(tab);
        // what the event handler throws goes to Rx's error handler, which would end the app
        List<Throwable> crashes = new ArrayList<>();
        // Collecting into a list turns an error in the event handler into an assertion failure on
        // the next lines instead of a crash.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Posted as sticky, the account info stays on the bus, which is why the finally block
        // removes it and resets the error handler for later tests.
        RxBus.getInstance().postSticky(CommonUtils.getGson().fromJson("{\"data\":{\"my_awards\":{\"7\":\"1\"}}}", DuoYouGameAccountInfo.class));
        try {
            // 100 ms of looper time lets the tab handle the event before the checks.
            pass(100);
            assertEquals(new ArrayList<Throwable>(), crashes);
            assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) tab.getView().findViewById(R.id.rv_missionRewards)).getAdapter()).getData().size());
        } finally {
            RxBus.getInstance().removeStickyEvent(DuoYouGameAccountInfo.class);
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void withoutAnAccountTheGameShowsUnregistered() {
        logIn(0);
        DuoYouDetailActivity detail = openGame();
        View unregistered = detail.findViewById(R.id.ll_unregistered);
        // With no sign-up on the server the unregistered block is expected to show and the
        // change-channel bar to stay hidden.
        waitFor(() -> unregistered.getVisibility() == View.VISIBLE);
        assertEquals("尚未注册登录", ((TextView) detail.findViewById(R.id.tv_unregistered)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_selfgame_changeChannel).getVisibility());
    }
}
