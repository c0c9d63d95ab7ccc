/*
 * Fills a user's withdrawal history through the app's own API service and opens the history screen
 * on it. One test pages through all 25 entries; the other fails one page load, retries it from the
 * footer and then pages through, and both must end with exactly 25 items and the list in its end
 * state.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.activity.ExchangeHistoryActivity;
import cn.evvonex.network.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeHistoryActivityTest extends AppTest {

    @Test
    public void historyPagesThroughTheWithdrawals() {
        RecyclerView list = openHistory();
        // pageThrough requires exactly 25 items at the end, so a page loaded twice or skipped
        // fails it.
        pageThrough(list, 25);
        // Position 24 is the last and oldest withdrawal, the only one sent with type 10.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(24);
        assertEquals("微信", ((TextView) first.itemView.findViewById(R.id.tv_method)).getText().toString());
    }

    @Test
    public void aRetriedPageIsTheOneThatFailed() {
        RecyclerView list = openHistory();
        failNextPage(list, "/api/withdraw/record");
        // If the retry loaded a different page than the one that failed, the count would not come
        // out at 25.
        pageThrough(list, 25);
    }

    /** A user with 25 withdrawals, the oldest to WeChat, on the history screen. */
    private static RecyclerView openHistory() {
        // 25 withdrawals of 10 000 coins each add up to 250 000, exactly the coins the user starts
        // with.
        StubServer.User user = logIn(25 * 10_000);
        for (int i = 0; i < 25; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("token", user.token);
            map.put("tokenId", user.id);
            map.put("coin", 10_000);
            map.put("type", i == 0 ? 10 : 20);
            // blockingFirst waits for each reply, so all 25 records exist in this order, the
            // type-10 one first, before the screen loads.
            ServiceFactory.getApiService().alipayWithdraw(map).blockingFirst();
        }
        ExchangeHistoryActivity activity = Robolectric.buildActivity(ExchangeHistoryActivity.class).setup().get();
        return activity.findViewById(R.id.rv_common);
    }
}
