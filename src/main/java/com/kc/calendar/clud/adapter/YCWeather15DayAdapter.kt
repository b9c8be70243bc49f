/*
 * Binds one forecast day per row, choosing which icon table to use from the item's type.
 */
package com.kc.calendar.clud.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calendar.clud.R
import com.kc.calendar.clud.bean.Weather15DayBean
import com.kc.calendar.clud.util.WeatherTools

/** The 15-day list: day, icon, weather, low~high, wind and air. */
class YCWeather15DayAdapter : BaseQuickAdapter<Weather15DayBean, BaseViewHolder>(R.layout.yc_item_15day) {

    /**
     * The range shows the lower of tempDay and tempNight first, whichever of the two it is.
     */
    override fun convert(holder: BaseViewHolder, item: Weather15DayBean) {
        // Type 1 uses the HF icon mapping; any other type uses the Moji mapping.
        val icon = if (item.type == 1) WeatherTools.getHFWeatherIcon(item.iconDay) else WeatherTools.getMojiWeatherIcon(item.iconDay)
        // time is cut to its first ten characters and then from index 5 on, so a yyyy-MM-dd value
        // shows as MM-dd.
        holder.setText(R.id.tv_15day_week, "${item.weekDay ?: ""} ${item.time?.take(10)?.substring(5) ?: ""}")
            .setImageResource(R.id.iv_15day_icon, icon)
            .setText(R.id.tv_15day_weather, item.weatherText1 ?: "")
            .setText(R.id.tv_15day_temp, "${minOf(item.tempDay, item.tempNight)}~${maxOf(item.tempDay, item.tempNight)}°")
            .setText(R.id.tv_15day_wind, "${item.windDirection ?: ""} ${item.windLevel ?: ""}级 ${item.airLevel ?: ""}")
    }
}
