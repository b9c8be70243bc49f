/*
 * Shows one plain text row per pollutant in a vertical list, and rebuilds every row each time
 * setData is called.
 */
package com.kc.calendar.clud.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.kc.calendar.clud.bean.QualityParameterBean

/** The pollutants, one row each: name, what it is, value and status. */
class AirQualityView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setData(pollutants: ArrayList<QualityParameterBean>) {
        // Clearing first makes a repeated setData replace the rows rather than add to them, and an
        // empty list leaves no rows at all.
        removeAllViews()
        // This is 6 dp in pixels, so at density 2.0 it gives 12 px of padding on every side of
        // each row.
        val padding = (6 * resources.displayMetrics.density).toInt()
        for (pollutant in pollutants) {
            addView(TextView(context).apply {
                text = "${pollutant.name}（${pollutant.desc}）  ${pollutant.value}  ${pollutant.status}"
                setPadding(padding, padding, padding, padding)
            })
        }
    }
}
