/*
 * Drives SplashActivity through its startup paths against the stub server. A new user ends on the
 * web login page. A stored user launched from a shortcut ends on MainActivity with the game's id
 * and url, and with the server config saved through SPUtils. A server versionCode above the reset
 * value brings up the update dialog, whose update tap either starts the package installer or, when
 * storage permission is refused, lets startup go on to the login page. resetServerVersion restores
 * the server fields after each test so one test's values do not reach the next.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.evvonex.activity.MainActivity;
import cn.evvonex.activity.SplashActivity;
import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.utils.SPUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    @Test
    public void newUserStartReachesTheWebLoginPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.img_logo_bg)).getDrawable());
        Intent next = waitForStart(splash, BaseWebViewActivity.class);
        assertEquals(4, next.getIntExtra("web_page", 0));
        // Only the prefix up to v= is compared, so any version value after it passes.
        assertTrue(next.getStringExtra("key_openurl").startsWith("https://static.example/androidLogin/login.html?v="));
    }

    @Test
    public void storedUserStartReachesMainWithTheServerConfigAndTheShortcutGame() {
        logIn(0);
        // A one-item JSON array; the test later checks that it was stored unchanged under
        // bottom_navigation_cofig.
        server.bottomNavigationConfig = "[{\"title\":\"首页\",\"webviewUrl\":\"http://127.0.0.1/a?\"}]";
        Intent shortcut = new Intent().putExtra("isShortcut", true).putExtra("name", "Game").putExtra("id", "7")
                .putExtra("url", "http://127.0.0.1/game");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get();
        Intent next = waitForStart(splash, MainActivity.class);
        assertEquals("7", next.getStringExtra("gameId"));
        assertEquals("http://127.0.0.1/game", next.getStringExtra("gameUrl"));
        assertEquals(server.bottomNavigationConfig, SPUtils.getSPString("bottom_navigation_cofig", ""));
        assertEquals("10001", SPUtils.getSPString("official_qq", ""));
    }

    @Test
    public void aNewerServerVersionAsksToUpdateAndDownloadsTheApk() {
        server.versionCode = "99";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment[] dialog = new DialogFragment[1];
        // The one-element array lets the lambda hand the found dialog out, since a lambda can only
        // capture effectively final locals.
        waitFor(() -> (dialog[0] = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("input-prompt")) != null);
        TextView update = dialog[0].requireView().findViewById(R.id.tv_btn_right);
        assertEquals("立即更新", update.getText().toString());
        TextView tip = dialog[0].requireView().findViewById(R.id.tv_extra_msg_detail);
        assertEquals(Gravity.TOP | Gravity.START, tip.getGravity());
        update.performClick();
        Intent install = waitForAction(splash, Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotNull(install.getData());
    }

    @Test
    public void refusingStorageForTheUpdateMovesOn() {
        server.versionCode = "99";
        // With the permission denied in the shadow application, the update tap is expected to end
        // in a permission request, which the test then answers by hand.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment[] dialog = new DialogFragment[1];
        waitFor(() -> (dialog[0] = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("input-prompt")) != null);
        dialog[0].requireView().findViewById(R.id.tv_btn_right).performClick();
        waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Every requested permission is answered with PERMISSION_DENIED, using the request code
        // and order Robolectric recorded, as a user refusing the system dialog would.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        waitForStart(splash, BaseWebViewActivity.class);
    }

    @After
    public void resetServerVersion() {
        server.versionCode = "54";
        server.bottomNavigationConfig = "";
    }

    /**
     * Matches by intent action rather than by target class. Each poll takes an intent off the
     * application's started-activity queue, so any intent with another action read meanwhile is
     * dropped.
     */
    private static Intent waitForAction(SplashActivity from, String action) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
            if (next != null && action.equals(next.getAction())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
