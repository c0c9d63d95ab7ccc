/*
 * Drives the JavaScript bridge of BaseWebViewActivity's web page directly: each test takes the
 * AndroidJs object bound to the fragment's WebView and calls invoke with a JSON command, as the
 * page would. On the login page, one test sends an SMS code, signs in with it and opens
 * MainActivity. Another shows that a wrong code brings a toast and stores nothing. A third shows
 * that two guest logins on one ANDROID_ID store the same user. On a page opened after login, the
 * userInfo command gives back the stored user string.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import cn.evvonex.activity.MainActivity;
import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.fragment.BaseWebViewFragment;
import cn.evvonex.js.AndroidJs;
import cn.evvonex.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends AppTest {

    private static BaseWebViewFragment page(BaseWebViewActivity activity) {
        // The activity's first fragment is taken to be the web page; the cast fails if another
        // fragment comes first.
        return (BaseWebViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static BaseWebViewActivity loginPage() {
        Bundle extras = new Bundle();
        extras.putString("key_openurl", "http://127.0.0.1/androidLogin/login.html");
        extras.putBoolean("showTitleBar", false);
        // The url and the title-bar flag go in as a Bundle, and web_page is set to
        // COMMON_OPEN_URL_WEB.
        Intent intent = new Intent().putExtras(extras).putExtra("web_page", BaseWebViewActivity.COMMON_OPEN_URL_WEB);
        return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void theLoginPageSignsInWithTheSmsCodeAndOpensMain() {
        BaseWebViewActivity activity = loginPage();
        AndroidJs js = (AndroidJs) bridge(page(activity).mWebView);
        assertEquals("http://127.0.0.1/androidLogin/login.html", lastUrl(page(activity).mWebView));
        js.invoke("{\"method\":\"sendCode\",\"phone\":\"13800000001\"}");
        waitFor(() -> server.smsCodes.containsKey("13800000001"));
        // The code is read back from the server's smsCodes map, so the test need not know how the
        // server makes codes.
        js.invoke("{\"method\":\"phoneLogin\",\"phone\":\"13800000001\",\"code\":\"" + server.smsCodes.get("13800000001") + "\"}");
        waitForStart(activity, MainActivity.class);
        assertTrue(SPUtils.getSPString("yuelangame_userinfo", "").contains("\"phone\":\"13800000001\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedAndNothingIsStored() {
        BaseWebViewActivity activity = loginPage();
        AndroidJs js = (AndroidJs) bridge(page(activity).mWebView);
        js.invoke("{\"method\":\"sendCode\",\"phone\":\"13800000002\"}");
        waitFor(() -> server.smsCodes.containsKey("13800000002"));
        js.invoke("{\"method\":\"phoneLogin\",\"phone\":\"13800000002\",\"code\":\"000000\"}");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SPUtils.getSPString("yuelangame_userinfo", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aGuestLoginIsKeptForTheDevice() {
        // A fixed ANDROID_ID makes both loop rounds look like the same device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        String[] stored = new String[2];
        for (int i = 0; i < 2; i++) {
            BaseWebViewActivity activity = loginPage();
            ((AndroidJs) bridge(page(activity).mWebView)).invoke("{\"method\":\"guestLogin\"}");
            waitForStart(activity, MainActivity.class);
            stored[i] = SPUtils.getSPString("yuelangame_userinfo", "");
        }
        assertTrue(stored[0].contains("\"token\""));
        // Both rounds must have stored the same string, token included.
        assertEquals(stored[0], stored[1]);
    }

    @Test
    public void aPageReadsTheStoredUser() {
        logIn(0);
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/apph5/tuiguang/index.html");
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/apph5/tuiguang/index.html", lastUrl(page(activity).mWebView));
        AndroidJs js = (AndroidJs) bridge(page(activity).mWebView);
        // invoke returns the command's answer to the caller; for userInfo it must equal the stored
        // string exactly.
        assertEquals(SPUtils.getSPString("yuelangame_userinfo", ""), js.invoke("{\"method\":\"userInfo\"}"));
    }
}
