package com.kc.calendar.clud.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calendar.clud.R
import com.kc.calendar.clud.bean.weather.MojiForecastBean
import com.kc.calendar.clud.util.WeatherTools

/** The month grid: a blank cell for a day before the first, else the date, icon and low~high; the selected day stands out. */
class YCWeather45DayAdapter : BaseQuickAdapter<MojiForecastBean, BaseViewHolder>(R.layout.yc_item_45day) {

    override fun convert(holder: BaseViewHolder, item: MojiForecastBean) {
        val date = item.predictDate
        // Characters from 8 on are the day of a yyyy-MM-dd date, leading zero dropped: 07 shows 7.
        holder.setText(R.id.tv_45day_date, date?.substring(8)?.trimStart('0') ?: "")
            .setText(R.id.tv_45day_temp, if (date == null) "" else "${item.tempNight}~${item.tempDay}°")
        // A null date is a blank filler cell: resource 0 clears the icon.
        if (date == null) {
            holder.setImageResource(R.id.iv_45day_icon, 0)
        } else {
            holder.setImageResource(R.id.iv_45day_icon, WeatherTools.getMojiWeatherIcon(item.conditionIdDay?.toIntOrNull() ?: 0))
        }
        // Set both ways so a reused cell does not keep the selected background.
        holder.itemView.setBackgroundResource(if (item.isSelected) R.color.almanac_tag else android.R.color.transparent)
    }
}
