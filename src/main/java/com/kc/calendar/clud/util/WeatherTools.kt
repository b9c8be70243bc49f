package com.kc.calendar.clud.util

import android.app.Application
import com.kc.calendar.clud.R
import com.kc.calendar.clud.app.YCMyApplication
import com.kc.calendar.clud.bean.weather.Weather
import com.kc.calendar.clud.service.YCFrontNotify
import java.util.Date

/** Weather icons, pollutant statuses, air-quality texts, wind directions and the stored weather summary. */
object WeatherTools {

    /** The icon of a "moji" condition id. */
    fun getMojiWeatherIcon(id: Int): Int = when (id) {
        // Day and night ids of one condition (0/30, 1/31) share an icon; any id not listed gets
        // fog.
        0, 30 -> R.drawable.ic_wt_sunny
        1, 31 -> R.drawable.ic_wt_cloudy
        2 -> R.drawable.ic_wt_overcast
        in 3..12, 19, in 32..36 -> R.drawable.ic_wt_rain
        in 13..17, in 37..41 -> R.drawable.ic_wt_snow
        else -> R.drawable.ic_wt_fog
    }

    /** The icon of an "hf" icon number (night ones are 32 more than the day's). */
    fun getHFWeatherIcon(icon: Int): Int = when (if (icon > 32) icon - 32 else icon) {
        // Night numbers are folded to day ones first, so 33 is drawn as 1.
        1, 2, 3 -> R.drawable.ic_wt_sunny
        4, 5, 6 -> R.drawable.ic_wt_cloudy
        7, 8 -> R.drawable.ic_wt_overcast
        in 12..18 -> R.drawable.ic_wt_rain
        in 19..29 -> R.drawable.ic_wt_snow
        else -> R.drawable.ic_wt_fog
    }

    /** 优, 良, 轻度污染, 中度污染, 重度污染 or 严重污染 of an AQI; with [type] 1 the short name shown after 空气 (轻度, 中度 ...). */
    fun getAirQualityText(aqi: Int, type: Int = 0): String {
        val text = when {
            // Upper bounds are inclusive: 50 is 优, 51 is 良.
            aqi <= 50 -> "优"
            aqi <= 100 -> "良"
            aqi <= 150 -> "轻度污染"
            aqi <= 200 -> "中度污染"
            aqi <= 300 -> "重度污染"
            else -> "严重污染"
        }
        // Only the 污染 names shorten: 轻度污染 becomes 轻度, while 优 and 良 stay.
        return if (type == 1) text.removeSuffix("污染") else text
    }

    private fun status(value: Int, limits: IntArray): String = when {
        // limits holds the upper bounds of 优 and 良, both inclusive; anything above the second is
        // 超标.
        value <= limits[0] -> "优"
        value <= limits[1] -> "良"
        else -> "超标"
    }

    fun getPM2_5Status(value: Int) = status(value, intArrayOf(35, 75))
    fun getPM10Status(value: Int) = status(value, intArrayOf(50, 150))
    fun getSo2Status(value: Int) = status(value, intArrayOf(50, 150))
    fun getNo2Status(value: Int) = status(value, intArrayOf(40, 80))
    fun getO3Status(value: Int) = status(value, intArrayOf(100, 160))
    fun getCOStatus(value: Int) = status(value, intArrayOf(2, 4))

    /** A wind direction as the page shows it ("西北风"); a code the table does not know is shown as it is. */
    fun getWindDir(dir: String): String = mapOf("N" to "北风", "NE" to "东北风", "E" to "东风", "SE" to "东南风",
        "S" to "南风", "SW" to "西南风", "W" to "西风", "NW" to "西北风")[dir] ?: dir

    /** Whether [time] (in [pattern]) lies between sunrise and sunset, both "yyyy-MM-dd HH:mm:ss"; their clock times count. */
    fun isDay(sunRise: String?, sunSet: String?, time: String?, pattern: String): Boolean {
        val at = WTDateUtils.dateToStr(WTDateUtils.strToDate(time, pattern), "HH:mm:ss")
        // A missing sunrise or sunset falls back to 06:00 or 18:00.
        val rise = sunRise?.substringAfter(' ') ?: "06:00:00"
        val set = sunSet?.substringAfter(' ') ?: "18:00:00"
        // Compared as HH:mm:ss text, which orders like the times themselves; the date parts are
        // ignored.
        return at >= rise && at < set
    }

    /** Stores the place's summary for a home-screen display; the project has no widget, so nothing else happens. */
    fun setDesktopWeather(weather: Weather, name: String?, isLocation: Boolean) {
        // Moji data is preferred; hf data is used only when there is no moji condition.
        val today = weather.mojiData?.condition?.let { "${it.condition} ${it.temp}°" }
            ?: weather.hfData?.currentconditions?.firstOrNull()?.let { "${it.weatherText} ${it.temperature?.metric?.value?.toInt()}°" }
        // Saved as "定位 name condition temp° HH:mm", the prefix only for the located city.
        WTMmkvUtil.set("desktop_weather", "${if (isLocation) "定位 " else ""}$name $today ${WTDateUtils.dateToStr(Date(), "HH:mm")}")
        // the notification shows this summary: it is posted again with the weather just loaded
        YCFrontNotify.showNotification(YCMyApplication.context as Application)
    }
}
