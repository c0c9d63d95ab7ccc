/*
 * Each test logs in a new user, opens BaseWebViewActivity on the GAME_DETAIL_WEB page through its
 * startActivity helper, and finds the GameDetailWebFragment among its fragments. invoke hands a
 * JSON command to the AndroidJs object registered as "android", as page script would, then idles
 * the main looper; lastScript reads the last script the fragment evaluated into the page. The
 * activity controller is kept in a field so closePage can take the activity through pause, stop
 * and destroy after each test.
 */
package cn.evvonex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.fragment.GameDetailWebFragment;
import cn.evvonex.js.AndroidJs;
import cn.evvonex.paras.Constants;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The game detail page (page 1): its bridge calls download the game from the stand-in server and
 * report progress and install state to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailWebFragmentTest extends AppTest {
    private ActivityController<BaseWebViewActivity> controller;
    private GameDetailWebFragment page;

    @Before
    public void logInUser() {
        logIn(server.newUser());
    }

    @After
    public void closePage() {
        // open must have run in the test, or controller is still null here.
        controller.pause().stop().destroy();
    }

    @Test
    public void downloadBringsTheGameWithProgressAndLiftsTheBackBan() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("key_localstorage", 0);
        open(extras);
        // Before any download, back leaves the activity open.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());

        // The command gives the download url on the test server, the name for the saved file and
        // the package name.
        invoke("{\"method\":\"downloadApp\",\"url\":\"" + server.url() + "/download/app.apk\",\"gameName\":\"game\",\"packageName\":\"com.example.game\"}");
        Application app = RuntimeEnvironment.getApplication();
        // The install shows up as an activity start with the apk MIME type; other starts are
        // passed over until it appears.
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
        // By the time the install starts, the last progress reported to the page is 100.
        assertEquals("javascript:downloadProgress(100)", lastScript());
        // The apk is saved in DOWNLOAD_APK_FOLDER as the gameName plus .apk.
        assertArrayEquals(server.file("app.apk"), Files.readAllBytes(new File(Constants.PATH.DOWNLOAD_APK_FOLDER, "game.apk").toPath()));

        controller.get().onBackPressed();
        // Once the download has finished, back finishes the activity.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void returnToTheScreenReportsTheInstallState() {
        open(new Bundle());
        invoke("{\"method\":\"getInstallStatus\",\"packageName\":\"com.example.game\"}");
        // Nothing is installed yet, so the page is told false.
        assertEquals("javascript:getInstallStatus(false)", lastScript());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        // No new command is sent: going through stop, restart and resume alone makes the fragment
        // report again, now true, for the package the page asked about.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:getInstallStatus(true)", lastScript());
    }

    private void open(Bundle extras) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BaseWebViewActivity.startActivity(from, BaseWebViewActivity.class, extras, BaseWebViewActivity.GAME_DETAIL_WEB);
        // The intent startActivity built is taken from the starting activity's queue and used to
        // build the web view activity.
        controller = Robolectric.buildActivity(BaseWebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // If several fragments match, the last one wins; if none does, page stays null.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GameDetailWebFragment) {
                page = (GameDetailWebFragment) fragment;
            }
        }
    }

    private void invoke(String json) {
        ((AndroidJs) bridge(page.mWebView)).invoke(json);
        // Idling runs what the bridge call posts to the main thread, so lastScript sees the reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastScript() {
        // The script is read from the system WebView inside the X5 view, whose shadow records each
        // evaluated script.
        return shadowOf((android.webkit.WebView) page.mWebView.getView()).getLastEvaluatedJavascript();
    }
}
