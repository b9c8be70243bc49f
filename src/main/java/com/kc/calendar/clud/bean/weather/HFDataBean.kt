/*
 * Holds one place's weather as the "hf" provider sends it, as nested Serializable beans: current
 * conditions, the daily forecast, hourly entries, indices, alerts and air quality. Unlike the
 * "moji" beans, numbers arrive as numbers, and temperatures and wind speed are wrapped in
 * value-and-unit beans. Every field has a default, so any part the data leaves out stays null or
 * zero, and readers must check for null at each level.
 */
package com.kc.calendar.clud.bean.weather

import java.io.Serializable

/** The "hf" provider's data: temperatures in °F, times ISO 8601 with offset (yyyy-MM-dd'T'HH:mm:ssXXX). */
class HFDataBean(
    var currentconditions: MutableList<HFCurrentConditionBean>? = null,
    var forecastsDaily: HFForecastsDailyBean? = null,
    var forecastsHourly: MutableList<HFHourlyBean>? = null,
    var indices: MutableList<HFIndicesBean>? = null,
    var alerts: MutableList<HFAlertBean>? = null,
    var airquality: HFAirqualityBean? = null,
    var airquality1day: MutableList<HFAirqualityBean>? = null
) : Serializable

/**
 * One observation; its temperature sits two levels down, in temperature.metric.value, so reading
 * it takes two null checks.
 */
class HFCurrentConditionBean(
    var localObservationDateTime: String? = null,
    var weatherText: String? = null,
    var weatherIcon: Int = 0,
    var isDayTime: Boolean = true,
    var temperature: HFMetricTemperatureBean? = null
) : Serializable

class HFMetricTemperatureBean(var metric: HFValueBean? = null) : Serializable

/**
 * A number with its unit text; a missing value reads as 0.0, the same as a real zero.
 */
class HFValueBean(var value: Double = 0.0, var unit: String? = null) : Serializable

class HFForecastsDailyBean(
    var headline: HFHeadlineBean? = null,
    /** Today first. */
    var dailyForecasts: MutableList<HFDailyBean>? = null
) : Serializable

class HFHeadlineBean(var text: String? = null) : Serializable

class HFDailyBean(
    var date: String? = null,
    var sun: HFSunBean? = null,
    var temperature: HFRangeBean? = null,
    var day: HFHalfDayBean? = null,
    var night: HFHalfDayBean? = null,
    var airAndPollen: MutableList<HFAirAndPollenBean>? = null
) : Serializable

class HFSunBean(var rise: String? = null, var set: String? = null) : Serializable

class HFRangeBean(var minimum: HFValueBean? = null, var maximum: HFValueBean? = null) : Serializable

class HFHalfDayBean(
    var icon: Int = 0,
    var iconPhrase: String? = null,
    var wind: HFWindBean? = null
) : Serializable

class HFWindBean(var speed: HFValueBean? = null, var direction: HFDirectionBean? = null) : Serializable

class HFDirectionBean(var degrees: Double = 0.0, var localized: String? = null) : Serializable

class HFAirAndPollenBean(var name: String? = null, var value: Int = 0, var category: String? = null) : Serializable

/**
 * One forecast hour; here temperature is a value bean directly, not wrapped in metric as it is in
 * current conditions.
 */
class HFHourlyBean(
    var dateTime: String? = null,
    var weatherIcon: Int = 0,
    var iconPhrase: String? = null,
    var temperature: HFValueBean? = null,
    var wind: HFWindBean? = null
) : Serializable

class HFIndicesBean(
    var id: Int = 0,
    var name: String? = null,
    var category: String? = null,
    var text: String? = null,
    var localDateTime: String? = null
) : Serializable

class HFAlertBean(var area: MutableList<HFAlertAreaBean>? = null) : Serializable

class HFAlertAreaBean(var text: String? = null) : Serializable

/**
 * Air quality for one time or day; index is a nullable Int, so a missing AQI stays null, while
 * each pollutant concentration defaults to 0.0.
 */
class HFAirqualityBean(
    var date: String? = null,
    var index: Int? = null,
    var category: String? = null,
    var pm25: Double = 0.0,
    var pm10: Double = 0.0,
    var so2: Double = 0.0,
    var no2: Double = 0.0,
    var o3: Double = 0.0,
    var co: Double = 0.0
) : Serializable
