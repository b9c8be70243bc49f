package com.kc.calendar.clud.util

import com.kc.calendar.clud.bean.base.ResultData

/** Runs [call]; a failure it throws (no network, a bad answer) comes back as [ResultData.Error]. */
suspend fun <T : Any> safeApiCall(call: suspend () -> ResultData<T>): ResultData<T> =
    try {
        call()
    } catch (e: Exception) {
        // Only Exception is caught; an Error still propagates.
        ResultData.Error(e)
    }
