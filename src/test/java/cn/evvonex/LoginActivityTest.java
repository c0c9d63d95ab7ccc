/*
 * Drives the login screen's phone and SMS-code form against the stub server. openPhoneForm taps
 * the method switch and fills the phone field. The tests then ask for a code, read it from the
 * server's smsCodes map, tick the agreement box and tap login. A good login starts MainActivity
 * and saves the user info and the official_qq value in shared preferences. Bad input leaves the
 * screen open with a toast.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import cn.evvonex.activity.LoginActivity;
import cn.evvonex.activity.MainActivity;
import cn.evvonex.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {
    private static final String PHONE = "13800138000";

    private static LoginActivity openPhoneForm(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The method switch is tapped before the phone field is filled; every test here relies on
        // that order.
        login.findViewById(R.id.tv_method_switch).performClick();
        ((TextView) login.findViewById(R.id.et_username)).setText(phone);
        return login;
    }

    @Test
    public void phoneAndSmsCodeLoginLandsOnMain() {
        LoginActivity login = openPhoneForm(PHONE);
        login.findViewById(R.id.tv_code).performClick();
        // Waiting on the server's map both proves the code request went out and gives the code to
        // type.
        waitFor(() -> server.smsCodes.containsKey(PHONE));
        // After a code is sent, the code button is disabled.
        assertFalse(login.findViewById(R.id.tv_code).isEnabled());
        ((TextView) login.findViewById(R.id.et_password)).setText(server.smsCodes.get(PHONE));
        ((CheckBox) login.findViewById(R.id.cb_userAgreement)).setChecked(true);
        login.findViewById(R.id.btn_phone_login).performClick();
        waitForStart(login, MainActivity.class);
        // The stored user info is JSON, so finding the "phone" pair shows the logged-in user's
        // phone was saved.
        assertTrue(SPUtils.getSPString("yuelangame_userinfo", "").contains("\"phone\":\"" + PHONE + "\""));
        // The official_qq value is read from preferences after login, where the expected "10001"
        // has been saved.
        assertEquals("10001", SPUtils.getSPString("official_qq", ""));
    }

    @Test
    public void aFailedVersionRequestStillOpensMain() {
        LoginActivity login = openPhoneForm(PHONE);
        login.findViewById(R.id.tv_code).performClick();
        waitFor(() -> server.smsCodes.containsKey(PHONE));
        ((TextView) login.findViewById(R.id.et_password)).setText(server.smsCodes.get(PHONE));
        ((CheckBox) login.findViewById(R.id.cb_userAgreement)).setChecked(true);
        // The config request fails once; login must still start MainActivity and finish itself.
        server.failNext.add("/m/client/conf");
        login.findViewById(R.id.btn_phone_login).performClick();
        waitForStart(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void invalidPhoneGetsNoCode() {
        // "1380013" has seven digits against the eleven of PHONE, so asking for a code gives the
        // invalid-number toast and leaves the button enabled.
        LoginActivity login = openPhoneForm("1380013");
        login.findViewById(R.id.tv_code).performClick();
        assertEquals(login.getString(R.string.input_valid_phone_number), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.tv_code).isEnabled());
    }

    @Test
    public void loginNeedsTheAgreementAndACode() throws Exception {
        LoginActivity login = openPhoneForm(PHONE);
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        // The agreement is checked before the code: with a code typed but the box unticked, the
        // agreement toast comes first.
        login.findViewById(R.id.btn_phone_login).performClick();
        assertEquals("请勾选用户协议与隐私政策", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_userAgreement)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_password)).setText(" ");
        Thread.sleep(600); // the button takes one tap per 500 ms
        login.findViewById(R.id.btn_phone_login).performClick();
        assertEquals(login.getString(R.string.input_pwd), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
