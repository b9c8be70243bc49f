package com.kc.calendar.clud.bean

import java.io.Serializable

/** One two-hour slot of a day's almanac. */
class TimeParameterBean(
    val zhi: String,
    val ganZhi: String,
    val tianShen: String,
    val time: String,
    val chongSha: String,
    val caiShen: String,
    val xiShen: String,
    val fuShen: String,
    val yangGui: String,
    val yi: List<String>,
    val ji: List<String>
) : Serializable
