/*
 * Checks the invite screen for a user who has invited twelve others on the stub server. It covers
 * the header figures, both tab lists paged to all twelve rows, link copying and the share sheet.
 * The list and loaded helpers first wait for a tab fragment to attach, then poll its list. Share
 * taps go through a throttled button, so shareGrid sleeps before each tap. The last test registers
 * an activity with Robolectric's package manager, which turns the share tap from a "not installed"
 * toast into a sent Intent.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.activity.InviteFriendsActivity;
import cn.evvonex.fragment.InviteFriendsIncomeListFragment;
import cn.evvonex.fragment.InviteFriendsListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest extends AppTest {

    private static String text(InviteFriendsActivity invite, int id) {
        return ((TextView) invite.findViewById(id)).getText().toString();
    }

    /** The tab's list, once the tab is there. */
    private static RecyclerView list(InviteFriendsActivity invite, Class<? extends Fragment> tab) {
        // Tab fragments can attach after setup returns, so the lookup waits until one of the class
        // is present; findFirst().get() below then always finds it.
        waitFor(() -> invite.getSupportFragmentManager().getFragments().stream().anyMatch(tab::isInstance));
        Fragment fragment = invite.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get();
        return fragment.getView().findViewById(R.id.rv_common);
    }

    /** The tab's list once it holds all rows, scrolling down so that it asks for the next pages. */
    private static BaseQuickAdapter<?, ?> loaded(InviteFriendsActivity invite, Class<? extends Fragment> tab, int rows) {
        RecyclerView list = list(invite, tab);
        waitFor(() -> {
            // Scrolling inside the polled condition moves to the new last row each time rows
            // arrive, and reaching the end is what asks for the following page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows;
        });
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** A logged-in user who has invited 12 new users. */
    private static StubServer.User inviterOfTwelve() {
        StubServer.User user = logIn(server.newUser());
        for (int i = 0; i < 12; i++) {
            // The stub server records each new user as invited by this one, so the header counts
            // 12.
            MineApi.invite(user, server.newUser());
        }
        return user;
    }

    @Test
    public void showsTheShareTextAndBothListsPageByPage() {
        StubServer.User user = inviterOfTwelve();
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        waitFor(() -> text(invite, R.id.tv_numberOfPeople).equals("12"));
        // The income is read back as a decimal, so 12 shows as "12.0".
        assertEquals("12.0", text(invite, R.id.tv_income));
        // The notice, trimmed of outer whitespace, must hold exactly two lines.
        assertEquals(2, text(invite, R.id.tv_notice).trim().split("\n").length);

        assertEquals(12, loaded(invite, InviteFriendsIncomeListFragment.class, 12).getData().size());
        assertEquals(12, loaded(invite, InviteFriendsListFragment.class, 12).getData().size());

        invite.findViewById(R.id.tv_copyLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(() -> clipboard.hasPrimaryClip());
        // The copied text ends with the invite path and the user's id, for example
        // "/invite?from=42" for id 42.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/invite?from=" + user.id));
    }

    @Test
    public void aPageOfEitherListThatFailedLoadsOnRetry() {
        inviterOfTwelve();
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        RecyclerView income = list(invite, InviteFriendsIncomeListFragment.class);
        // Each list gets one failed request on its own path, and each must still reach all 12 rows
        // through the retry.
        failNextPage(income, "/api/user/tuiguang/reward");
        pageThrough(income, 12);
        RecyclerView friends = list(invite, InviteFriendsListFragment.class);
        failNextPage(friends, "/api/user/tuiguang/userList");
        pageThrough(friends, 12);
    }

    /** Taps share and returns the dialog's grid once it shows its cells; taps closer than 500 ms are dropped. */
    private static RecyclerView shareGrid(InviteFriendsActivity invite) throws InterruptedException {
        Thread.sleep(600);
        invite.findViewById(R.id.tv_forward).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        RecyclerView grid = share.findViewById(R.id.share_recycler);
        // Waiting for both cells to be laid out makes sure getChildAt(0) and getChildAt(1) below
        // are not null.
        waitFor(() -> grid.getChildCount() == 2);
        return grid;
    }

    @Test
    public void shareSendsTheInviteTextToWechatOrSaysWechatIsMissing() throws Exception {
        StubServer.User user = logIn(server.newUser());
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        RecyclerView grid = shareGrid(invite);
        assertEquals("朋友圈", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_share)).getText().toString());
        assertEquals("微信好友", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_share)).getText().toString());
        grid.getChildAt(1).performClick();
        // With no installed app taking the share, the second cell gives the toast and starts
        // nothing.
        waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));

        ComponentName friends = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        // Registers an activity in the package manager with an ACTION_SEND text/plain filter, so
        // the same tap now resolves to it.
        shadowOf(invite.getPackageManager()).addActivityIfNotPresent(friends);
        shadowOf(invite.getPackageManager()).addIntentFilterForActivity(friends, text);
        // The link is copied and the clip awaited before the grid is opened again for the send.
        invite.findViewById(R.id.tv_copyLink).performClick();
        waitFor(() -> ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        shareGrid(invite).getChildAt(1).performClick();
        // The earlier tap ended in a toast and started nothing, so the next started entry is
        // expected to be the share intent.
        Intent sent = shadowOf(invite).getNextStartedActivity();
        assertEquals(friends, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/invite?from=" + user.id));
    }
}
