/*
 * Draws one 64 dp column per day: its week day and first weather text at the top, a high and a low
 * point on two lines in the middle, and its second weather text at the bottom. A day's high and
 * low are the larger and smaller of its day and night temperatures, so the two lines stay ordered
 * even when those values are swapped. setList changes the measured width, so it calls
 * requestLayout; setLineColors only repaints.
 */
package com.kc.calendar.clud.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.kc.calendar.clud.bean.Weather15DayBean

/** The days' highs and lows as two lines, each day with its date and weather. */
class Weather15DayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val itemWidth = 64 * density
    private val high = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2 * density; style = Paint.Style.STROKE; color = Color.RED }
    private val low = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2 * density; style = Paint.Style.STROKE; color = Color.BLUE }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 12 * density; textAlign = Paint.Align.CENTER }
    private var days: List<Weather15DayBean> = emptyList()

    fun setList(days: List<Weather15DayBean>?) {
        // A null list is treated as empty, which measures the view zero wide and draws nothing.
        this.days = days ?: emptyList()
        requestLayout()
        invalidate()
    }

    fun setLineColors(highColor: Int, lowColor: Int) {
        high.color = highColor
        low.color = lowColor
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension((days.size * itemWidth).toInt(), (200 * density).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        if (days.isEmpty()) return
        // The scale covers every day's extremes: with values from 10 to 30, 30° sits 60 dp from
        // the top and 10° sits at 150 dp.
        val max = days.maxOf { maxOf(it.tempDay, it.tempNight) }
        val min = days.minOf { minOf(it.tempDay, it.tempNight) }
        val top = 60 * density
        val span = 90 * density
        // When max equals min, every point goes to the middle of the band and no division by zero
        // happens.
        fun y(temp: Int) = top + if (max == min) span / 2 else span * (max - temp) / (max - min)
        val highPath = Path()
        val lowPath = Path()
        days.forEachIndexed { i, day ->
            val x = itemWidth * i + itemWidth / 2
            val dayHigh = maxOf(day.tempDay, day.tempNight)
            val dayLow = minOf(day.tempDay, day.tempNight)
            if (i == 0) highPath.moveTo(x, y(dayHigh)) else highPath.lineTo(x, y(dayHigh))
            if (i == 0) lowPath.moveTo(x, y(dayLow)) else lowPath.lineTo(x, y(dayLow))
            canvas.drawText(day.weekDay ?: "", x, 16 * density, text)
            canvas.drawText(day.weatherText1 ?: "", x, 34 * density, text)
            canvas.drawText("$dayHigh°", x, y(dayHigh) - 6 * density, text)
            // The low's label sits below its point and the high's label above, so the two stay
            // apart even when a day's high equals its low.
            canvas.drawText("$dayLow°", x, y(dayLow) + 16 * density, text)
            canvas.drawText(day.weatherText2 ?: "", x, height - 8 * density, text)
        }
        canvas.drawPath(highPath, high)
        canvas.drawPath(lowPath, low)
    }
}
