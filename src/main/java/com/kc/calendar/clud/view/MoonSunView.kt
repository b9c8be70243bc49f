/*
 * Draws an upper half-ellipse from sunrise to sunset, with a dot at the share of daylight already
 * gone. It puts the sunrise and sunset times under the ends of the arc and a line below with the
 * moon phase, moonrise and moonset. Nothing is drawn until setMoonSun supplies a day, or when that
 * day's sunrise or sunset does not parse with the pattern. The height is fixed at 140 dp.
 */
package com.kc.calendar.clud.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.kc.calendar.clud.bean.weather.MojiForecastBean
import com.kc.calendar.clud.util.WTDateUtils
import java.util.Date

/** The day's sun: an arc from sunrise to sunset with the sun where it is now; the moon's rise, set and phase. */
class MoonSunView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val arc = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFB300"); strokeWidth = 2 * density; style = Paint.Style.STROKE }
    private val sun = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF6F00") }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 12 * density; textAlign = Paint.Align.CENTER }
    private var day: MojiForecastBean? = null

    fun setMoonSun(day: MojiForecastBean) {
        this.day = day
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (140 * density).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val day = day ?: return
        // Sun and moon times are all parsed with this full date-time pattern and then shown as
        // HH:mm.
        val pattern = "yyyy-MM-dd HH:mm:ss"
        val rise = WTDateUtils.strToDate(day.sunrise, pattern) ?: return
        val set = WTDateUtils.strToDate(day.sunset, pattern) ?: return
        // The box is drawn twice as tall as the visible part, so its top half runs from 20 dp down
        // to the box's centre at height − 20 dp. The arc from 180° through 270° to 360° is that
        // top half.
        val box = RectF(32 * density, 20 * density, width - 32 * density, 2 * height - 60 * density)
        canvas.drawArc(box, 180f, 180f, false, arc)
        // This is the share of daylight gone, clamped to 0..1 so the dot stays at the left end
        // before sunrise and at the right end after sunset. A rise at 06:00, a set at 18:00 and a
        // current time of 12:00 give 0.5.
        val share = ((Date().time - rise.time).toFloat() / (set.time - rise.time)).coerceIn(0f, 1f)
        // A share of 0 gives 180°, the left end. A share of 0.5 gives 270°, where the sine is −1
        // and the dot sits at the top. A share of 1 gives 360°, the right end.
        val angle = Math.toRadians((180 + 180 * share).toDouble())
        canvas.drawCircle(box.centerX() + box.width() / 2 * Math.cos(angle).toFloat(), box.centerY() + box.height() / 2 * Math.sin(angle).toFloat(), 7 * density, sun)
        canvas.drawText("日出 " + WTDateUtils.dateToStr(rise, "HH:mm"), box.left + 24 * density, height - 30 * density, text)
        canvas.drawText("日落 " + WTDateUtils.dateToStr(set, "HH:mm"), box.right - 24 * density, height - 30 * density, text)
        // Unlike sunrise and sunset, the moon times do not stop the drawing.
        val moonrise = WTDateUtils.dateToStr(WTDateUtils.strToDate(day.moonrise, pattern), "HH:mm")
        val moonset = WTDateUtils.dateToStr(WTDateUtils.strToDate(day.moonset, pattern), "HH:mm")
        canvas.drawText("${day.moonphase ?: ""} 月出 $moonrise 月落 $moonset", width / 2f, height - 8 * density, text)
    }
}
