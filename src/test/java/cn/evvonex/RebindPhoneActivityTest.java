/*
 * Robolectric tests of rebinding a phone number by SMS code. requestCode enters the number, taps
 * the get-code button and reads the code the server recorded for it; the tests then submit that
 * code, a different one or none. Success is checked both on the server's user and on GlobalInfo's
 * cached user bean.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.evvonex.activity.RebindPhoneActivity;
import cn.evvonex.paras.GlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RebindPhoneActivityTest extends AppTest {
    /**
     * An eleven-digit number the screen accepts; the seven-digit "1380000" in the third test is
     * rejected.
     */
    private static final String PHONE = "13800001234";

    @Test
    public void smsCodeBindsThePhone() {
        StubServer.User user = logIn(0);
        RebindPhoneActivity activity = Robolectric.buildActivity(RebindPhoneActivity.class).setup().get();
        String code = requestCode(activity);
        ((TextView) activity.findViewById(R.id.ed_captcha)).setText(code);
        activity.findViewById(R.id.tv_submit).performClick();
        // The activity finishes only after the bind succeeds, so isFinishing marks the end of the
        // request.
        waitFor(activity::isFinishing);
        assertEquals(PHONE, user.phone);
        // The app's cached user bean must carry the new number too, not only the server.
        assertEquals(PHONE, GlobalInfo.INSTANCE.getUserBean().getData().getPhone());
    }

    @Test
    public void wrongCodeIsRefused() {
        StubServer.User user = logIn(0);
        RebindPhoneActivity activity = Robolectric.buildActivity(RebindPhoneActivity.class).setup().get();
        String code = requestCode(activity);
        ((TextView) activity.findViewById(R.id.ed_captcha)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.tv_submit).performClick();
        // The refusal comes from the server, so its toast is awaited, and the user's phone stays
        // empty.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", user.phone);
    }

    @Test
    public void invalidPhoneOrEmptyCodeIsRefused() throws Exception {
        logIn(0);
        RebindPhoneActivity activity = Robolectric.buildActivity(RebindPhoneActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.ed_phone)).setText("1380000");
        activity.findViewById(R.id.tv_getCaptcha).performClick();
        assertEquals(activity.getString(R.string.input_valid_phone_number), ShadowToast.getTextOfLatestToast());
        // The button stays enabled after the rejected number, so no code request was started.
        assertTrue(activity.findViewById(R.id.tv_getCaptcha).isEnabled());

        ((TextView) activity.findViewById(R.id.ed_phone)).setText(PHONE);
        activity.findViewById(R.id.tv_submit).performClick();
        // With no code entered, submit is refused with input_captcha and the screen stays open.
        assertEquals(activity.getString(R.string.input_captcha), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** Enters the phone, asks for a code and returns the code the server sent to it. */
    private static String requestCode(RebindPhoneActivity activity) {
        // Removing the old entry makes the wait below end only on a code sent for this request,
        // not one left from an earlier test.
        server.smsCodes.remove(PHONE);
        ((TextView) activity.findViewById(R.id.ed_phone)).setText(PHONE);
        activity.findViewById(R.id.tv_getCaptcha).performClick();
        waitFor(() -> server.smsCodes.containsKey(PHONE));
        return server.smsCodes.get(PHONE);
    }
}
