package com.kc.calendar.clud.bean

/** An app-wide event on EventBus: a code (e.g. a city id) and what happened. */
class MessageEvent(val code: Int, val login: String)
