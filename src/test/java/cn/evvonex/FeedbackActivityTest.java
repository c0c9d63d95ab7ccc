/*
 * Sends text from the feedback screen and checks what the server recorded for the user. Spaces
 * around the text are trimmed before sending and the box is cleared afterwards, while input of
 * only spaces brings up the empty-content toast and sends nothing.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import cn.evvonex.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.MineApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends AppTest {

    @Test
    public void feedbackReachesTheServer() {
        StubServer.User user = logIn(server.newUser());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = feedback.findViewById(R.id.edt_feedback_msg);
        text.setText("  提现到账太慢  ");
        feedback.findViewById(R.id.layout_right).performClick();
        // Waiting on both the server record and the cleared field makes the assertion run after
        // the whole round trip.
        waitFor(() -> MineApi.feedback.containsKey(user) && text.getText().length() == 0);
        assertEquals(Collections.singletonList("提现到账太慢"), MineApi.feedback.get(user));
    }

    @Test
    public void blankFeedbackIsRefusedAndNotSent() throws Exception {
        StubServer.User user = logIn(server.newUser());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.edt_feedback_msg)).setText("   ");
        feedback.findViewById(R.id.layout_right).performClick();
        // The toast is checked right after the click with no looper wait, so the refusal happens
        // synchronously.
        assertEquals(feedback.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        // The pause gives any request time to reach the server before checking that none did.
        Thread.sleep(200);
        assertNull(MineApi.feedback.get(user));
    }
}
