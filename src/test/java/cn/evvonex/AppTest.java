package cn.evvonex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.bean.UserBean;
import cn.evvonex.paras.Constants;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import stubserver.StubServer;

/**
 * Shared set-up of the tests: one stand-in server, and a wait that lets the io
 * threads post their results to the main looper.
 */
public abstract class AppTest {
    protected static StubServer server;

    /** One server for the run: ServiceFactory reads its address once, when the first test calls it. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start();
        }
    }

    /**
     * The user allows what the app asks for; as on a phone, the system starts the download
     * library's provider and the storage has room.
     */
    @Before
    public void grantPermissions() {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ShadowStatFs.registerStats(Constants.PATH.DOWNLOAD_APK_FOLDER, 1000, 1000, 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
    }

    /**
     * The test's activities stay open, so their countdowns, polls and io calls would post to the
     * next test's main looper: stop the Rx threads as a closed activity would, and start new ones.
     */
    @After
    public void stopRxThreads() {
        Schedulers.shutdown();
        Schedulers.start();
    }

    /** Waits until the activity starts one of the given class and returns that intent. */
    protected static Intent waitForStart(Activity from, Class<?> target) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The bridge object a page calls, from the X5 view's inner system WebView. */
    protected static Object bridge(WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("android");
    }

    protected static String lastUrl(WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    /** Lets the main looper run for a while, delayed posts included. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A new user with these coins on the server, logged in on the device as the app stores it. */
    protected static StubServer.User logIn(double coin) {
        StubServer.User user = server.newUser();
        user.coin = coin;
        return logIn(user);
    }

    /** Scrolls the list to its end, page after page, until it holds count items and the server has no more. */
    protected static void pageThrough(RecyclerView list, int count) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return adapter.getData().size() == count && adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End;
        });
    }

    /** Fails the list's next page once, as a dropped connection would, and taps the failed footer to retry. */
    protected static void failNextPage(RecyclerView list, String path) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> !adapter.getData().isEmpty());
        server.failNext.add(path);
        waitFor(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail;
        });
        list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView.performClick();
    }

    /** Logs the server's user in on the device the way the app stores a login. */
    protected static StubServer.User logIn(StubServer.User user) {
        String json = CommonUtils.getGson().toJson(server.userAnswer(user));
        SPUtils.putSPString("yuelangame_userinfo", json);
        GlobalInfo.INSTANCE.setUserInfo(CommonUtils.getGson().fromJson(json, UserBean.class));
        return user;
    }
}
