/*
 * Feeds a fixed list of ready-made fragments to a pager: the page count is the list size and page
 * i is the list's i-th fragment.
 */
package app.calculator.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    /**
     * 传入一个Fragment的list
     */
    public FragmentListPagerAdapter(Context mContext, FragmentManager fm, List<Fragment> fragmentList){
        super(fm);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(fragmentList, "fragments");

        // The list is kept as given, not copied; getItem indexes it directly, so an index outside
        // 0 to size-1 throws.
        fragments = fragmentList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
