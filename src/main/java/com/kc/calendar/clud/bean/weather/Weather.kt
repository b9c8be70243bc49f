package com.kc.calendar.clud.bean.weather

import java.io.Serializable

/** A place's weather as the server gives it: one of the two providers' data, by [weatherProvider] ("moji" or "hf"). */
class Weather(
    var weatherProvider: String? = null,
    var mojiData: MojiDataBean? = null,
    var hfData: HFDataBean? = null
) : Serializable
