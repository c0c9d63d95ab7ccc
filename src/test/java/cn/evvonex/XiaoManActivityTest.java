/*
 * Opens XiaoManActivity with two ad ids in its intent and checks that it stays open and that both
 * banner containers start with no children.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;

import cn.evvonex.activity.XiaoManActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XiaoManActivityTest extends AppTest {

    @Test
    public void opensWithItsTwoAdIdsAndEmptyBannerContainers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoManActivity.class)
                .putExtra("rewardId", "reward-1").putExtra("fullId", "full-1");
        XiaoManActivity xiaoMan = Robolectric.buildActivity(XiaoManActivity.class, intent).setup().get();
        // isFinishing being false means the activity did not close itself during setup with these
        // extras.
        assertFalse(xiaoMan.isFinishing());
        assertEquals(0, ((ViewGroup) xiaoMan.findViewById(R.id.bannerMiddle)).getChildCount());
        assertEquals(0, ((ViewGroup) xiaoMan.findViewById(R.id.bannerBottom)).getChildCount());
    }
}
