/*
 * Draws one bar per forecast day with its date underneath. A day whose daytime condition contains
 * 雨 gets a tall bar in the rain colour, and any other day gets a short bar in the dry colour.
 * setData keeps only the days that have a prediction date, then redraws. The height is fixed at
 * 100 dp and the width follows the parent's spec.
 */
package com.kc.calendar.clud.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.kc.calendar.clud.bean.weather.MojiForecastBean

/** The days as a row of bars: a tall blue one for a rainy day, a low grey one for a dry day. */
class LineChartRainView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val rain = Paint().apply { color = Color.parseColor("#1E88E5") }
    private val dry = Paint().apply { color = Color.parseColor("#CFD8DC") }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 10 * density; textAlign = Paint.Align.CENTER }
    private var days: List<MojiForecastBean> = emptyList()

    fun setData(days: ArrayList<MojiForecastBean>) {
        // Dropping the days with no date lets onDraw read predictDate with !! and skip a null
        // check.
        this.days = days.filter { it.predictDate != null }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (100 * density).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        // Each day gets an equal column: a 700 px view with 7 days gives 100 px columns, with each
        // bar running from 25 to 75 px inside its column. With no days nothing is drawn.
        val step = if (days.isEmpty()) return else width.toFloat() / days.size
        val bottom = height - 16 * density
        days.forEachIndexed { i, d ->
            val rainy = d.conditionDay?.contains("雨") == true
            val top = if (rainy) 8 * density else bottom - 8 * density
            canvas.drawRect(step * i + step * 0.25f, top, step * i + step * 0.75f, bottom, if (rainy) rain else dry)
            // The label is the text from index 8 onward, so the date string must be at least 8
            // characters long.
            canvas.drawText(d.predictDate!!.substring(8), step * i + step / 2, height - 2 * density, text)
        }
    }
}
