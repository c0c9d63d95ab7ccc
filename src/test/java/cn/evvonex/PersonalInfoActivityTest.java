/*
 * Robolectric tests of profile editing. The main test changes the nickname through
 * ChangeNicknameActivity's result, picks gender and profession from list dialogs and the birthday
 * from a date picker, submits, then checks the server's user record and the name a new
 * MineFragment shows. The other two tests check that a blank nickname and a submit with unfilled
 * fields are refused.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.activity.ChangeNicknameActivity;
import cn.evvonex.activity.PersonalInfoActivity;
import cn.evvonex.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest extends AppTest {

    /** Taps the row of the list dialog that the last tap opened. */
    private static void choose(int position) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rl_common);
        // Dialog rows lay out asynchronously, so it waits for position + 1 children; getChildAt
        // counts only laid-out rows, not adapter positions.
        waitFor(() -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
    }

    @Test
    public void changesReachTheServerAndShowOnTheMyPage() {
        StubServer.User user = logIn(server.newUser());
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TextView name = info.findViewById(R.id.tv_name);
        // The name arrives from a server fetch; waiting for it makes sure the screen's data is
        // loaded before editing.
        waitFor(() -> name.getText().toString().equals(user.name));

        info.findViewById(R.id.rl_nickname).performClick();
        // Robolectric only records the started intent, so it is replayed into a real
        // ChangeNicknameActivity built by hand.
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        ChangeNicknameActivity nickname = Robolectric.buildActivity(ChangeNicknameActivity.class, request).setup().get();
        ((EditText) nickname.findViewById(R.id.newNickName_edt)).setText(" 小满 ");
        nickname.findViewById(R.id.confirm_update_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
        // receiveResult delivers the nickname screen's result to the waiting activity, which is
        // what updates tv_name.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
        assertEquals("小满", name.getText().toString());

        info.findViewById(R.id.rl_gender).performClick();
        // Index 1 of the gender and profession dialogs produces sex 1 and job "教师" on the server.
        choose(1);
        info.findViewById(R.id.rl_profession).performClick();
        choose(1);
        info.findViewById(R.id.rl_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 is June and the server stores "1995-06-15".
        picker.updateDate(1995, 5, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the date callback has updated the screen before submit is
        // tapped.
        shadowOf(getMainLooper()).idle();
        info.findViewById(R.id.tv_submit).performClick();
        // The submit is asynchronous; once the name matches, the other fields sent with it are
        // checked.
        waitFor(() -> "小满".equals(user.name));
        assertEquals(1, user.sex);
        assertEquals("1995-06-15", user.birth);
        assertEquals("教师", user.job);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A fresh MineFragment shows the new name, so the change reached state shared beyond the
        // edit screen.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        assertEquals("小满", ((TextView) host.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void blankNicknameIsRefused() {
        logIn(server.newUser());
        ChangeNicknameActivity nickname = Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get();
        ((EditText) nickname.findViewById(R.id.newNickName_edt)).setText("  ");
        nickname.findViewById(R.id.confirm_update_btn).performClick();
        assertEquals(nickname.getString(R.string.enter_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());
    }

    @Test
    public void submitWithAFieldLeftBlankIsRefused() throws Exception {
        StubServer.User user = logIn(server.newUser());
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        waitFor(() -> ((TextView) info.findViewById(R.id.tv_name)).getText().toString().equals(user.name));
        info.findViewById(R.id.tv_submit).performClick();
        assertEquals(info.getString(R.string.please_fill_information), ShadowToast.getTextOfLatestToast());
        // The sleep gives any request that should not have been sent time to reach the server
        // before the job is checked to be still blank.
        Thread.sleep(200);
        assertEquals("", user.job);
    }
}
