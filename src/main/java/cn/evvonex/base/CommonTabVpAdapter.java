/*
 * Pager adapter that serves a fixed list of fragments, with titles taken from either a
 * List<String> or a CharSequence array, one per constructor. The fragment instances in mData are
 * the ones the pager is given for each position.
 */
package cn.evvonex.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonTabVpAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> mData;
    private List<String> mPageTitles;
    private CharSequence[] mPageTitlesArray;

    public CommonTabVpAdapter(FragmentManager fm, List<BaseFragment> data, List<String> pageTitles) {
        super(fm);
        // A null fragment list becomes an empty one, so getCount returns 0 instead of throwing.
        if (data == null) {
            data = new ArrayList<>();
        }

        this.mPageTitles = pageTitles;

        mData = data;
    }

    public CommonTabVpAdapter(FragmentManager fm, List<BaseFragment> data, CharSequence[] pageTitles) {
        super(fm);
        if (data == null) {
            data = new ArrayList<>();
        }

        this.mPageTitlesArray = pageTitles;

        mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The list form wins when it is set and non-empty, and with neither source the title is an
        // empty string. Titles are indexed by position, so each source must be at least as long as
        // the fragment list.
        if (mPageTitles != null && mPageTitles.size() > 0) {
            return mPageTitles.get(position);
        }
        if (mPageTitlesArray != null && mPageTitlesArray.length > 0) {
            return mPageTitlesArray[position];
        }
        return "";
    }
}
