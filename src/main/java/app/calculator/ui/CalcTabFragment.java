/*
 * Switches between two child calculator pages, a basic one and a science one, inside the
 * fl_content_calculator container, with the tv_basic and tv_science text views acting as tabs.
 * Each page is created and added on its first showing, then only hidden and shown in later child
 * fragment transactions, so one instance of each is kept for the life of this fragment. A tab's
 * selected flag marks the page on screen: clicks on an already selected tab are ignored, and each
 * switch clears both tabs before marking the new one. Views are looked up through a per-fragment
 * id cache that is emptied when the view is destroyed.
 */
package app.calculator.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.ui.base.YCBaseFragment;
import com.kc.calendar.clud.util.WTStatusBarUtil;

import java.util.HashMap;

public final class CalcTabFragment extends YCBaseFragment {
    /**
     * Null until the first showBasicTab call. After that the same instance is only shown or
     * hidden, so its state survives tab switches.
     */
    public CalculatorFragment2 basicFragment;
    public ScienceFragment scienceFragment;
    // Caches views looked up by id
    public HashMap<Integer, View> viewCache;

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_calc_tab;
    }

    @Override
    public void initView() {
        final WTStatusBarUtil util = WTStatusBarUtil.INSTANCE;
        final FragmentActivity activity = this.requireActivity();
        final LinearLayout topPadding = (LinearLayout) this.findCachedViewById(R.id.ll_basic_top);

        util.setPaddingSmart(activity, topPadding);
        this.showDefaultTab();

        TextView tabView = (TextView) this.findCachedViewById(R.id.tv_basic);
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView basicTab = (TextView) CalcTabFragment.this.findCachedViewById(R.id.tv_basic);
                // The tab on screen is the selected one, so a tap on it returns early and commits
                // no transaction.
                if (basicTab.isSelected()) {
                    return;
                }

                CalcTabFragment.this.showBasicTab();
            }
        });
        tabView = (TextView) this.findCachedViewById(R.id.tv_science);
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView scienceTab = (TextView) CalcTabFragment.this.findCachedViewById(R.id.tv_science);
                if (scienceTab.isSelected()) {
                    return;
                }

                CalcTabFragment.this.showScienceTab();
            }
        });
    }

    @Override
    public void initData() {
    }

    // Opens the tab matching the saved calculator mode
    public final void showDefaultTab() {
        if (AppConfig.getInstance().isScienceMode()) {
            this.showScienceTab();
        } else {
            this.showBasicTab();
        }

    }

    public final void showScienceTab() {
        // Hiding both pages, resetting both tabs, then adding or showing the chosen page all go
        // into one transaction, so a single commit applies the whole switch.
        final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        this.hideFragments(transaction);
        this.resetTabColors();
        // On the first call the page is created and added. Later calls show the cached instance,
        // which hideFragments hid earlier in this same transaction.
        if (this.scienceFragment == null) {
            this.scienceFragment = new ScienceFragment();
            transaction.add(R.id.fl_content_calculator, this.scienceFragment);
        } else {
            transaction.show(this.scienceFragment);
        }

        TextView scienceTab = (TextView) this.findCachedViewById(R.id.tv_science);
        // resetTabColors has just set both tabs to normal and unselected, so after this exactly
        // one tab is selected and colored as main.
        scienceTab.setTextColor(this.getResources().getColor(R.color.calc_text_main));
        scienceTab.setSelected(true);
        transaction.commit();
    }

    /**
     * Either page may not exist yet. For example, on the first showBasicTab call from
     * showDefaultTab both fields are null and nothing is hidden.
     */
    public final void hideFragments(FragmentTransaction transaction) {
        if (this.basicFragment != null) {
            transaction.hide(this.basicFragment);
        }

        if (this.scienceFragment != null) {
            transaction.hide(this.scienceFragment);
        }

    }

    public final void showBasicTab() {
        final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        this.hideFragments(transaction);
        this.resetTabColors();
        if (this.basicFragment == null) {
            this.basicFragment = new CalculatorFragment2();
            transaction.add(R.id.fl_content_calculator, this.basicFragment);
        } else {
            transaction.show(this.basicFragment);
        }

        TextView basicTab = (TextView) this.findCachedViewById(R.id.tv_basic);
        basicTab.setTextColor(this.getResources().getColor(R.color.calc_text_main));
        basicTab.setSelected(true);
        transaction.commit();
    }

    public final void resetTabColors() {
        // Called before a tab is marked, so it must reset both tabs regardless of which one was
        // selected.
        TextView basicTab = (TextView) this.findCachedViewById(R.id.tv_basic);
        TextView scienceTab = (TextView) this.findCachedViewById(R.id.tv_science);
        basicTab.setSelected(false);
        scienceTab.setSelected(false);
        basicTab.setTextColor(this.getResources().getColor(R.color.calc_tab_normal));
        scienceTab.setTextColor(this.getResources().getColor(R.color.calc_tab_normal));
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        // A cached null counts as a miss, so an id not found in the layout is searched again on
        // every call.
        View view = this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            // With no root view this returns null without caching anything. Callers that chain
            // setOnClickListener need the view to exist.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache holds views of the destroyed hierarchy. Clearing it makes the next lookup
        // search the recreated root view.
        this.clearFindViewByIdCache();
    }
}
