/*
 * Puts MineFragment in a plain AppCompatActivity for a stub user and checks its coins, rows, daily
 * check-in, contact rows and its rebuild after recreation. openMine waits until the seven-day
 * check-in calendar has both its data and seven laid-out cells, because the check-in tap and the
 * calendar checks read them. click reads each tap's started screen from the host's queue. Two
 * tests open two pages for one user, so the once-a-day rule is shown from the server's side as
 * well as the page's.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.activity.CommonProblemActivity;
import cn.evvonex.activity.ExchangeHistoryActivity;
import cn.evvonex.activity.FeedbackActivity;
import cn.evvonex.activity.SettingActivity;
import cn.evvonex.activity.TaskRecordActivity;
import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.fragment.MineFragment;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.DateTimeUtil;
import cn.evvonex.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AppTest {

    /** The my page in a plain host activity, once its check-in calendar has loaded. */
    private static AppCompatActivity openMine() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        RecyclerView calendar = host.findViewById(R.id.rv_common);
        // Both counts are needed: the adapter can hold seven items before the RecyclerView has
        // laid out seven child views, and later checks read getChildAt(0).
        waitFor(() -> calendar.getAdapter().getItemCount() == 7 && calendar.getChildCount() == 7);
        return host;
    }

    private static String text(AppCompatActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private static Intent click(AppCompatActivity host, int id) {
        host.findViewById(id).performClick();
        // Returns the next Intent from the host's queue, or null if the tap started nothing; each
        // call takes one entry, so each assert reads its own row's start.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void myPageShowsTheServersCoinsAndOpensEachRowsScreen() {
        StubServer.User user = logIn(server.newUser());
        // The coins are set on the server after login; the page must fetch them, show "25000" and
        // store them in GlobalInfo's user bean.
        user.coin = 25000;
        AppCompatActivity host = openMine();
        waitFor(() -> text(host, R.id.tv_totalGold).equals("25000"));
        assertEquals(25000, GlobalInfo.INSTANCE.getUserBean().getData().getCoin(), 0);
        assertEquals(user.name, text(host, R.id.tv_name));
        // A user without managerQudaoId set sees no statistics row; in the VIP test, a value of 7
        // makes the row visible.
        assertEquals(View.GONE, host.findViewById(R.id.si_statistics).getVisibility());

        assertEquals(ExchangeHistoryActivity.class.getName(), click(host, R.id.dt_my_withdraw).getComponent().getClassName());
        assertEquals(TaskRecordActivity.class.getName(), click(host, R.id.dt_task_record).getComponent().getClassName());
        assertEquals(CommonProblemActivity.class.getName(), click(host, R.id.si_common_problem).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), click(host, R.id.si_feedback).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(host, R.id.layout_left).getComponent().getClassName());
    }

    @Test
    public void checkInIsRecordedOncePerDayAndShowsItsCoins() {
        StubServer.User user = logIn(server.newUser());
        AppCompatActivity host = openMine();
        host.findViewById(R.id.tv_clickToCheckIn).performClick();
        // A first check-in by a fresh user credits 1388 coins, so the server's count and the
        // header must both read 1388.
        waitFor(() -> user.coin == 1388 && text(host, R.id.tv_totalGold).equals("1388"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("金币 +1388", ((TextView) dialog.findViewById(R.id.tv_baseCoin)).getText().toString());
        // The button is disabled right after the check-in, without reopening the page.
        assertFalse(host.findViewById(R.id.tv_clickToCheckIn).isEnabled());

        // Opened again the same day, the page shows today as signed and offers no check-in.
        AppCompatActivity again = openMine();
        assertEquals("今日已签到，明天再来吧~", text(again, R.id.tv_clickToCheckIn));
        assertFalse(again.findViewById(R.id.tv_clickToCheckIn).isEnabled());
        RecyclerView calendar = again.findViewById(R.id.rv_common);
        // For this user's first check-in, the calendar's first cell shows the signed label.
        assertEquals("已签", ((TextView) calendar.getChildAt(0).findViewById(R.id.tv_sign)).getText().toString());
    }

    @Test
    public void secondCheckInOnTheSameDayIsRefused() {
        StubServer.User user = logIn(server.newUser());
        AppCompatActivity first = openMine();
        // Both pages are open before either checks in, so the second still offers the button; its
        // tap reaches the server and is refused.
        AppCompatActivity second = openMine();
        first.findViewById(R.id.tv_clickToCheckIn).performClick();
        waitFor(() -> user.coin == 1388);
        second.findViewById(R.id.tv_clickToCheckIn).performClick();
        waitFor(() -> "今日已签到，明天再来吧~".equals(ShadowToast.getTextOfLatestToast()));
        // The refused tap adds nothing, so the coins stay at 1388.
        assertEquals(1388, user.coin, 0);
    }

    @Test
    public void checkInOutsideTheCalendarsRoundAsksToCheckThePhonesDate() {
        logIn(server.newUser());
        AppCompatActivity host = openMine();
        RecyclerView calendar = host.findViewById(R.id.rv_common);
        ((BaseQuickAdapter<String, ?>) calendar.getAdapter()).setNewData(DateTimeUtil.signRange(LocalDate.now().minusDays(14).toString()));
        host.findViewById(R.id.tv_clickToCheckIn).performClick();
        assertEquals("请检查手机日期是否正确！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedActivityGetsThePageOnceInItsOwnViews() {
        logIn(server.newUser());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        // as on a rotation: the fragment is retained, its view made again
        AppCompatActivity rotated = controller.recreate().get();
        View page = rotated.getSupportFragmentManager().getFragments().get(0).requireView();
        // The recreated fragment's view must use the new activity as its context, not the
        // destroyed one.
        assertSame(rotated, page.getContext());
        // The header container holds one header after recreation, not a second one added on top of
        // the first.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.fl_headContainer)).getChildCount());
    }

    @Test
    public void contactRowsCopyTheOfficialQqAndWechat() {
        logIn(server.newUser());
        // The contact rows copy what is stored in preferences, here "10001" and "kefu_wx".
        SPUtils.putSPString("official_qq", "10001");
        SPUtils.putSPString("official_wx", "kefu_wx");
        AppCompatActivity host = openMine();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        host.findViewById(R.id.si_common_qq).performClick();
        // Each tap replaces the primary clip, so the second read sees only the second value.
        assertEquals("10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        host.findViewById(R.id.si_common_wx).performClick();
        assertEquals("kefu_wx", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void vipAgentAndPrivacyRowsOpenTheirPages() {
        StubServer.User user = server.newUser();
        // Setting managerQudaoId (7 here) makes the statistics row visible and lets it open the
        // proxy page with the user's token and id.
        user.managerQudaoId = 7;
        logIn(user);
        AppCompatActivity host = openMine();
        assertTrue(click(host, R.id.dt_vipCentre).getStringExtra("url").contains("/vip/my.html?v="));
        assertEquals(View.VISIBLE, host.findViewById(R.id.si_statistics).getVisibility());
        Intent agent = click(host, R.id.si_statistics);
        assertEquals(BaseWebViewActivity.class.getName(), agent.getComponent().getClassName());
        assertTrue(agent.getStringExtra("url").contains("/proxy/index.html?v="));
        assertTrue(agent.getStringExtra("url").endsWith("&token=" + user.token + "&tokenId=" + user.id));
        // The privacy URL carries no token; it ends at privacy.html.
        assertTrue(click(host, R.id.si_common_userAgreement).getStringExtra("url").endsWith("/privacy/privacy.html"));
    }
}
