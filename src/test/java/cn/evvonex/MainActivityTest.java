/*
 * Opens MainActivity for a logged-in stub user and checks the bottom tabs and their web pages, the
 * device and risk-session reports, the phone-state permission poll, shortcut launches, and logout
 * from a page. Tab fragments are found by the tag main_tab_<index>, and each tab web view's last
 * URL shows which page and token it carries. The permission test swaps RxJava's computation
 * scheduler for a TestScheduler so a minute of polling passes at once. It puts the handler back in
 * finally so later tests get real time again.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.evvonex.activity.MainActivity;
import cn.evvonex.activity.SmallActivity1;
import cn.evvonex.activity.SmallActivity2;
import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.fragment.ConfigWebViewFragment;
import cn.evvonex.fragment.EarnWebViewFragment;
import cn.evvonex.fragment.HomeWebViewFragment;
import cn.evvonex.js.AndroidJs;
import cn.evvonex.utils.SPUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void fourTabsOpenTheirPagesWithTheUsersToken() {
        StubServer.User user = logIn(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab buttons sit in the tab bar's second child view, whose child count is the number
        // of tabs.
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(1);
        assertEquals(4, tabRow.getChildCount());
        HomeWebViewFragment home = (HomeWebViewFragment) tab(main, 0);
        assertTrue(lastUrl(home.mWebView).startsWith("https://static.app.example/apph5/home/index.html?v="));
        // The home URL ends in the user's token and id, for example "&token=abc&tokenId=42".
        assertTrue(lastUrl(home.mWebView).endsWith("&token=" + user.token + "&tokenId=" + user.id));

        tabRow.getChildAt(1).performClick();
        waitFor(() -> tab(main, 1) != null);
        EarnWebViewFragment earn = (EarnWebViewFragment) tab(main, 1);
        assertTrue(lastUrl(earn.mWebView).contains("/apph5/zhuanqian/index.html"));
        // Switching to tab 1 hides the home fragment instead of removing it, so its page stays
        // loaded.
        assertTrue(home.isHidden());
    }

    @Test
    public void theServersTabConfigGivesConfigPages() {
        logIn(0);
        // A saved bottom_navigation_cofig with two entries replaces the default four tabs. The
        // second entry's fabidRefresh true reaches its fragment as the webRefresh argument.
        SPUtils.putSPString("bottom_navigation_cofig", "[{\"title\":\"首页\",\"webviewUrl\":\"http://127.0.0.1/a?\"},"
                + "{\"title\":\"\",\"webviewUrl\":\"http://127.0.0.1/b?\",\"fabidRefresh\":true}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(1);
        assertEquals(2, tabRow.getChildCount());
        tabRow.getChildAt(1).performClick();
        waitFor(() -> tab(main, 1) != null);
        ConfigWebViewFragment page = (ConfigWebViewFragment) tab(main, 1);
        // "v=" is appended right after the configured URL's trailing "?".
        assertTrue(lastUrl(page.mWebView).startsWith("http://127.0.0.1/b?v="));
        assertTrue(page.getArguments().getBoolean("webRefresh"));
    }

    @Test
    public void theDeviceAndItsRiskSessionAreReported() {
        StubServer.User user = logIn(0);
        Robolectric.buildActivity(MainActivity.class).setup();
        String id = String.valueOf(user.id);
        // Both reports are looked up by the user's tokenId, and the wait holds until each list has
        // one for this user.
        waitFor(() -> last(server.deviceReports, id) != null && last(server.riskSessions, id) != null);
        Map<String, String> report = last(server.deviceReports, id);
        assertEquals(user.token, report.get("token"));
        assertEquals("1024", report.get("installParam"));
        assertTrue(!report.get("androidMobileModel").isEmpty());
        assertTrue(!last(server.riskSessions, id).get("session").isEmpty());
    }

    @Test
    public void aRefusedPhoneStateIsNotAskedForOnEachPoll() throws Exception {
        logIn(0);
        // Denying READ_PHONE_STATE on the application shadow makes MainActivity ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            // A refusal for every requested permission, in the order of the request.
            int[] refused = new int[asked.requestedPermissions.length];
            Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
            // Moves the TestScheduler a minute ahead, firing any polls due in that span; the sleep
            // and the looper idle then let their work reach the main thread.
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // assertSame checks that the last request is still the refused one, so no poll after
            // the refusal asked again.
            assertSame(asked, shadowOf(main).getLastRequestedPermission());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void aShortcutOpensItsGameInASlot() {
        logIn(0);
        // Game 7 here, and game 8 in newIntent below: a second shortcut game opens in
        // SmallActivity2 while the first has taken SmallActivity1.
        Intent shortcut = new Intent().putExtra("isShortcut", true).putExtra("gameName", "Game")
                .putExtra("gameId", "7").putExtra("gameUrl", "http://127.0.0.1/game");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shortcut).setup();
        MainActivity main = controller.get();
        Intent slot = waitForStart(main, SmallActivity1.class);
        assertEquals("http://127.0.0.1/game", slot.getStringExtra("gameUrl"));
        SmallActivity1 game = Robolectric.buildActivity(SmallActivity1.class, slot).setup().get();
        Fragment page = game.getSupportFragmentManager().getFragments().get(0);
        // The slot's first fragment loads the shortcut's game URL unchanged.
        assertEquals("http://127.0.0.1/game", lastUrl(((cn.evvonex.fragment.BaseWebViewFragment) page).mWebView));

        // newIntent delivers a second shortcut to the running activity, as a repeat launch would.
        controller.newIntent(new Intent(shortcut).putExtra("gameId", "8"));
        assertEquals("8", waitForStart(main, SmallActivity2.class).getStringExtra("gameId"));
    }

    @Test
    public void aPagesLogoutSignsOutToTheLoginPage() {
        logIn(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AndroidJs) bridge(((HomeWebViewFragment) tab(main, 0)).mWebView)).logout();
        Intent login = waitForStart(main, BaseWebViewActivity.class);
        assertTrue(login.getStringExtra("key_openurl").contains("/androidLogin/login.html?v="));
        // Logout empties the saved user info and finishes MainActivity after starting the login
        // page.
        assertEquals("", SPUtils.getSPString("yuelangame_userinfo", ""));
        assertTrue(main.isFinishing());
    }

    private static Map<String, String> last(List<Map<String, String>> calls, String tokenId) {
        // Holds the list's lock while it scans from the newest entry back, so it returns the
        // latest call for that tokenId, or null if there is none.
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (tokenId.equals(calls.get(i).get("tokenId"))) {
                    return calls.get(i);
                }
            }
        }
        return null;
    }

    private static Fragment tab(MainActivity main, int index) {
        // Tab i is added under the tag "main_tab_i", so tab 0 is the home tab.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
    }
}
