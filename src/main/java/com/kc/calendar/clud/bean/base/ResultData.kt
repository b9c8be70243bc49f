package com.kc.calendar.clud.bean.base

/** A call's outcome: its data, or what went wrong. */
sealed class ResultData<out T : Any> {
    data class Success<out T : Any>(val data: T) : ResultData<T>()
    /**
     * Typed as Nothing so one Error fits every ResultData<T>, since T is declared out.
     */
    data class Error(val exception: Exception) : ResultData<Nothing>()
}
