package com.kc.calendar.clud.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/** Scrolls the 24-hour chart sideways; the chart is redrawn as it scrolls. */
class IndexHorizontalScrollView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    private var chart: Today24HourView? = null

    fun setToday24HourView(chart: Today24HourView) {
        this.chart = chart
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The chart is redrawn on every scroll step. Nothing happens until setToday24HourView has
        // been called.
        chart?.invalidate()
    }
}
