package stubserver;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.evvonex.AppTest;
import cn.evvonex.activity.MainActivity;
import cn.evvonex.activity.SplashActivity;
import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.fragment.BaseWebViewFragment;
import cn.evvonex.js.AndroidJs;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app under Robolectric from its launcher activity against
 * the stand-in server, signs in on the web login page with the server's SMS code, and prints what
 * each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTest {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        Intent loginIntent = waitForStart(splash, BaseWebViewActivity.class);
        BaseWebViewActivity login = Robolectric.buildActivity(BaseWebViewActivity.class, loginIntent).setup().get();
        print(login);
        BaseWebViewFragment page = (BaseWebViewFragment) login.getSupportFragmentManager().getFragments().get(0);
        AndroidJs js = (AndroidJs) bridge(page.mWebView);
        String phone = "13800138000";
        System.out.println("page calls sendCode(" + phone + ")");
        js.invoke("{\"method\":\"sendCode\",\"phone\":\"" + phone + "\"}");
        waitFor(() -> server.smsCodes.containsKey(phone));
        System.out.println("page calls phoneLogin(" + phone + ", " + server.smsCodes.get(phone) + ")");
        js.invoke("{\"method\":\"phoneLogin\",\"phone\":\"" + phone + "\",\"code\":\"" + server.smsCodes.get(phone) + "\"}");
        Intent mainIntent = waitForStart(login, MainActivity.class);
        print(Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get());
    }

    private static void print(FragmentActivity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof WebView) {
            line += " loads " + lastUrl((WebView) view);
            System.out.println(indent + line);
            return;
        }
        System.out.println(indent + line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
