package com.kc.calendar.clud.bean

import java.io.Serializable

/** One day of the 15-day list and trend; type 1 is "hf", 2 "moji". */
class Weather15DayBean(
    var time: String? = null,
    var weekDay: String? = null,
    var weatherText1: String? = null,
    var weatherText2: String? = null,
    var tempDay: Int = 0,
    var tempNight: Int = 0,
    var windLevel: String? = null,
    var windDirection: String? = null,
    var iconDay: Int = 0,
    var iconNight: Int = 0,
    var airLevel: String? = null,
    var type: Int = 0
) : Serializable

/** One hour of the 24-hour chart; type 1 is "hf", 2 "moji". */
class Weather24HBean(
    var time: String? = null,
    var tem: Double = 0.0,
    var weather: String? = null,
    var windLevel: String? = null,
    var windDirection: String? = null,
    var weatherIcon: Int = 0,
    var type: Int = 0
) : Serializable

/** What the 24-hour chart draws for an hour. */
class WeatherHoursModel(
    var weather: String? = null,
    var icon: Int = 0,
    var temperature: Int = 0,
    var tempStamp: String? = null,
    var windLevel: Int = 0
)

/** A live index as the grid and its dialog show it. */
class LiveIndexBean(var name: String?, var status: String?, var icon: Int, var desc: String?) : Serializable

/** One pollutant of the air block. */
class QualityParameterBean(var name: String, var desc: String, var value: Int, var status: String) : Serializable
