/*
 * Robolectric tests of the newcomer-benefits list. Setup records reward claims on the server for
 * different user and IMEI pairs, fixes the device IMEI, hosts the fragment in a bare
 * FragmentActivity and waits until the adapter holds more than seven rows. The tests read rows
 * through row and text, which scroll a position into view before looking up its view holder. They
 * then click rows to download an APK, launch an installed game, open a game detail, or pull to
 * refresh and compare the new order.
 */
package cn.evvonex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.activity.DuoYouDetailActivity;
import cn.evvonex.bean.NewcomerBenefitsTypeTitleBean;
import cn.evvonex.fragment.NewcomerBenefitsFragment;
import cn.evvonex.paras.Constants;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import stubserver.NewcomerApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewcomerBenefitsFragmentTest extends AppTest {
    /**
     * Set as the device IMEI in openScreen and used for the other user's claim, so that claim
     * counts as made on this phone while this user's claim does not.
     */
    private static final String IMEI = "860000000000001";
    private StubServer.User user;
    private FragmentActivity host;
    private RecyclerView list;
    /**
     * Folder the downloaded APK is read back from, under the game's display name.
     */
    private final File downloads = new File(Constants.PATH.DOWNLOAD_APK_FOLDER);

    /**
     * The user took the first game's reward on another phone; someone else took the second on
     * this phone; the third is open.
     */
    @Before
    public void openScreen() {
        // The returned user is kept so the name row and later claims refer to the same account.
        user = logIn(0);
        // All claims are made before the fragment is added, so its first load already sees them.
        NewcomerApi.claim(user, "860000000000009", 0);
        NewcomerApi.claim(server.newUser(), IMEI, 1);
        Context app = RuntimeEnvironment.getApplication();
        // The IMEI is set before the fragment exists, so anything it reads from TelephonyManager
        // during its load returns IMEI.
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(IMEI);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when rv_common is
        // looked up next.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewcomerBenefitsFragment()).commitNow();
        list = host.findViewById(R.id.rv_common);
        // The list loads asynchronously; more than seven items guarantees position 7, the
        // user-name row the first test reads, exists.
        waitFor(() -> list.getAdapter().getItemCount() > 7);
    }

    @Test
    public void listShowsTheServersSectionsAndARowDownloadsAndInstallsItsGame() {
        // The server's rows come first.
        assertEquals("塔防联盟", text(0, R.id.tv_game_name));
        assertEquals("继续试玩以下任务还可赚更多红包", text(1, R.id.tv_title));
        assertEquals("消除大作战", text(2, R.id.tv_game_name));
        assertEquals("以下任务该手机已领过无法参与", text(3, R.id.tv_title));
        assertEquals("拼图乐园", text(4, R.id.tv_game_name));
        assertEquals(user.name, text(7, R.id.tv_name));

        // The game is not installed here, so the click starts a download; waitForInstall catches
        // the ACTION_VIEW intent that hands the finished file to the package installer.
        row(0).findViewById(R.id.tv_participate).performClick();
        Intent install = waitForInstall();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(downloads, "塔防联盟.apk");
        // The saved APK must match the server's bytes exactly, so a truncated or partial download
        // fails here.
        assertArrayEquals(server.file("com.example.tafang.apk"), read(apk));
    }

    @Test
    public void installedGameOpensInsteadOfDownloading() {
        // Registering the activity with a MAIN/LAUNCHER filter in the shadow package manager makes
        // the package resolve as installed and launchable.
        ComponentName game = new ComponentName("com.example.tafang", "com.example.tafang.MainActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(game, launcher);

        row(0).findViewById(R.id.tv_participate).performClick();
        // The next started activity must be the game itself, showing the click launched it rather
        // than downloading.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(game, next.getComponent());
    }

    @Test
    public void rewardedRowOpensItsGameDetail() {
        // Tapping the row body, not its participate button, opens the detail screen; the game id
        // comes from the server's data.
        row(2).performClick();
        Intent detail = waitForStart(host, DuoYouDetailActivity.class);
        assertEquals(103, detail.getLongExtra("key_game_id", 0));
    }

    @Test
    public void pullShowsExactlyTheServersNewRows() {
        // The third game is now claimed by this user on another phone, so the refreshed grouping
        // must differ from the first load.
        NewcomerApi.claim(user, "860000000000009", 2);
        // The first load's end of refresh runs first, as it would on a phone before the pull.
        pass(300);
        ((SmartRefreshLayout) host.findViewById(R.id.srf_content)).autoRefresh();
        // Gives the refresh's request time to complete before the adapter is inspected.
        pass(1000);
        // Row 0 was a game before the pull; a title at row 0 shows the new data replaced the old
        // list instead of being appended to it.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0) instanceof NewcomerBenefitsTypeTitleBean);
        assertEquals("继续试玩以下任务还可赚更多红包", text(0, R.id.tv_title));
        assertEquals("消除大作战", text(1, R.id.tv_game_name));
        assertEquals("塔防联盟", text(2, R.id.tv_game_name));
        assertEquals("拼图乐园", text(4, R.id.tv_game_name));
    }

    /**
     * Only rows near the visible area have view holders, so the list is scrolled first and polled
     * until layout binds the position; a position beyond the adapter's count never appears.
     */
    private View row(int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes each intent it returns, so every poll drains the queue and
     * keeps the last ACTION_VIEW one; the one-element array lets the lambda hand its result out.
     */
    private static Intent waitForInstall() {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The checked IOException is rethrown as AssertionError, so a missing APK fails the test
     * without a throws clause at the call site.
     */
    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
