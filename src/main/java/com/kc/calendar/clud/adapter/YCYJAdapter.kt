/*
 * Shows one day per row: the solar date and week name from SolarDay, the lunar month and day from
 * LunarCalendarInfo, and how far the day is from now.
 */
package com.kc.calendar.clud.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calendar.clud.R
import com.kc.calendar.clud.util.WTDateUtil
import lunar.calendar.core.SolarDay
import lunar.calendar.core.LunarCalendarInfo
import java.util.Date

/** The days of the 宜/忌 list: date, week day, lunar date and how far from today. */
class YCYJAdapter : BaseQuickAdapter<Date, BaseViewHolder>(R.layout.yc_item_yj_day) {

    override fun convert(holder: BaseViewHolder, item: Date) {
        val day = SolarDay(item)
        val lunar = LunarCalendarInfo(item)
        // The count is taken against the current moment at bind time. 0 shows 今天, a positive count
        // shows N天后, and a negative one shows its size with 天前, so -3 shows 3天前.
        val days = WTDateUtil.getIntervalDaysByDate(Date(), item)
        holder.setText(R.id.tv_yj_date, "${day.year}年${day.month}月${day.day}日")
            .setText(R.id.tv_yj_week, "星期${day.weekName}")
            .setText(R.id.tv_yj_lunar, "农历${lunar.lunarMonth}月${lunar.lunarDay}")
            .setText(R.id.tv_yj_days, if (days == 0) "今天" else if (days > 0) "${days}天后" else "${-days}天前")
    }
}
