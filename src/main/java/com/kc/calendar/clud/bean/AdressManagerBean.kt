package com.kc.calendar.clud.bean

import java.io.Serializable

/** A chosen city: its place names and id, whether it is the default or the located one, and its last weather. */
class AdressManagerBean(
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var cityId: Int = 0,
    var isDefault: Boolean = false,
    var isLocation: Boolean = false,
    var type: Int = 0,
    var iconId: Int = 0,
    var weatherRange: String? = null
) : Serializable
