/*
 * Opens TaskProgressActivity for the first game the API search returns for a stored user, then
 * checks its name view and that a second tab appears. It then taps the start-task view and checks
 * that an apk install intent is started. Finally it checks that the file saved under
 * DownLoadHelper's folder holds exactly the bytes of the server's apk.
 */
package cn.evvonex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.evvonex.activity.TaskProgressActivity;
import cn.evvonex.bean.GameListBean;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.utils.DownLoadHelper;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskProgressActivityTest extends GameScreenTest {

    @Test
    public void showsTheGamesTasksAndDownloadsItsApk() throws Exception {
        StubServer.User user = logIn(0);
        // blockingFirst waits for the first item of the RxJava stream, so the game is fetched
        // before the activity is built; get(0) fails if the search finds nothing.
        GameListBean.Data game = ServiceFactory.getApiService().search(user.token, user.id, "三国").blockingFirst().getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskProgressActivity.class).putExtra("key_gamelistbean_data", game);
        TaskProgressActivity activity = Robolectric.buildActivity(TaskProgressActivity.class, intent).setup().get();
        assertEquals("三国霸业", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tl_common);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("冲榜任务", String.valueOf(tabs.getTabAt(1).getText()));

        activity.findViewById(R.id.tv_startTask).performClick();
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The saved file is named after the game, while the server serves the same bytes under
        // another name.
        byte[] apk = Files.readAllBytes(new File(DownLoadHelper.getInstance().getFile(), "三国霸业.apk").toPath());
        assertArrayEquals(server.file("com.example.bayein.apk"), apk);
    }
}
