/*
 * Draws a strip of fixed-width columns, one per hour item, whose total width grows with the number
 * of items so a horizontal scroller can hold it. Each column shows a temperature point on a shared
 * line with its value, the hour's icon, its wind level and its hour. setHourItems calls
 * requestLayout as well as invalidate because the measured width depends on the item count.
 */
package com.kc.calendar.clud.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.kc.calendar.clud.bean.WeatherHoursModel

/** The next hours: their temperatures as a line, each hour with its icon, time and wind level. */
class Today24HourView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    /**
     * Each hour gets 56 dp, so 24 items at density 2 measure 24 × 112 = 2688 px wide.
     */
    private val itemWidth = 56 * density
    private val line = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF9800"); strokeWidth = 2 * density; style = Paint.Style.STROKE }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 12 * density; textAlign = Paint.Align.CENTER }
    private var items: List<WeatherHoursModel> = emptyList()

    fun setHourItems(items: List<WeatherHoursModel>) {
        this.items = items
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's spec is ignored: the width is the item count times the column width, and
        // the height is 150 dp.
        setMeasuredDimension((items.size * itemWidth).toInt(), (150 * density).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        if (items.isEmpty()) return
        val max = items.maxOf { it.temperature }
        val min = items.minOf { it.temperature }
        val top = 22 * density
        val span = 50 * density
        val path = Path()
        items.forEachIndexed { i, item ->
            val x = itemWidth * i + itemWidth / 2
            // Temperatures are scaled into a 50 dp band that starts 22 dp from the top, with the
            // warmest hour highest. When all temperatures are equal, the points sit mid-band and
            // no division by zero happens.
            val y = top + if (max == min) span / 2 else span * (max - item.temperature) / (max - min)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            canvas.drawText("${item.temperature}°", x, y - 6 * density, text)
            ContextCompat.getDrawable(context, item.icon)?.let {
                val size = (20 * density).toInt()
                val left = (x - size / 2).toInt()
                // The icon is a 20 dp square centred on its column, 12 dp below the temperature
                // band.
                val iconTop = (top + span + 12 * density).toInt()
                it.setBounds(left, iconTop, left + size, iconTop + size)
                it.draw(canvas)
            }
            canvas.drawText("${item.windLevel}级", x, height - 22 * density, text)
            canvas.drawText("${item.tempStamp}:00", x, height - 6 * density, text)
        }
        canvas.drawPath(path, line)
    }
}
