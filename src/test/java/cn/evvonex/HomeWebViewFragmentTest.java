/*
 * Calls the home tab's page actions on the web view's JS bridge with the JSON the page would send,
 * then checks the dialogs, the started screens and the stub server's coins. openHome stores the
 * controller and the activity in fields that invoke, home and the other helpers read, so every
 * test calls openHome first. A sign-in runs in four steps: open the sign dialog, tap an entry, run
 * the started VideoSignActivity until it finishes, then read the coin dialog. Real sleeps before
 * each sign tap get past the dialog's tap throttle.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import cn.evvonex.activity.AlipayWithdrawActivity;
import cn.evvonex.activity.MainActivity;
import cn.evvonex.activity.RebindPhoneActivity;
import cn.evvonex.activity.VideoSignActivity;
import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.fragment.HomeWebViewFragment;
import cn.evvonex.js.AndroidJs;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The home tab's page actions, each called through the bridge as the page calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWebViewFragmentTest extends AppTest {
    /**
     * Set by openHome, which each test here calls first, and torn down after each test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** One home screen at a time, as in the app: the bus reaches every live one. */
    @After
    public void closeHome() {
        // Runs the lifecycle down in order, as a real activity would go down.
        controller.pause().stop().destroy();
    }

    @Test
    public void signedVideoCreditsCoinsAndStartsTheCountdown() throws Exception {
        StubServer.User user = openHome(server.newUser());
        Dialog sign = openSignDialog();
        assertEquals("+ 300-800金币", text(sign, R.id.tv_gold1));
        assertEquals("+ 50-200金币", text(sign, R.id.tv_gold2));

        watchVideo(sign, R.id.rl_sign2, "2");
        // Entry 2 credits a random amount in its range, so the test checks the bounds and then
        // reads the exact amount back from the coin dialog. A credit of 137.0 makes the expected
        // text end in "+137", because the (long) cast drops the ".0" of the double.
        assertTrue(user.coin >= 50 && user.coin <= 200);
        waitFor(() -> ("金币 +" + (long) user.coin).equals(text(ShadowDialog.getLatestDialog(), R.id.tv_extraCoin)));
        // The entry shows a seconds countdown after a watched video, and it stays disabled while
        // the countdown runs.
        waitFor(() -> text(sign, R.id.tv_click2).equals("29 s"));
        assertFalse(sign.findViewById(R.id.rl_sign2).isEnabled());

        Dialog coins = ShadowDialog.getLatestDialog();
        coins.findViewById(R.id.line_sign_success).performClick();
        assertFalse(coins.isShowing());
        assertTrue(sign.isShowing());
    }

    @Test
    public void entryAtItsLimitIsShownDone() throws Exception {
        StubServer.User user = openHome(server.newUser());
        watchVideo(openSignDialog(), R.id.rl_sign1, "1");
        // These are the coins after the one entry-1 view; reopening the dialog must not change
        // them.
        double coin = user.coin;

        Dialog again = openSignDialog();
        // Entry 1 is done after one view while entry 2 stays enabled, so each entry keeps its own
        // limit.
        assertEquals("已签到过", text(again, R.id.tv_click1));
        assertFalse(again.findViewById(R.id.rl_sign1).isEnabled());
        assertTrue(again.findViewById(R.id.rl_sign2).isEnabled());
        assertEquals(coin, user.coin, 0);
    }

    @Test
    public void videoScreenWithoutASignTypeKeepsItsDefault() {
        openHome(server.newUser());
        // The Intent carries no SIGN_TYPE extra; the test only needs the screen to run and finish
        // on its own with its default.
        VideoSignActivity activity = Robolectric.buildActivity(VideoSignActivity.class, new Intent()).setup().get();
        waitFor(activity::isFinishing);
    }

    @Test
    public void shareOpensTheInvitePage() {
        StubServer.User user = openHome(server.newUser());
        invoke("share");
        String url = waitForStart(main, BaseWebViewActivity.class).getStringExtra("url");
        // The test checks only the two ends of the URL: the page path before the v= value, and the
        // user's token and id at the end. The v= value itself is left unchecked.
        assertTrue(url.startsWith("https://static.app-host.example/apph5/tuiguang/index.html?v="));
        assertTrue(url.endsWith("&token=" + user.token + "&tokenId=" + user.id));
    }

    @Test
    public void taskOpensTheWelfarePage() {
        StubServer.User user = openHome(server.newUser());
        invoke("task");
        String url = waitForStart(main, BaseWebViewActivity.class).getStringExtra("url");
        assertTrue(url.startsWith("https://static.app-host.example/apph5/fuli/index.html?v="));
        assertTrue(url.endsWith("&token=" + user.token + "&tokenId=" + user.id));
    }

    @Test
    public void withdrawWithoutPhoneAsksToBindOne() {
        openHome(server.newUser());
        invoke("withdraw");
        // A fresh user has no phone, so withdraw shows a prompt fragment tagged "input-prompt"
        // under the home tab's child manager instead of the withdraw screen.
        DialogFragment prompt = (DialogFragment) home().getChildFragmentManager().findFragmentByTag("input-prompt");
        prompt.requireView().findViewById(R.id.tv_btn_right).performClick();
        // Building the started intent into a real activity shows that RebindPhoneActivity can
        // start from what the prompt sent.
        Robolectric.buildActivity(RebindPhoneActivity.class, waitForStart(main, RebindPhoneActivity.class)).setup();
    }

    @Test
    public void withdrawWithBoundPhoneOpensTheWithdrawScreen() {
        StubServer.User user = server.newUser();
        // With a phone on the server's user, withdraw skips the prompt and goes straight to the
        // withdraw screen.
        user.phone = "13800138000";
        openHome(user);
        invoke("withdraw");
        Robolectric.buildActivity(AlipayWithdrawActivity.class, waitForStart(main, AlipayWithdrawActivity.class)).setup();
    }

    @Test
    public void forcedBindingFallsBackToSmsBinding() {
        openHome(server.newUser());
        invoke("forceBindingPhone");
        List<Intent> binds = new ArrayList<>();
        // Bind pages are gathered over several reads of the started-activity queue, because each
        // read takes the entries it returns.
        waitFor(() -> !bindPages(binds).isEmpty());
        // Another second passes, so a second start of the bind page would show up in the count
        // below.
        pass(1000);
        assertEquals(1, bindPages(binds).size());
        // The one page started carries bindPhone=true, which marks the SMS binding route.
        assertTrue(binds.get(0).getBooleanExtra("bindPhone", false));
    }

    /** Adds the binding pages started since the last call. */
    private List<Intent> bindPages(List<Intent> binds) {
        // Drains the started-activity queue; entries of other classes are taken and dropped, so
        // later reads no longer see them.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (RebindPhoneActivity.class.getName().equals(next.getComponent().getClassName())) {
                binds.add(next);
            }
        }
        return binds;
    }

    /** Logs the user in and opens the home screen. */
    private StubServer.User openHome(StubServer.User user) {
        logIn(user);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        return user;
    }

    /**
     * Finds the home tab among main's fragments by type. It throws instead of returning null, so a
     * missing tab fails the test at the lookup.
     */
    private HomeWebViewFragment home() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeWebViewFragment) {
                return (HomeWebViewFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    private void invoke(String method) {
        ((AndroidJs) bridge(home().mWebView)).invoke("{\"method\":\"" + method + "\"}");
        // Runs the main looper's queued tasks so the action's UI work is done before the test
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sign dialog with the server's two entries; taps less than 1 s apart are dropped. */
    private Dialog openSignDialog() throws InterruptedException {
        // The sleep makes any sign tap from an earlier call in the same test more than a second
        // old.
        Thread.sleep(1000);
        // The dialog that is latest now is remembered, so the wait below accepts only a new dialog
        // that has the entry views, not this one or a coin dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        invoke("sign");
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.tv_gold1) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the entry and plays the video screen it starts until the sign-in's result has come. */
    private void watchVideo(Dialog sign, int entry, String type) {
        sign.findViewById(entry).performClick();
        Intent video = waitForStart(main, VideoSignActivity.class);
        // Callers pass rl_sign1 with type "1" and rl_sign2 with type "2"; the started intent must
        // carry the matching type.
        assertEquals(type, video.getStringExtra(VideoSignActivity.SIGN_TYPE));
        VideoSignActivity activity = Robolectric.buildActivity(VideoSignActivity.class, video).setup().get();
        waitFor(activity::isFinishing);
        // Idles the looper after the video screen finishes, so the sign-in result's dialog and
        // countdown are posted before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // Returns null when the dialog has no view with that id, so a wait on a dialog that is not
        // up yet keeps polling instead of throwing.
        return view == null ? null : view.getText().toString();
    }
}
