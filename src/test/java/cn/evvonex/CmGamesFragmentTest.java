/*
 * Checks that a tap on a game in CmGamesFragment's game view reaches the fragment, by reading what
 * it logs. A LogAdapter that accepts every priority adds each Logger message to a list, the
 * fragment is added to a bare FragmentActivity, and the test asserts on the messages before and
 * after the tap.
 */
package cn.evvonex;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.evvonex.fragment.CmGamesFragment;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CmGamesFragmentTest extends AppTest {

    @Test
    public void gameClickReachesTheFragment() {
        // The fragment's callbacks only log, so the log shows what reached them.
        List<String> log = new ArrayList<>();
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }

            @Override
            public void log(int priority, String tag, String message) {
                log.add(message);
            }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views are in the activity for the
        // lookup on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CmGamesFragment()).commitNow();
        ViewGroup games = host.findViewById(R.id.gameView);
        // The second child of the game view is the one tapped; the message checked after the tap
        // names that game.
        TextView game = (TextView) games.getChildAt(1);
        // The tap is held back until the list-ready message shows up, so the game entries are in
        // place when it happens.
        waitFor(() -> log.contains("CmGamesFragmentonGameListReady"));

        game.performClick();
        // The expected message is the fragment's tag followed directly by the game's id, dashes
        // and name.
        assertTrue(log.contains("CmGamesFragmentsudoku----数独"));
    }
}
