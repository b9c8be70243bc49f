package com.kc.calendar.clud.ui.wb

import android.app.Activity
import android.content.Intent

object WebHelper {

    /** Opens [url] in the app's web page under [title]. */
    fun showWeb(activity: Activity, url: String, title: String) {
        // The keys are YCWebActivity's own constants, so both sides agree on the extras.
        activity.startActivity(
            Intent(activity, YCWebActivity::class.java)
                .putExtra(YCWebActivity.EXTRA_URL, url)
                .putExtra(YCWebActivity.EXTRA_TITLE, title)
        )
    }
}
