/*
 * Checks logging out from the settings screen. A stored user opens SettingActivity and taps the
 * logout view. The test then checks the next started activity's target and extras, the stored user
 * string, the global user and that the screen is finishing.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.evvonex.activity.SettingActivity;
import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTest {

    @Test
    public void logOutClearsTheSessionAndOpensTheLoginPage() {
        logIn(server.newUser());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_logout).performClick();
        // getNextStartedActivity takes the intent the activity passed to startActivity; if nothing
        // was started it is null, and the next line then fails with a NullPointerException.
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("web_page", 0));
        assertTrue(next.getStringExtra("key_openurl").contains("/androidLogin/login.html?v="));
        assertEquals("", SPUtils.getSPString("yuelangame_userinfo", ""));
        assertNull(GlobalInfo.INSTANCE.getUserBean());
        assertTrue(setting.isFinishing());
    }
}
