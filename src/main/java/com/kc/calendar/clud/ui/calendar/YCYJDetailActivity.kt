/*
 * Lists the days in a date range whose almanac yi list (type 1) or ji list (any other type)
 * contains a given item, optionally keeping only weekends. initView reads the type and content
 * extras, sets a range from now to 90 days later, then calls initTime and search. Every later
 * change to the range or to the weekend switch calls that same pair. initTime writes the solar and
 * lunar range labels and refreshes the year/month/day fields that the two picker dialogs open on.
 * search walks the range day by day and replaces the adapter's rows and header. startDate and
 * endDate are shared by all of these and must be set before either runs.
 */
package com.kc.calendar.clud.ui.calendar

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.kc.calendar.clud.R
import com.kc.calendar.clud.adapter.YCYJAdapter
import com.kc.calendar.clud.dialog.CalendarSelectDialog
import com.kc.calendar.clud.ui.base.YCBaseActivity
import com.kc.calendar.clud.util.SpanUtils
import com.kc.calendar.clud.util.ToastUtils
import com.kc.calendar.clud.util.WTDateUtil
import com.kc.calendar.clud.util.WTDateUtils
import com.kc.calendar.clud.util.WTRxUtils
import com.kc.calendar.clud.util.WTStatusBarUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import lunar.calendar.core.SolarDay
import lunar.calendar.core.LunarCalendarInfo

import kotlinx.android.synthetic.main.yc_activity_yj_list.*

class YCYJDetailActivity : YCBaseActivity() {

    // 1 selects yiList and the "宜" prefix; any other value selects jiList and "忌".
    var type: Int = 1
    // When true, search keeps only days whose weekIndex is 0 or 6.
    var isShowWeekend: Boolean = false
    // Matched against list entries by exact string equality.
    var content: String? = null
    private var calendarSelectDialog: CalendarSelectDialog? = null
    private var calendarSelectDialog2: CalendarSelectDialog? = null

    private var startDate: Date? = null
    private var endDate: Date? = null
    // Only starting values; initView calls initTime, which overwrites all six from startDate and
    // endDate before either dialog can open.
    private var startYear = 2021
    private var startMonth = 5
    private var startDay = 20

    private var endYear = 2021
    private var endMonth = 8
    private var endDay = 20

    // Replaced with a new list on every search and then handed to the adapter.
    var dayList: MutableList<Date>? = null
    var adapter: YCYJAdapter? = null


    override fun setLayoutId(): Int {
        return R.layout.yc_activity_yj_list
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to 1, the yi list, when the extra is missing.
        type = intent.getIntExtra("type", 1)
        content = intent.getStringExtra("content")
        rl_top.let { WTStatusBarUtil.setPaddingSmart(this, it) }
        iv_back.setOnClickListener {
            finish()
        }

        tv_yj_title.text = (if (type == 1) "宜" else "忌") + content
        adapter = YCYJAdapter()
        rl_day.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rl_day.isNestedScrollingEnabled = false
        rl_day.adapter = adapter

        // The default range runs from now to 90 days ahead, the same limit the end dialog
        // enforces; from May 20 the add lands on Aug 18.
        startDate = Date()

        var calendar = Calendar.getInstance()
        calendar.time = startDate
        calendar.add(Calendar.DAY_OF_MONTH, 90)
        endDate = calendar.time
        initTime()
        search()

        WTRxUtils.doubleClick(ll_start_time, object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                showDialogStart()
            }

        })

        WTRxUtils.doubleClick(ll_end_time, object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                showDialogEnd()
            }

        })

        // The switch starts off. Both branches restyle it, set the flag and rerun initTime and
        // search, so the list follows the new filter at once.
        s_v.isChecked = false
        s_v.setSwitchTextAppearance(this, R.style.s_false)
        s_v.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                s_v.setSwitchTextAppearance(this, R.style.s_true)
                isShowWeekend = true
                initTime()
                search()
            } else {
                s_v.setSwitchTextAppearance(this, R.style.s_false)
                isShowWeekend = false
                initTime()
                search()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initTime() {
        // SolarDay supplies the Gregorian fields the dialogs reopen on and the week name;
        // LunarCalendarInfo supplies only the lunar month and day shown in the label.
        val lunar1: SolarDay = SolarDay(startDate)
        startYear = lunar1.year
        startMonth = lunar1.month
        startDay = lunar1.day
        var lunar0 = LunarCalendarInfo(startDate)
        tv_start_time.text =
            "${startYear}.${startMonth}.${startDay} 周${lunar1.weekName} ${lunar0.lunarMonth}月${lunar0.lunarDay}"
        var lunar3: SolarDay = SolarDay(endDate)
        endYear = lunar3.year
        endMonth = lunar3.month
        endDay = lunar3.day
        var lunar2 = LunarCalendarInfo(endDate)
        tv_end_time.text =
            "${endYear}.${endMonth}.${endDay} 周${lunar3.weekName} ${lunar2.lunarMonth}月${lunar2.lunarDay}"
    }

    @SuppressLint("SetTextI18n")
    private fun search() {
        // The calendar is a cursor over the range; startDate itself is never moved.
        val calendarToStart: Calendar = Calendar.getInstance()
        calendarToStart.time = startDate
        dayList = ArrayList()
        // Back up one day so the loop can step forward before each check; the first pass then
        // lands on startDate itself, and the last day tested is endDate's day.
        calendarToStart.add(Calendar.DAY_OF_MONTH, -1)
        // With start May 20 and end May 22, the cursor goes 19 → 20, 21, 22 and stops, so three
        // days are tested. When both fall on the same day, exactly one pass runs.
        while (WTDateUtils.getDayInt(endDate) > WTDateUtils.getDayInt(calendarToStart.time)) {
            calendarToStart.add(Calendar.DAY_OF_MONTH, 1)
            // calendarToStart.time returns a new Date each call, so later cursor steps do not
            // change dates already added.
            var lunar = LunarCalendarInfo.fromDate(calendarToStart.time)
            // All four branches share one pattern: apply the optional weekend test, then add the
            // day on its first matching entry. The break stops a day from being added twice when
            // the item repeats in the list.
            if (type == 1) {
                if (isShowWeekend) {
                    // only Sundays (0) and Saturdays (6)
                    if (lunar.weekIndex == 0 || lunar.weekIndex == 6) {
                        for (resource in lunar.yiList) {
                            if (resource == content) {
                                dayList!!.add(calendarToStart.time)
                                break
                            }
                        }
                    }
                } else {
                    for (resource in lunar.yiList) {
                        if (resource == content) {
                            dayList!!.add(calendarToStart.time)
                            break
                        }
                    }
                }
            } else {
                if (isShowWeekend) {
                    if (lunar.weekIndex == 0 || lunar.weekIndex == 6) {
                        for (resource in lunar.jiList) {
                            if (resource == content) {
                                dayList!!.add(calendarToStart.time)
                                break
                            }
                        }
                    }
                } else {
                    for (resource in lunar.jiList) {
                        if (resource == content) {
                            dayList!!.add(calendarToStart.time)
                            break
                        }
                    }
                }
            }
        }
        // A fresh header is built on each search. Removing the old ones first keeps exactly one
        // header, and it shows the count just found.
        var headerView = LayoutInflater.from(this)
            .inflate(R.layout.yc_layout_calendar_head_yi_ji, null, false)
        SpanUtils.with(headerView.findViewById<TextView>(R.id.calendar_yi_ji_head)).append("近期${(if (type == 1) "宜" else "忌") + content}的日子共有 ")
            .append("${dayList!!.size}").setForegroundColor(Color.parseColor("#00C9CA")).setFontSize(17, true)
            .append(" 天").create()
        adapter!!.removeAllHeaderView()
        adapter!!.addHeaderView(headerView)
        // The new list replaces the adapter's data wholesale, so an empty result leaves only the
        // header.
        adapter!!.setNewInstance(dayList)
    }

    override fun initData() {

    }

    // The end picker opens on the current end fields. It rejects a pick more than 90 days after
    // startDate or before it; only an accepted pick changes endDate and reruns initTime and
    // search.
    private fun showDialogEnd() {
        calendarSelectDialog2 =
            CalendarSelectDialog(this, endYear, endMonth, endDay)
        if (calendarSelectDialog2 != null) {
            calendarSelectDialog2!!.setOnSelectButtonListener(object :
                CalendarSelectDialog.OnSelectButtonListener {
                @SuppressLint("SimpleDateFormat")
                override fun toDate(year: Int, month: Int, day: Int) {
                    if (WTDateUtil.getIntervalDaysByDate(
                            startDate,
                            WTDateUtil.strToDate("$year-$month-$day", "yyyy-MM-dd")
                        ) > 90
                    ) {
                        ToastUtils.showLong("抱歉，只能查询90天之内的信息，请重新选择")
                    } else {
                        // An end date on a day before startDate's is rejected; its own day passes.
                        if (WTDateUtil.getIntervalDaysByDate(startDate, WTDateUtil.strToDate("$year-$month-$day", "yyyy-MM-dd")) < 0) {
                            ToastUtils.showLong("结束时间不能在开始时间之前，请重新选择")
                        } else {
                            endDate = WTDateUtil.strToDate("$year-$month-$day", "yyyy-MM-dd")
                            initTime()
                            search()
                        }
                    }
                }

                @SuppressLint("SimpleDateFormat")
                override fun toDay() {
                    // Formatting now and parsing it back with the same pattern drops the time of
                    // day, so "today" is compared and stored as a date without hours.
                    var date =
                        SimpleDateFormat("yyyy-MM-dd").parse(WTDateUtil.toLocaleString(Date(), "yyyy-MM-dd"))
                    if (WTDateUtil.getIntervalDaysByDate(
                            startDate,
                            date
                        ) > 90
                    ) {
                        // A startDate later than today cannot trigger this branch, since the
                        // interval is then negative; it falls to the check below.
                        ToastUtils.showLong("抱歉，只能查询90天之内的信息，请重新选择")
                    } else {
                        if (WTDateUtil.getIntervalDaysByDate(startDate, date) < 0) {
                            ToastUtils.showLong("结束时间不能在开始时间之前，请重新选择")
                        } else {
                            endDate = date
                            initTime()
                            search()
                        }
                    }

                }
            })
        }
        // The dismiss listener does nothing; closing the dialog without a choice leaves the range
        // unchanged.
        if (calendarSelectDialog2 != null) {
            calendarSelectDialog2!!.setOnDismissListener {
            }
        }

        if (calendarSelectDialog2 != null) {
            calendarSelectDialog2!!.show()
        }
    }

    // The start picker never rejects a choice. Instead it resets endDate to startDate plus 90 days
    // when the old end is more than 90 days away or now falls before the new start. With end Aug
    // 18, picking Sep 1 moves the end to Nov 30, while picking Jun 1 keeps Aug 18.
    private fun showDialogStart() {
        calendarSelectDialog =
            CalendarSelectDialog(this, startYear, startMonth, startDay)
        if (calendarSelectDialog != null) {
            calendarSelectDialog!!.setOnSelectButtonListener(object :
                CalendarSelectDialog.OnSelectButtonListener {
                @SuppressLint("SimpleDateFormat")
                override fun toDate(year: Int, month: Int, day: Int) {
                    // startDate is assigned before the range check because the check measures the
                    // distance from the new start to the old end.
                    startDate = WTDateUtil.strToDate("$year-$month-$day", "yyyy-MM-dd")
                    if (WTDateUtils.getDayInt(endDate) - WTDateUtils.getDayInt(startDate) > 90 ||
                        (WTDateUtils.getDayInt(endDate) < WTDateUtils.getDayInt(startDate))
                    ) {
                        var calendar = Calendar.getInstance()
                        calendar.time = startDate
                        calendar.add(Calendar.DAY_OF_MONTH, 90)
                        endDate = calendar.time
                    }
                    initTime()
                    search()
                }

                @SuppressLint("SimpleDateFormat")
                override fun toDay() {
                    // Unlike the end dialog's toDay, this keeps the current time of day in
                    // startDate.
                    startDate = Date()
                    if (WTDateUtils.getDayInt(endDate) - WTDateUtils.getDayInt(startDate) > 90 ||
                        (WTDateUtils.getDayInt(endDate) < WTDateUtils.getDayInt(startDate))
                    ) {
                        var calendar = Calendar.getInstance()
                        calendar.time = startDate
                        calendar.add(Calendar.DAY_OF_MONTH, 90)
                        endDate = calendar.time
                    }
                    initTime()
                    search()
                }
            })
        }
        // Like the end dialog, this dismiss listener is empty.
        if (calendarSelectDialog != null) {
            calendarSelectDialog!!.setOnDismissListener {
            }
        }

        if (calendarSelectDialog != null) {
            calendarSelectDialog!!.show()
        }
    }
}
