/*
 * Shows one live index of a place in a dialog, with today's weather text taken from whichever
 * provider's days are given, and a close button that dismisses it.
 */
package com.kc.calendar.clud.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.kc.calendar.clud.R
import com.kc.calendar.clud.bean.LiveIndexBean
import com.kc.calendar.clud.bean.weather.HFDailyBean
import com.kc.calendar.clud.bean.weather.MojiForecastBean

/** A live index of a place in full: its name, status, advice and today's weather. */
class LiveIndexDialog(
    activity: Activity,
    private val place: String,
    private val index: LiveIndexBean?,
    private val hfDays: List<HFDailyBean>?,
    private val mojiDays: List<MojiForecastBean>?
) : Dialog(activity, R.style.dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_live_index)
        // Moji lists begin with yesterday, so index 1 is today; hf lists begin with today. The
        // moji text wins when both exist, and it is empty when neither has one.
        val today = mojiDays?.getOrNull(1)?.conditionDay ?: hfDays?.firstOrNull()?.day?.iconPhrase ?: ""
        findViewById<TextView>(R.id.tv_live_index_title).text = "$place ${index?.name ?: ""}"
        findViewById<TextView>(R.id.tv_live_index_status).text = "${index?.status ?: ""}  今天$today"
        findViewById<TextView>(R.id.tv_live_index_desc).text = index?.desc ?: ""
        findViewById<TextView>(R.id.tv_live_index_close).setOnClickListener { dismiss() }
    }
}
