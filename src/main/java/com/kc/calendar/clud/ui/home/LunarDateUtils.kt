package com.kc.calendar.clud.ui.home

import app.shared.core.common.lunar.util.LunarTextHelper

/** The lunar calendar's names of a day, handed on to the lunar library. */
object LunarDateUtils {

    /** {lunar month, lunar day} of a Gregorian date (1-based month). */
    fun getLunarNames(year: Int, month: Int, day: Int): Array<String> = LunarTextHelper.getLunarMonthDay(year, month, day)
}
