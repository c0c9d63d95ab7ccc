/*
 * Fills a stored user's reward log on the stub server with 25 entries, opens TaskRecordActivity
 * and pages its RecyclerView through them. This is done once normally and once with the next page
 * request failing first. The first test also checks the item at position 24, the oldest reward,
 * whose amount of 1000 shows as ¥0.1, so the list runs newest first.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.activity.TaskRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.MoneyApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskRecordActivityTest extends AppTest {

    @Test
    public void rewardsPageThroughTheServersLog() {
        RecyclerView list = openRecords();
        pageThrough(list, 25);
        RecyclerView.ViewHolder oldest = list.findViewHolderForAdapterPosition(24);
        assertEquals("任务0", ((TextView) oldest.itemView.findViewById(R.id.tv_task_introduction)).getText().toString());
        assertEquals("¥0.1", ((TextView) oldest.itemView.findViewById(R.id.reward)).getText().toString());
    }

    @Test
    public void aRetriedPageIsTheOneThatFailed() {
        RecyclerView list = openRecords();
        failNextPage(list, "/api/user/reward/log");
        pageThrough(list, 25);
    }

    /** A user with 25 rewards in the server's log, on the records screen. */
    private static RecyclerView openRecords() {
        StubServer.User user = logIn(0);
        // Rewards are logged in order from 任务0 to 任务24, which is why 任务0 is expected at the last
        // position.
        for (int i = 0; i < 25; i++) {
            MoneyApi.reward(user, "任务" + i, 1000);
        }
        TaskRecordActivity activity = Robolectric.buildActivity(TaskRecordActivity.class).setup().get();
        return activity.findViewById(R.id.rv_common);
    }
}
