/*
 * Shows a place's air quality from data carried by the starting Intent: actionStart copies each
 * part into a Serializable extra, and initView reads them back, using the hf values when they are
 * present and the moji ones otherwise. The AQI and its quality text go at the top, one row per
 * pollutant goes into ll_pollutants, and one row per forecast day goes into ll_air_forecast.
 */
package com.kc.calendar.clud.ui.air

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.kc.calendar.clud.R
import com.kc.calendar.clud.bean.weather.HFAirqualityBean
import com.kc.calendar.clud.bean.weather.HFIndicesBean
import com.kc.calendar.clud.bean.weather.MojiAqiBean
import com.kc.calendar.clud.bean.weather.MojiAqiForecastBean
import com.kc.calendar.clud.bean.weather.MojiLiveIndexBean
import com.kc.calendar.clud.ui.base.YCBaseActivity
import com.kc.calendar.clud.util.WTDateUtils
import com.kc.calendar.clud.util.WTStatusBarUtil
import com.kc.calendar.clud.util.WeatherTools

/** The air quality of a place: its AQI, the pollutants and the forecast it is given (from either provider). */
class YCAirQualityActivity : YCBaseActivity() {

    companion object {
        fun actionStart(
            activity: Activity,
            hfAqi: HFAirqualityBean?,
            mojiAqi: MojiAqiBean?,
            hfForecast: List<HFAirqualityBean>?,
            mojiForecast: List<MojiAqiForecastBean>?,
            hfIndices: List<HFIndicesBean>?,
            mojiLiveIndex: Map<String, List<MojiLiveIndexBean>>?
        ) {
            activity.startActivity(
                Intent(activity, YCAirQualityActivity::class.java)
                    .putExtra("hfAqi", hfAqi)
                    .putExtra("mojiAqi", mojiAqi)
                    .putExtra("hfForecast", hfForecast?.let { ArrayList(it) })
                    .putExtra("mojiForecast", mojiForecast?.let { ArrayList(it) })
                    .putExtra("hfIndices", hfIndices?.let { ArrayList(it) })
                    .putExtra("mojiLiveIndex", mojiLiveIndex?.let { HashMap(it.mapValues { (_, v) -> ArrayList(v) }) })
            )
        }
    }

    override fun setLayoutId(): Int = R.layout.yc_activity_air_quality

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun <T> extra(name: String): T? = intent.getSerializableExtra(name) as T?

    override fun initView(savedInstanceState: Bundle?) {
        WTStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val hf = extra<HFAirqualityBean>("hfAqi")
        val moji = extra<MojiAqiBean>("mojiAqi")
        // hf's index is used when present; moji's text is parsed as a decimal and truncated, e.g.
        // "57.8" gives 57; anything missing or unparsable gives 0.
        val aqi = hf?.index ?: moji?.value?.toDoubleOrNull()?.toInt() ?: 0
        findViewById<TextView>(R.id.tv_aqi_value).text = aqi.toString()
        findViewById<TextView>(R.id.tv_aqi_quality).text = "空气" + WeatherTools.getAirQualityText(aqi)
        // hf concentrations are Doubles defaulting to 0.0, so hf rows always show a number; moji
        // ones are nullable strings, so a missing one shows as -.
        val pollutants = if (hf != null) listOf("PM2.5" to hf.pm25, "PM10" to hf.pm10, "SO₂" to hf.so2, "NO₂" to hf.no2, "O₃" to hf.o3, "CO" to hf.co)
        else listOf("PM2.5" to moji?.pm25C, "PM10" to moji?.pm10C, "SO₂" to moji?.so2C, "NO₂" to moji?.no2C, "O₃" to moji?.o3C, "CO" to moji?.coC)
        rows(R.id.ll_pollutants, pollutants.map { (name, value) -> "$name  ${value ?: "-"}" })
        // The hf forecast is used when it is present, else moji's; each row holds the weekday, the
        // index and a quality text.
        val forecast = extra<ArrayList<HFAirqualityBean>>("hfForecast")?.map { "${it.date?.let { WTDateUtils.getWeek(it) } ?: ""}  ${it.index}  ${it.category}" }
            ?: extra<ArrayList<MojiAqiForecastBean>>("mojiForecast")?.map { "${it.date?.let { WTDateUtils.getWeek(it) } ?: ""}  ${it.value}  ${WeatherTools.getAirQualityText(it.value)}" }
        rows(R.id.ll_air_forecast, forecast ?: emptyList())
    }

    override fun initData() {
    }

    private fun rows(container: Int, texts: List<String>) {
        val parent = findViewById<LinearLayout>(container)
        // 8dp converted to pixels by the screen density, e.g. 8 × 3.0 = 24 px.
        val padding = (8 * resources.displayMetrics.density).toInt()
        // Rows are only ever appended, so filling the same container twice would repeat them.
        texts.forEach { parent.addView(TextView(this).apply { text = it; setPadding(padding, padding, padding, padding) }) }
    }
}
