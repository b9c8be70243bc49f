package com.kc.calendar.clud.bean

/** A user's feedback as it is sent to the server. */
class FeedbackBean(var content: String? = null, var contact: String? = null)
