/*
 * Plots each forecast day's daytime and nighttime temperatures as two polylines across equal
 * columns, and labels each day's daytime value and its date. All temperatures are scaled between
 * the smallest and largest value shown. setData keeps only the days that have both temperatures,
 * then redraws. The height is fixed at 140 dp.
 */
package com.kc.calendar.clud.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.kc.calendar.clud.bean.weather.MojiForecastBean

/** The days' day and night temperatures as two lines. */
class LineChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val day = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF6060"); strokeWidth = 2 * density; style = Paint.Style.STROKE }
    private val night = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#52BAFF"); strokeWidth = 2 * density; style = Paint.Style.STROKE }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 10 * density; textAlign = Paint.Align.CENTER }
    /**
     * This is a copy of the label paint whose text size changes for each date, so the temperature
     * labels keep their own size.
     */
    private val date = Paint(text)
    private var days: List<MojiForecastBean> = emptyList()

    fun setData(days: ArrayList<MojiForecastBean>) {
        // Days missing either temperature are dropped so onDraw can unwrap both with !!. A value
        // that is not a number still throws in toInt.
        this.days = days.filter { it.tempDay != null && it.tempNight != null }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (140 * density).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        if (days.isEmpty()) return
        val temps = days.flatMap { listOf(it.tempDay!!.toInt(), it.tempNight!!.toInt()) }
        val max = temps.max()
        val min = temps.min()
        val step = width.toFloat() / days.size
        val top = 16 * density
        val span = height - 40 * density
        // Maps a temperature into the band from top down to top + span, with the warmest at the
        // top. With max 30, min 10 and a 300 px span, 20° lands 150 px below top. When all values
        // are equal, every point sits mid-band and no division by zero happens.
        fun y(temp: Int) = top + if (max == min) span / 2 else span * (max - temp) / (max - min)
        val dayPath = Path()
        val nightPath = Path()
        days.forEachIndexed { i, d ->
            val x = step * i + step / 2
            val high = d.tempDay!!.toInt()
            val low = d.tempNight!!.toInt()
            if (i == 0) dayPath.moveTo(x, y(high)) else dayPath.lineTo(x, y(high))
            if (i == 0) nightPath.moveTo(x, y(low)) else nightPath.lineTo(x, y(low))
            canvas.drawText("$high°", x, y(high) - 4 * density, text)
            // A day with no date gets an empty label; otherwise the label is the text from index 5
            // onward.
            val label = d.predictDate?.substring(5) ?: ""
            // each date fits its own column
            date.textSize = minOf(10 * density, 10 * density * step * 0.9f / text.measureText(label))
            // The size set above is 10 dp scaled so the label takes at most 90% of a column, and
            // it is capped at 10 dp. A 60 px column and a label 108 px wide at 10 dp give 10 dp ×
            // 54/108, which is half size.
            canvas.drawText(label, x, height - 4 * density, date)
        }
        // The paths are stroked after the loop, so both lines lie on top of the labels.
        canvas.drawPath(dayPath, day)
        canvas.drawPath(nightPath, night)
    }
}
