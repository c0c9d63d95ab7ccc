// Stand-in for MagicIndicator: the mark under the titles, moved from one title view to the next as the
// pager scrolls (offset 0 to 1).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageScrolled(View fromTitle, View toTitle, float offset);
}
