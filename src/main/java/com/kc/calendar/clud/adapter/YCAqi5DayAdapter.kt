/*
 * Binds one air-quality forecast day per row: the week day taken from its date, the numeric value,
 * and a quality text whose background follows that text.
 */
package com.kc.calendar.clud.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calendar.clud.R
import com.kc.calendar.clud.bean.weather.MojiAqiForecastBean
import com.kc.calendar.clud.util.WTDateUtils
import com.kc.calendar.clud.util.WeatherTools
import com.kc.calendar.clud.util.getAqiIndexBg

/** The 5-day air forecast: day, AQI and its quality badge. */
class YCAqi5DayAdapter : BaseQuickAdapter<MojiAqiForecastBean, BaseViewHolder>(R.layout.yc_item_aqi_day) {

    /**
     * An item without a date shows an empty day label. The quality text is computed once and used
     * for both the label and its background.
     */
    override fun convert(holder: BaseViewHolder, item: MojiAqiForecastBean) {
        val quality = WeatherTools.getAirQualityText(item.value)
        holder.setText(R.id.tv_aqi_day, item.date?.let { WTDateUtils.getWeek(it) } ?: "")
            .setText(R.id.tv_aqi_day_value, item.value.toString())
            .setText(R.id.tv_aqi_day_quality, quality)
        holder.getView<android.view.View>(R.id.tv_aqi_day_quality).setBackgroundResource(getAqiIndexBg(quality))
    }
}
