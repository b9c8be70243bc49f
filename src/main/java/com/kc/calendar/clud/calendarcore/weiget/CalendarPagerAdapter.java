/*
 * Supplies month pages to a ViewPager, one MonthView for each position up to pageCount.
 * instantiateItem maps a position to a year and month counted from the start date in attrsBean,
 * and destroyItem detaches the page and keeps it for reuse. pageViews lets callers reach the pages
 * currently alive.
 */
package com.kc.calendar.clud.calendarcore.weiget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;

import calendarlib.ui.calendar.widget.core.bean.AttrsBean;
import calendarlib.ui.calendar.widget.core.listener.Selection;
import calendarlib.ui.calendar.widget.core.utils.CalendarUtils;
import calendarlib.ui.calendar.widget.core.utils.SolarUtil;

public class CalendarPagerAdapter extends PagerAdapter {
    public int pageCount;
    public int selectedPosition;
    public Selection selection;
    public AttrsBean attrsBean;
    /**
     * Pages detached by destroyItem wait here and are taken first-in, first-out by
     * instantiateItem, so few MonthView objects are ever created.
     */
    public LinkedList<MonthView> recycledViews = new LinkedList<>();
    /**
     * Holds only live pages, keyed by pager position: a page is put here on instantiate and
     * removed on destroy.
     */
    public SparseArray<MonthView> pageViews = new SparseArray<>();

    public CalendarPagerAdapter(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MonthView monthView = (MonthView) object;
        container.removeView(monthView);
        recycledViews.addLast(monthView);
        pageViews.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MonthView monthView;
        // Reuse a page removed earlier when one is available
        if (!recycledViews.isEmpty()) {
            monthView = recycledViews.removeFirst();
        } else {
            monthView = new MonthView(container.getContext());
        }
        // attrsBean must be set before the first page is created, because its start year and month
        // anchor the position-to-month mapping.
        int[] yearAndMonth = CalendarUtils.positionToDate(position, attrsBean.getStartDate()[0], attrsBean.getStartDate()[1]);
        monthView.setAttrsBean(attrsBean);
        // The selection is copied into each page as it is created, so calling setSelection alone
        // does not change pages already shown.
        monthView.setSelection(selectedPosition, selection);
        monthView.setDateList(CalendarUtils.getMonthDate(yearAndMonth[0], yearAndMonth[1], attrsBean.getFirstDayOfWeek()), SolarUtil.getMonthDays(yearAndMonth[0], yearAndMonth[1]));
        pageViews.put(position,monthView);
        container.addView(monthView);
        return monthView;
    }

    public void setSelection(int selectedPosition, Selection selection) {
        this.selectedPosition = selectedPosition;
        this.selection = selection;
    }

    public SparseArray<MonthView> getPageViews() {
        return pageViews;
    }

    public void setAttrsBean(AttrsBean attrsBean) {
        this.attrsBean = attrsBean;
    }
}
