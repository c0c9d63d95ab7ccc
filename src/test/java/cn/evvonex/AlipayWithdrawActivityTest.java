/*
 * Robolectric tests of the withdrawal screen against the stub server. A logged-in user with a
 * given coin count picks an amount tile, fills the form and submits, and each test checks the
 * shown balance, the server's coin count, a dialog or a toast. Results that arrive asynchronously
 * are awaited with waitFor. The balances imply 10,000 coins per yuan, so 3,000,000 coins show as
 * 300.0元.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.activity.AlipayWithdrawActivity;
import cn.evvonex.activity.ExchangeHistoryActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MoneyApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AlipayWithdrawActivityTest extends AppTest {

    @Test
    public void withdrawalToAlipayTakesTheCoinsAndAppearsInTheHistory() {
        StubServer.User user = logIn(3_000_000);
        AlipayWithdrawActivity activity = Robolectric.buildActivity(AlipayWithdrawActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.tv_balance);
        assertEquals("300.0元", balance.getText().toString());
        choose(activity, "自定义提现金额");
        ((TextView) activity.findViewById(R.id.et_withdrawalAmount)).setText("200");
        ((TextView) activity.findViewById(R.id.et_name)).setText("张三");
        ((TextView) activity.findViewById(R.id.et_alipayAccount)).setText("zhangsan@example.com");
        ((TextView) activity.findViewById(R.id.et_emergencyCall)).setText("13800001234");
        activity.findViewById(R.id.tv_submit).performClick();
        // 300 yuan minus 200 leaves 100.0元, which is 1,000,000 coins at 10,000 per yuan.
        waitFor(() -> "100.0元".equals(balance.getText().toString()));
        assertEquals(1_000_000, user.coin, 0);

        // A fresh history screen must list this withdrawal in row 0, with method, amount and a
        // pending-approval status.
        ExchangeHistoryActivity history = Robolectric.buildActivity(ExchangeHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_common);
        // Waits until row 0 is bound and holds tv_method, because text reads that row directly.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_method) != null);
        assertEquals("支付宝", text(list, R.id.tv_method));
        assertEquals("¥200", text(list, R.id.tv_amounts));
        assertEquals("审批中", text(list, R.id.tv_status));
    }

    @Test
    public void withdrawalToWeChatWaitsForTheOfficialAccount() throws Exception {
        StubServer.User user = logIn(300_000);
        AlipayWithdrawActivity activity = Robolectric.buildActivity(AlipayWithdrawActivity.class).setup().get();
        choose(activity, "¥20");
        activity.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.thePublic) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog asks the user to follow the official account and send a message containing
        // their id; the coins stay untouched until then.
        assertEquals("关注公众号后发送：提现" + user.id, ((TextView) dialog.findViewById(R.id.thePublic)).getText().toString());
        assertEquals(300_000, user.coin, 0);

        // Once the follow is recorded on the stub server, the same submit goes through: 300,000
        // coins minus ¥20, which is 200,000 coins, leaves 100,000, shown as 10.0元.
        MoneyApi.followWxWeb(user);
        Thread.sleep(1100);
        activity.findViewById(R.id.tv_submit).performClick();
        TextView balance = activity.findViewById(R.id.tv_balance);
        waitFor(() -> "10.0元".equals(balance.getText().toString()));
        assertEquals(100_000, user.coin, 0);
    }

    @Test
    public void noAmountOrNoAlipayNameIsRefused() throws Exception {
        StubServer.User user = logIn(3_000_000);
        AlipayWithdrawActivity activity = Robolectric.buildActivity(AlipayWithdrawActivity.class).setup().get();
        activity.findViewById(R.id.tv_submit).performClick();
        // Submitting with no amount chosen only shows this toast.
        assertEquals(activity.getString(R.string.please_select_cash_withdrawal), ShadowToast.getTextOfLatestToast());

        choose(activity, "自定义提现金额");
        ((TextView) activity.findViewById(R.id.et_withdrawalAmount)).setText("200");
        ((TextView) activity.findViewById(R.id.et_alipayAccount)).setText("zhangsan@example.com");
        ((TextView) activity.findViewById(R.id.et_emergencyCall)).setText("13800001234");
        Thread.sleep(1100);
        activity.findViewById(R.id.tv_submit).performClick();
        // The name field is left empty, so the form is refused and the 3,000,000 coins stay.
        assertEquals(activity.getString(R.string.please_fill_information), ShadowToast.getTextOfLatestToast());
        assertEquals(3_000_000, user.coin, 0);
    }

    /** Taps the tile once the server has said whether the new-user tile is offered. */
    private static void choose(AlipayWithdrawActivity activity, String label) {
        RecyclerView tiles = activity.findViewById(R.id.rv_common);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) tiles.getAdapter();
        // Five items and a holder at position 4 mean the list is filled and laid out; the label's
        // index in the adapter data then picks the tile.
        waitFor(() -> adapter.getData().size() == 5 && tiles.findViewHolderForAdapterPosition(4) != null);
        // A label missing from the data gives index -1, so no holder is found and assertNotNull
        // fails.
        RecyclerView.ViewHolder tile = tiles.findViewHolderForAdapterPosition(adapter.getData().indexOf(label));
        assertNotNull(tile);
        tile.itemView.performClick();
    }

    private static String text(RecyclerView list, int id) {
        // Reads row 0 only and expects a holder to be bound there already.
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }
}
