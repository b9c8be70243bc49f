package com.kc.calendar.clud.bean

/** One saved calculator result; stored as JSON, where `isSelected` may be missing in old data. */
class History(
    var id: Int = 0,
    var expression: String = "",
    var result: String = "",
    var time: Long = 0,
    var isSelected: Boolean? = false
)
