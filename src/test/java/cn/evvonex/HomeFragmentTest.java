/*
 * Drives the home screen's game lists and banner against the stub server, with each screen shown
 * in a plain host activity from GameScreenTest. The first test reads the home fragment's child
 * fragments by position: 0 is the recommended list and 1 is a second tag list. It pages the first
 * list by scrolling, then taps a banner image and follows the started intent into a real detail
 * activity. The second test fails one page request and has pageThrough reach every row through the
 * retry. The third shows that the user's qudaoId alone hides the banner.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.activity.DuoYouDetailActivity;
import cn.evvonex.fragment.DuoYouGameListFragment;
import cn.evvonex.fragment.HomeFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends GameScreenTest {

    @Test
    public void listsGamesByTagPageByPageAndOpensABannerGame() {
        logIn(0);
        HomeFragment home = new HomeFragment();
        FragmentActivity activity = host(home);
        // All four child fragments must be attached before get(0) and get(1) below are read, or
        // the positions would not yet point at the lists.
        waitFor(() -> home.getChildFragmentManager().getFragments().size() == 4);
        RecyclerView recommended = home.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_common);
        BaseQuickAdapter<?, ?> games = (BaseQuickAdapter<?, ?>) recommended.getAdapter();
        // The first request fills 20 rows; after the scroll below the count reaches 22, so the
        // second request for the tag adds 2.
        waitFor(() -> games.getData().size() == 20);

        // scrolling to the end asks for the next page of the tag
        recommended.scrollToPosition(games.getItemCount() - 1);
        pass(600);
        waitFor(() -> games.getData().size() == 22);
        RecyclerView puzzles = home.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_common);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) puzzles.getAdapter()).getData().size() == 9);

        Banner<?, ?> banner = home.getView().findViewById(R.id.banner);
        waitFor(() -> banner.getRealCount() == 3);
        pass(100);
        // first() takes the first ImageView found depth first, which is whichever banner page is
        // laid out first, so the check below accepts any of the three banner games rather than a
        // fixed one.
        first(banner, ImageView.class).performClick();
        Intent detail = waitForStart(activity, DuoYouDetailActivity.class);
        assertTrue(Arrays.asList(101L, 102L, 106L).contains(detail.getLongExtra("key_game_id", 0)));
        assertEquals(1, detail.getIntExtra(DuoYouDetailActivity.GAMEPLATFORM, 0));
        // the detail finds a game of the task platform (type 1) only when it reads the type the banner sent
        DuoYouDetailActivity game = Robolectric.buildActivity(DuoYouDetailActivity.class, detail).setup().get();
        TextView name = game.findViewById(R.id.tv_name);
        waitFor(() -> name.getText().length() > 0);
    }

    @Test
    public void aPageOfGamesThatFailedLoadsOnRetry() {
        logIn(0);
        DuoYouGameListFragment recommended = DuoYouGameListFragment.newInstance(DuoYouGameListFragment.RECOMMEND_TYPE);
        host(recommended);
        RecyclerView list = recommended.getView().findViewById(R.id.rv_common);
        // The next request to this path fails, so one page comes back as an error; pageThrough
        // must still bring the list to all 22 rows.
        failNextPage(list, "/api/platform/activity/queryByTag");
        pageThrough(list, 22);
    }

    @Test
    public void qudao16UsersSeeNoBanner() {
        StubServer.User user = server.newUser();
        // qudaoId is the only change from a fresh user, so the hidden banner follows from that
        // field alone.
        user.qudaoId = 16;
        logIn(user);
        HomeFragment home = new HomeFragment();
        host(home);
        assertEquals(View.GONE, home.getView().findViewById(R.id.banner).getVisibility());
    }
}
