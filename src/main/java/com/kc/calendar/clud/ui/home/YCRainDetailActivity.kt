/*
 * Lists the forecast days that the caller passes in. start puts them into the intent under "days",
 * and initView reads them back into a list whose rows reuse the city-search item layout, one text
 * line per day. The page holds no other data, so initData is empty.
 */
package com.kc.calendar.clud.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calendar.clud.R
import com.kc.calendar.clud.bean.weather.MojiForecastBean
import com.kc.calendar.clud.ui.base.YCBaseActivity
import com.kc.calendar.clud.util.WTDateUtils
import com.kc.calendar.clud.util.WTStatusBarUtil

/** The days it is given (rainy days, or days the temperature drops): date, weather, low~high. */
class YCRainDetailActivity : YCBaseActivity() {

    companion object {
        fun start(activity: Activity, days: ArrayList<MojiForecastBean>) {
            activity.startActivity(Intent(activity, YCRainDetailActivity::class.java).putExtra("days", days))
        }
    }

    override fun setLayoutId(): Int = R.layout.yc_activity_rain_detail

    override fun initView(savedInstanceState: Bundle?) {
        WTStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val days = intent.getSerializableExtra("days") as ArrayList<MojiForecastBean>
        val list = findViewById<RecyclerView>(R.id.rv_days)
        list.layoutManager = LinearLayoutManager(this)
        val adapter = object : BaseQuickAdapter<MojiForecastBean, BaseViewHolder>(R.layout.yc_item_city_search) {
            override fun convert(holder: BaseViewHolder, item: MojiForecastBean) {
                // A row reads like "2024-02-10 周六  小雨  3~9°": the date text, then its weekday
                // taken from the first ten characters of predictDate, then the day's condition,
                // then the night temperature as the low and the day temperature as the high. A
                // null predictDate leaves the weekday empty.
                holder.setText(R.id.tv_city_name, "${item.predictDate} ${item.predictDate?.let { WTDateUtils.getWeek(it) } ?: ""}  " +
                    "${item.conditionDay}  ${item.tempNight}~${item.tempDay}°")
            }
        }
        list.adapter = adapter
        adapter.setNewInstance(days)
    }

    override fun initData() {
    }
}
