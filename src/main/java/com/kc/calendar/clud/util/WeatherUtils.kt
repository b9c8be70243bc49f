package com.kc.calendar.clud.util

import android.content.Context
import android.net.ConnectivityManager
import com.kc.calendar.clud.R
import com.kc.calendar.clud.app.YCMyApplication

/** Whether the device has a network connection. */
@Suppress("DEPRECATION")
fun isInternetAvailable(): Boolean {
    // A missing active network gives null here, so the function answers false, as it does for a
    // network that is present but not connected.
    val manager = YCMyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}

/** The badge background of an air-quality text (优, 良, 轻度污染 ...). */
fun getAqiIndexBg(quality: String): Int = when (quality) {
    "优" -> R.drawable.bg_aqi_good
    "良" -> R.drawable.bg_aqi_moderate
    "轻度污染" -> R.drawable.bg_aqi_light
    "中度污染" -> R.drawable.bg_aqi_medium
    else -> R.drawable.bg_aqi_heavy
}

/** The text colour of an air-quality text. */
fun getAqiIndexColor(quality: String): Int = YCMyApplication.getContext().getColor(
    when (quality) {
        "优" -> R.color.aqi_good
        "良" -> R.color.aqi_moderate
        "轻度污染" -> R.color.aqi_light
        "中度污染" -> R.color.aqi_medium
        else -> R.color.aqi_heavy
    }
)

/** The badge background of an AQI value given as text. */
fun String.getAqi15IndexBg(): Int = getAqiIndexBg(WeatherTools.getAirQualityText(toDouble().toInt()))

/** The Beaufort wind level of a speed in km/h. */
fun getWindLevel(speed: Int): Int {
    // Upper bounds in km/h of levels 0 to 11; for example, 20 km/h first fits under 28 at index 4,
    // so it is level 4.
    val limits = intArrayOf(1, 5, 11, 19, 28, 38, 49, 61, 74, 88, 102, 117)
    // No bound fits only above 117 km/h, where indexOfFirst gives -1, which becomes level 12; a
    // negative speed is level 0.
    return limits.indexOfFirst { speed <= it }.let { if (it < 0) limits.size else it }
}
