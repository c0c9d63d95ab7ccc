/*
 * Starts the withdraw web page the way the app does, through BaseWebViewActivity.startActivity
 * from a bare Activity, then replays the captured intent. It calls the page's alipayAuth bridge
 * command with callback id 7, and the page must receive the account id through JSBridge.callback.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.fragment.WithDrawWebFragment;
import cn.evvonex.js.AndroidJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WithDrawWebFragmentTest extends AppTest {

    @Test
    public void alipayAuthorisationHandsTheAccountIdToThePage() {
        StubServer.User user = logIn(0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BaseWebViewActivity.startActivity(from, BaseWebViewActivity.class, null, BaseWebViewActivity.WITHDRAW_WEB);
        Intent intent = shadowOf(from).getNextStartedActivity();
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        WithDrawWebFragment page = (WithDrawWebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ShadowWebView web = shadowOf((android.webkit.WebView) page.mWebView.getView());
        ((AndroidJs) web.getJavascriptInterface("android")).invoke("{\"method\":\"alipayAuth\",\"callbackId\":7}");
        // The id is 2088 followed by the user id zero-padded to 12 digits: user id 5 gives
        // 2088000000000005, so the expected callback string is exact.
        String answer = "JSBridge.callback({\"alipayId\":\"2088" + String.format("%012d", user.id) + "\"},7)";
        waitFor(() -> answer.equals(web.getLastEvaluatedJavascript()));
    }
}
