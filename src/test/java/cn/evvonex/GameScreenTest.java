package cn.evvonex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.evvonex.bean.UserBean;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DownLoadHelper;
import cn.evvonex.utils.SPUtils;

import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/**
 * Shared steps of the game screens' tests: downloads, a logged-in user, a plain host for a
 * fragment, time for delayed posts, and a view found by class.
 */
public abstract class GameScreenTest extends AppTest {

    /**
     * okdownload keeps the app context its provider gets, and Robolectric starts no provider
     * itself. On a device the public Download folder lies in external storage, which the
     * FileProvider shares; Robolectric keeps the two apart.
     */
    @Before
    public void startDownloads() {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ShadowEnvironment.setExternalStorageDirectory(DownLoadHelper.getInstance().getFile().getParentFile().toPath());
    }

    /** The login lives on in GlobalInfo between tests; later tests start logged out. */
    @After
    public void logout() {
        GlobalInfo.INSTANCE.reset();
    }

    /** A new user on the server, stored as the app stores a login. */
    protected static StubServer.User login() {
        return login(server.newUser());
    }

    protected static StubServer.User login(StubServer.User user) {
        String json = CommonUtils.getGson().toJson(StubServer.ok(user));
        SPUtils.putSPString("yuelangame_userinfo", json);
        GlobalInfo.INSTANCE.setUserInfo(CommonUtils.getGson().fromJson(json, UserBean.class));
        return user;
    }

    /** Shows the fragment in a plain activity, as a screen of its own. */
    protected static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Lets the main looper run for a while, delayed posts included. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first view of the class in the tree, depth first. */
    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
