package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import cn.evvonex.activity.SplashActivity;
import cn.evvonex.base.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    @Test
    public void newUserStartReachesTheWebLoginPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_logo_bg).getVisibility());
        Intent next = waitForStart(splash, BaseWebViewActivity.class);
        assertEquals(4, next.getIntExtra("web_page", 0));
        assertNotNull(next.getStringExtra("key_openurl"));
    }
}
