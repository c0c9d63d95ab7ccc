/*
 * Opens the FAQ screen for a new logged-in user and checks the expandable list the server's reply
 * builds: five groups, a category title only on the first row of each category, and the answer row
 * that appears when a group is expanded.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.evvonex.activity.CommonProblemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonProblemActivityTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void faqListsTheServersQuestionsUnderTheirCategories() {
        logIn(server.newUser());
        CommonProblemActivity faq = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
        ExpandableListView list = faq.findViewById(R.id.expand);
        // Both the adapter and laid-out rows are needed, since the list is filled only after the
        // server answers.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0);
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        assertEquals("金币与提现", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("Q: 金币怎么换成现金？", text(list.getChildAt(0), R.id.tv_problem));
        // Row 1 is in the same category as row 0, so its title is hidden; row 2 begins the next
        // category and shows its own.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_title).getVisibility());
        assertEquals("签到", text(list.getChildAt(2), R.id.tv_title));

        list.expandGroup(0);
        // Expanding group 0 puts its answer in list child 1 and pushes the other groups down one.
        waitFor(() -> list.getChildAt(1).findViewById(R.id.tv_content) != null);
        assertEquals("A: 10000金币约等于1元，在我的页面点提现即可提到支付宝。", text(list.getChildAt(1), R.id.tv_content));
    }
}
