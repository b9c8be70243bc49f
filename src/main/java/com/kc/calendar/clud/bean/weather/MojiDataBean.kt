package com.kc.calendar.clud.bean.weather

import java.io.Serializable

/** The "moji" provider's data: numbers come as text, dates as yyyy-MM-dd, times as yyyy-MM-dd HH:mm:ss. */
class MojiDataBean(
    var condition: MojiConditionBean? = null,
    /** Yesterday first: index 1 is today, 2 tomorrow. */
    var forecast: MutableList<MojiForecastBean>? = null,
    var hourly: MutableList<MojiHourlyBean>? = null,
    var aqi: MojiAqiBean? = null,
    var aqiForecast: MutableList<MojiAqiForecastBean>? = null,
    /** Live-index groups by date. */
    var liveIndex: Map<String, List<MojiLiveIndexBean>>? = null,
    var alert: MutableList<MojiAlertBean>? = null
) : Serializable

/**
 * Every value here is a string, so a missing or non-numeric one must be handled wherever it is
 * parsed.
 */
class MojiConditionBean(
    var condition: String? = null,
    var icon: String? = null,
    var temp: String? = null,
    var humidity: String? = null,
    var pressure: String? = null,
    var uvi: String? = null,
    var windDir: String? = null,
    var windLevel: String? = null,
    var sunRise: String? = null,
    var sunSet: String? = null,
    var tips: String? = null,
    var updatetime: String? = null
) : Serializable

/**
 * compareTo compares the yyyy-MM-dd strings as text, which gives calendar order because each part
 * is zero-padded; isSelected is a plain Boolean that starts false.
 */
class MojiForecastBean(
    var predictDate: String? = null,
    var conditionDay: String? = null,
    var conditionNight: String? = null,
    var conditionIdDay: String? = null,
    var conditionIdNight: String? = null,
    var tempDay: String? = null,
    var tempNight: String? = null,
    var windDirDay: String? = null,
    var windLevelDay: String? = null,
    var sunrise: String? = null,
    var sunset: String? = null,
    var moonrise: String? = null,
    var moonset: String? = null,
    var moonphase: String? = null,
    var updatetime: String? = null,
    var isSelected: Boolean = false
) : Serializable, Comparable<MojiForecastBean> {

    /** By date; a day without one comes first. */
    override fun compareTo(other: MojiForecastBean): Int = (predictDate ?: "").compareTo(other.predictDate ?: "")
}

class MojiHourlyBean(
    var hour: String? = null,
    var temp: String? = null,
    var condition: String? = null,
    var iconDay: String? = null,
    var iconNight: String? = null,
    var windDir: String? = null,
    var windlevel: String? = null,
    var updatetime: String? = null
) : Serializable

class MojiAqiBean(
    var value: String? = null,
    var pm25C: String? = null,
    var pm10C: String? = null,
    var so2C: String? = null,
    var no2C: String? = null,
    var o3C: String? = null,
    var coC: String? = null,
    var pubtime: String? = null
) : Serializable

/**
 * value is already an Int, so a missing one reads as 0.
 */
class MojiAqiForecastBean(
    var date: String? = null,
    var value: Int = 0
) : Serializable

/**
 * One live index; the lists that hold these in MojiDataBean.liveIndex are keyed by a date string.
 */
class MojiLiveIndexBean(
    var code: Int = 0,
    var name: String? = null,
    var status: String? = null,
    var desc: String? = null
) : Serializable

class MojiAlertBean(
    var title: String? = null,
    var content: String? = null
) : Serializable
