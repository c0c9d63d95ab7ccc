/*
 * Runs ShortVideoFragment inside a bare FragmentActivity, with Robolectric's media player told
 * about each video file the stub server holds. It checks two things: the first page hides its
 * thumbnail and plays a VideoView in its player container, and a drag from the last page makes the
 * adapter's count double. The page helper finds a page's ViewHolder through the tags of the
 * pager's children.
 */
package cn.evvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import cn.evvonex.adapter.ShortVideoAdapter;
import cn.evvonex.fragment.ShortVideoFragment;
import cn.evvonex.widget.VerticalViewPager;

import com.dueeeke.videoplayer.player.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoFragmentTest extends AppTest {

    @Test
    public void playsTheFirstVideoAndAsksForMoreAtTheLastPage() {
        // The player can open each video the server holds.
        for (int i = 0; server.file("video" + i + ".mp4") != null; i++) {
            // Robolectric's ShadowMediaPlayer can only prepare data sources registered this way,
            // and MediaInfo(1000, 0) gives each a 1000 ms duration and no preparation delay. The
            // loop stops at the first index whose file the server lacks.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/download/video" + i + ".mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShortVideoFragment()).commitNow();
        VerticalViewPager pager = host.findViewById(R.id.vvp);
        waitFor(() -> page(pager, 0) != null && page(pager, 0).mThumb.getVisibility() == View.GONE);
        ViewGroup container = page(pager, 0).mPlayerContainer;
        assertEquals(VideoView.class, container.getChildAt(0).getClass());
        assertTrue(((VideoView<?>) container.getChildAt(0)).isPlaying());

        int count = pager.getAdapter().getCount();
        // A drag that starts on the last page.
        pager.setCurrentItem(count - 1, false);
        pager.beginFakeDrag();
        pager.endFakeDrag();
        // With count 5, the wait ends only once the adapter reports 10.
        waitFor(() -> pager.getAdapter().getCount() == 2 * count);
    }

    private static ShortVideoAdapter.ViewHolder page(VerticalViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ShortVideoAdapter.ViewHolder holder = (ShortVideoAdapter.ViewHolder) pager.getChildAt(i).getTag();
            // Gives null when no child carries that position yet, for instance before the pager
            // has laid out page 0, which is why the first wait checks for null before reading the
            // thumbnail.
            if (holder.mPosition == position) {
                return holder;
            }
        }
        return null;
    }
}
