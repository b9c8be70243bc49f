package com.kc.calendar.clud.ui.home

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.text.TextUtils
import android.view.Display
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

import com.kc.calendar.clud.R
import com.kc.calendar.clud.adapter.YCAqi5DayAdapter
import com.kc.calendar.clud.bean.AdressManagerBean
import com.kc.calendar.clud.bean.QualityParameterBean
import com.kc.calendar.clud.bean.weather.MojiAqiBean
import com.kc.calendar.clud.bean.weather.MojiAqiForecastBean
import com.kc.calendar.clud.bean.weather.MojiForecastBean
import com.kc.calendar.clud.ui.base.YCBaseVMFragment
import com.kc.calendar.clud.util.WTCityUtils
import com.kc.calendar.clud.util.WTDateUtils
import com.kc.calendar.clud.util.WeatherTools
import com.kc.calendar.clud.vm.WeatherViewModel
import kotlinx.android.synthetic.main.yc_fragment_home_weather.*

import vendor.calendar.lunar.LunarCalendarInfo

import runtime.collections.ListHelper

/**
 * 天气详情页
 */
class YCHomeCityWeatherFragment : YCBaseVMFragment<WeatherViewModel>() {

    val mData = arrayListOf<QualityParameterBean>()
    var addressManagerBean: AdressManagerBean? = null

    override fun getLayoutId(): Int {
        return R.layout.yc_fragment_home_weather
    }


    /**
     * 日历
     */
    private fun loadCalendar(datTime: String?) {

        // A null or empty time hides the whole lunar row instead of showing stale values. The
        // string must match "yyyy-MM-dd HH:mm:ss".
        if (datTime != null && !datTime.isEmpty()) {

            val dats = WTDateUtils.getCurrentDate(WTDateUtils.strToDate(datTime, "yyyy-MM-dd HH:mm:ss"))
            val sss = LunarDateUtils.getLunarNames(dats[0], dats[1], dats[2])
            // The view can be gone if the fragment's view was destroyed before this ran, so stop
            // before touching any text view.
            if (tv_lunarDay == null) return
            tv_lunarDay.text = sss[0] + sss[1]

            tv_update_time.text = "" + dats[1] + "月" + dats[2] + "日 " + WTDateUtils.getWeekDay(datTime)
            val lunarInfo = LunarCalendarInfo.fromDate(WTDateUtils.strToDate(datTime, "yyyy-MM-dd HH:mm:ss"))
            val suitable = lunarInfo.suitable
            val avoid = lunarInfo.avoid
            var daysuitablestr = ""
            if (suitable != null && !suitable.isEmpty()) {
                for (str in suitable) {
                    // indexOf finds the first match, so a repeated entry counts at its first
                    // position. Only the first three entries (positions 0, 1 and 2) are joined,
                    // space-separated.
                    if (suitable.indexOf(str) <= 2) {
                        if (daysuitablestr == "") {
                            daysuitablestr = str
                        } else {
                            daysuitablestr = "$daysuitablestr $str"
                        }
                    }
                }
                tv_dayyi.text = daysuitablestr
            } else {
                tv_dayyi.text = "无"
            }

            var dayAvoidstr = ""
            if (avoid != null && !avoid.isEmpty()) {
                for (str in avoid) {
                    // Same rule as the suitable list: at most the first three entries, joined with
                    // single spaces.
                    if (avoid.indexOf(str) <= 2) {
                        if (dayAvoidstr == "") {
                            dayAvoidstr = str
                        } else {
                            dayAvoidstr = "$dayAvoidstr $str"
                        }
                    }
                }
                tv_dayji.text = dayAvoidstr
            } else {
                tv_dayji.text = "无"
            }
        } else {
            ll_lunarDay.visibility = View.GONE
        }
    }

    /**
     *  15天的降温和降雨天数
     */
    private fun load15DayTemp(datas: List<MojiForecastBean>) {
        val list1 = arrayListOf<MojiForecastBean>()
        list1.addAll(datas)
        ListHelper.normalize(list1)

        var maxday201117: MojiForecastBean? = null
        var rj = 0
        var yr = 0
        // This iterates the original list, not the normalized copy, so the counts follow the order
        // given by the caller.
        for (bean in datas) {
            if (maxday201117 != null) {
                // A day counts as a drop when it is at least 3 degrees below the day before it,
                // e.g. 20 then 17 counts, 20 then 18 does not. The first day is never counted.
                // tempDay must be a non-null integer string or this throws.
                if (maxday201117.tempDay!!.toInt() - bean.tempDay!!.toInt() >= 3) {
                    rj++
                }
            }
            maxday201117 = bean
            // Any day whose daytime condition contains "雨" counts as rainy. A null condition
            // throws.
            if (bean.conditionDay!!.contains("雨")) {
                yr++
            }
        }
        tv_temp_jiang.text = "" + rj + "天降温"
        tv_rain_jiang.text = "" + yr + "天有雨"
    }

    /**
     * 处理星象
     */
    private fun loadMoonSun(dayForecast201117: MojiForecastBean) {
        todayMoonSunView.setMoonSun(dayForecast201117)
    }

    private fun showOrHide() {
        magic_indicator.visibility = View.GONE
        view_pager.visibility = View.GONE
        rl_zx.visibility = View.GONE
    }

    /**
     * 5天空气质量预报
     */
    private fun to5dayLis(aqiForecastList: List<MojiAqiForecastBean>?) {
        if (aqiForecastList == null || aqiForecastList.isEmpty()) {
            ll_day_quality.visibility = View.GONE
        } else {
            ll_day_quality.visibility = View.VISIBLE

            rcv_day_quality.layoutManager = GridLayoutManager(requireContext(), 5)
            val yCAqi5DayAdapter = YCAqi5DayAdapter()
            rcv_day_quality.adapter = yCAqi5DayAdapter
            // The grid has 5 columns, so only the first five forecast days are shown.
            if (aqiForecastList.size > 5) {

                // The cast throws if the caller passes a read-only list. subList is a view backed
                // by the caller's list, not a copy.
                val list1 = aqiForecastList as MutableList<MojiAqiForecastBean>
                yCAqi5DayAdapter.setNewInstance(list1.subList(0, 5))
            } else {
                val list1 = aqiForecastList as MutableList<MojiAqiForecastBean>
                yCAqi5DayAdapter.setNewInstance(list1)
            }
        }
    }

    var isrefresh = false

    /**
     * 空气指数
     */
    private fun toAorLis(aqiBean: MojiAqiBean?) {
        if (aqiBean == null) {
            cl_ari.visibility = View.GONE
        } else {
            cl_ari.visibility = View.VISIBLE
            // Clear first so repeated calls replace the six entries instead of appending
            // duplicates.
            mData.clear()
            mData.add(
                QualityParameterBean(
                    "PM2.5",
                    "细颗粒物",
                    if (TextUtils.isEmpty(aqiBean.pm25C)) 0 else aqiBean.pm25C!!.toDouble().toInt(),
                    WeatherTools.getPM2_5Status(if (TextUtils.isEmpty(aqiBean.pm25C)) 0 else aqiBean.pm25C!!.toDouble().toInt())
                )
            )
            mData.add(
                QualityParameterBean(
                    "PM10",
                    "粗颗粒物",
                    if (TextUtils.isEmpty(aqiBean.pm10C)) 0 else aqiBean.pm10C!!.toDouble().toInt(),
                    WeatherTools.getPM10Status(if (TextUtils.isEmpty(aqiBean.pm10C)) 0 else aqiBean.pm10C!!.toDouble().toInt())
                )
            )
            mData.add(
                QualityParameterBean(
                    "SO2",
                    "二氧化硫",
                    if (TextUtils.isEmpty(aqiBean.so2C)) 0 else aqiBean.so2C!!.toDouble().toInt(),
                    WeatherTools.getSo2Status(if (TextUtils.isEmpty(aqiBean.so2C)) 0 else aqiBean.so2C!!.toDouble().toInt())
                )
            )
            mData.add(
                QualityParameterBean(
                    "NO2",
                    "二氧化氮",
                    if (TextUtils.isEmpty(aqiBean.no2C)) 0 else aqiBean.no2C!!.toDouble().toInt(),
                    WeatherTools.getNo2Status(if (TextUtils.isEmpty(aqiBean.no2C)) 0 else aqiBean.no2C!!.toDouble().toInt())
                )
            )

            mData.add(
                QualityParameterBean(
                    "O3",
                    "臭氧",
                    if (TextUtils.isEmpty(aqiBean.o3C)) 0 else aqiBean.o3C!!.toDouble().toInt(),
                    WeatherTools.getO3Status(if (TextUtils.isEmpty(aqiBean.o3C)) 0 else aqiBean.o3C!!.toDouble().toInt())
                )
            )
            mData.add(
                QualityParameterBean(
                    "CO",
                    "一氧化碳",
                    if (TextUtils.isEmpty(aqiBean.coC)) 0 else aqiBean.coC!!.toDouble().toInt(),
                    WeatherTools.getCOStatus(if (TextUtils.isEmpty(aqiBean.coC)) 0 else aqiBean.coC!!.toDouble().toInt())
                )
            )
            todayAriView.setData(mData)


        }


    }


    /**
     * 更新城市内容
     */
    private fun updateCityWeather(i: Int, iconId: Int, weatherRange: String) {
        // With no bean set, all three assignments and the save are skipped. The false is passed to
        // updateCityBean as given.
        addressManagerBean?.type = i
        addressManagerBean?.iconId = iconId
        addressManagerBean?.weatherRange = weatherRange
        addressManagerBean?.let { WTCityUtils.updateCityBean(it, false) }
    }

    /**
     * 获取底部虚拟按键
     */
    fun getNavigationBarHeight(context: Context): Int {
        // Only an Activity has a window to measure. Any other context gives 0.
        if (context is Activity) {
            var result = 0
            val display: Display =
                context.window!!.windowManager.defaultDisplay
            val size = Point()
            val decorView: View = context.window.decorView
            val resources: Resources = context.getResources()
            val configuration: Configuration = resources.getConfiguration()
            //获取屏幕的原始尺寸
            display.getRealSize(size)
            // 横屏
            if (2 == configuration.orientation) {
                //获取NavigationBar的尺寸
                result = Math.abs(
                    size.x - decorView.findViewById<View>(android.R.id.content)
                        .getWidth()
                )
            } else {
                // 竖屏
                val rect = Rect()
                // In portrait the gap between the visible frame's bottom and the real screen
                // height is taken as the bar. abs keeps the result non-negative.
                decorView.getWindowVisibleDisplayFrame(rect)
                result = Math.abs(rect.bottom - size.y)
            }
            return result
        }
        return 0
    }


}
