package com.kc.calendar.clud.ui.home

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calendar.clud.R
import com.kc.calendar.clud.adapter.YCLiveIndexAdapter
import com.kc.calendar.clud.adapter.YCWeather15DayAdapter
import com.kc.calendar.clud.bean.AdressManagerBean
import com.kc.calendar.clud.bean.LiveIndexBean
import com.kc.calendar.clud.bean.QualityParameterBean
import com.kc.calendar.clud.bean.Weather15DayBean
import com.kc.calendar.clud.bean.Weather24HBean
import com.kc.calendar.clud.bean.WeatherHoursModel
import com.kc.calendar.clud.bean.weather.HFAirqualityBean
import com.kc.calendar.clud.bean.weather.HFDataBean
import com.kc.calendar.clud.bean.weather.HFIndicesBean
import com.kc.calendar.clud.bean.weather.MojiAqiBean
import com.kc.calendar.clud.bean.weather.MojiDataBean
import com.kc.calendar.clud.bean.weather.MojiLiveIndexBean
import com.kc.calendar.clud.dialog.LiveIndexDialog
import com.kc.calendar.clud.dialog.LoadingDialog
import com.kc.calendar.clud.ui.base.YCBaseVMFragment
import com.kc.calendar.clud.util.ToastUtils
import com.kc.calendar.clud.util.WTDateUtils
import com.kc.calendar.clud.util.WTMmkvUtil
import com.kc.calendar.clud.util.isInternetAvailable
import com.kc.calendar.clud.util.WeatherTools
import com.kc.calendar.clud.view.IndexHorizontalScrollView
import com.kc.calendar.clud.view.MarqueeTextView
import com.kc.calendar.clud.view.Today24HourView
import com.kc.calendar.clud.vm.WeatherViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.Date
import u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229_2

class YCHomeCityWeatherFragment : YCBaseVMFragment<WeatherViewModel>() {

    companion object {
        const val TYPE_DEFAULT = 1
        const val TYPE_SELECT = 2
    }


    /**
     * These flags track the fragment's view and visibility state. isVisibleToUser limits the
     * refresh dialog in getData.
     */
    private var isInitView: Boolean = false
    private var isVisibleToUser = false
    private var isrefresh = false
    private var isSetObserver = false


    /**
     * The value 0 matches neither TYPE_DEFAULT nor TYPE_SELECT.
     */
    private var type = 0

    private var toolBarPositionY = 0

    private var addressManagerBean: AdressManagerBean? = null


    private var hfData: HFDataBean? = null
    private var mojiData: MojiDataBean? = null
    private var hfAQI: HFAirqualityBean? = null
    private var mojiAQI: MojiAqiBean? = null
    private var loadingDialog: LoadingDialog? = null
    private var weather15Day: MutableList<Weather15DayBean>? = null
    private var liveIndexData: MutableList<LiveIndexBean>? = null

    private lateinit var weather15DayList: MutableList<Weather15DayBean>

    val mData: ArrayList<QualityParameterBean> = arrayListOf()

    private var weather24h: MutableList<Weather24HBean>? = null


    private lateinit var weather15dayAdapter: YCWeather15DayAdapter
    private var province = ""
    private var city = ""
    private var district = ""

    private fun getCityWeatherAir(airContent: String, content: Int, color: Int) {
        requireView().findViewById<TextView>(R.id.tv_city_weather_air).text = airContent
        u7ac8u7229_2.鬚鬚鷙貜籲(requireView().findViewById<TextView>(R.id.tv_city_weather_air), content)
        u7ac8u7229_2.糴蠶竈颱癵籲鼕癵簾(requireView().findViewById<TextView>(R.id.tv_city_weather_air), content)
    }

    private fun get24HourWeather() {
        val hourModels = mutableListOf<WeatherHoursModel>()
        // Each hourly entry becomes one model, in the same order, and the list is handed to the
        // 24-hour chart as a whole.
        weather24h!!.forEach {
            val model = WeatherHoursModel()
            model.weather = it.weather
            model.icon = WeatherTools.getMojiWeatherIcon(it.weatherIcon)
            // The temperature is truncated toward zero by toInt. For example, a value of 23.7 is
            // shown as 23.
            model.temperature = it.tem.toInt()
            model.tempStamp = it.time
            model.windLevel = it.windLevel!!.toInt()
            hourModels.add(model)
        }
        // The scroll view is linked to the chart before the items are set. This way the chart it
        // tracks is already attached when the hours are drawn.
        requireView().findViewById<IndexHorizontalScrollView>(R.id.indexHorizontalScrollView)
            .setToday24HourView(requireView().findViewById<Today24HourView>(R.id.today24Hour))
        requireView().findViewById<Today24HourView>(R.id.today24Hour).setHourItems(hourModels)
    }

    private fun getTodayTem(tem: String) {
        requireView().findViewById<TextView>(R.id.tv_today_tem).text = tem
    }

    private fun getTodayWeatherIcon(icon: Int) {
        requireView().findViewById<ImageView>(R.id.iv_today_weather).setImageResource(icon)
    }

    private fun getTodayWeather(weather: String) {
        requireView().findViewById<TextView>(R.id.tv_today_weather).apply {
            text = weather
        }
    }

    private fun getTodayAir(air: String, color: Int) {
        requireView().findViewById<TextView>(R.id.tv_today_air).text = air
        u7ac8u7229_2.蠶鱅鼕(
            requireView().findViewById<TextView>(R.id.tv_today_air),
            color
        )
        // The same air text and colour are written to both the today card and the summary label,
        // so the two always match.
        requireView().findViewById<TextView>(R.id.tv_air).text = air
        u7ac8u7229_2.蠶鱅鼕(
            requireView().findViewById<TextView>(R.id.tv_air),
            color
        )

    }

    private fun getTomorrowTem(tem: String) {
        requireView().findViewById<TextView>(R.id.tv_tomorrow_tem).text = tem
    }

    private fun getTomorrowWeatherIcon(icon: Int) {
        requireView().findViewById<ImageView>(R.id.iv_tomorrow_weather).setImageResource(icon)
    }

    private fun getTomorrowWeather(weather: String) {
        requireView().findViewById<TextView>(R.id.tv_tomorrow_weather).apply {
            text = weather
        }
    }

    private fun getTomorrowAir(air: String, color: Int) {
        requireView().findViewById<TextView>(R.id.tv_tomorrow_air).text = air
        u7ac8u7229_2.蠶鱅鼕(
            requireView().findViewById<TextView>(R.id.tv_tomorrow_air),
            color
        )

    }

    private fun getWeatherMessageTime(str: String) {
        requireView().findViewById<TextView>(R.id.tv_city_weather_message_time).text = str
    }

    private fun getWeatherText(text: String) {
        requireView().findViewById<TextView>(R.id.tv_city_weather_text).text = text
    }

    private fun getTem(tem: String) {
        requireView().findViewById<TextView>(R.id.tv_city_weather_tem).text = tem
    }

    private fun getTs(ts: String) {
        requireView().findViewById<MarqueeTextView>(R.id.tv_headline).text = ts
    }

    private fun getLiveIndex() {
        requireView().findViewById<RecyclerView>(R.id.rcv_live_index).layoutManager =
            GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        val liveIndexAdapter: BaseQuickAdapter<LiveIndexBean, BaseViewHolder> = YCLiveIndexAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_live_index).adapter = liveIndexAdapter
        // The adapter receives the list itself through setNewInstance, so later adds to
        // liveIndexData act on the same list the adapter holds.
        liveIndexAdapter.setNewInstance(liveIndexData)
        liveIndexAdapter.setOnItemClickListener { _, _, position ->
            LiveIndexDialog(
                requireActivity(),
                if (!TextUtils.isEmpty(district)) district else if (!TextUtils.isEmpty(city)) city else province,
                liveIndexData?.get(position),
                hfData?.forecastsDaily?.dailyForecasts,
                mojiData?.forecast,
            ).show()
        }

    }

    private fun addData(hfLiveIndexBean: HFIndicesBean, imgRes: Int) {
        val date =
            WTDateUtils.strToDate(hfLiveIndexBean.localDateTime, "yyyy-MM-dd'T'HH:mm:ssXXX")
        val dateStr = WTDateUtils.dateToStr(date, "yyyy-MM-dd")
        val currentDateStr = WTDateUtils.dateToStr(Date(), "yyyy-MM-dd")
        // Only indices whose local date falls on today's device date are kept. The timestamp is
        // parsed with its UTC offset and then re-formatted as yyyy-MM-dd, so an index stamped
        // 2024-05-01T23:30:00+08:00 is compared using the device's local date, which need not
        // match the date written in the string.
        if (currentDateStr == dateStr) {
            // Nothing is added while liveIndexData is null, because the safe call skips the add
            // instead of creating a list.
            liveIndexData?.add(
                LiveIndexBean(
                    hfLiveIndexBean.name,
                    hfLiveIndexBean.category,
                    imgRes,
                    hfLiveIndexBean.text
                )
            )

        }

    }

    private fun addMojiData(mojiLiveIndexBean: MojiLiveIndexBean, imgRes: Int) {

        // Moji indices are added without any date check, unlike addData, so every entry passed in
        // goes into the list.
        liveIndexData?.add(
            LiveIndexBean(
                mojiLiveIndexBean.name, mojiLiveIndexBean.status, imgRes,
                mojiLiveIndexBean.desc
            )
        )

    }

    private fun getData(isRefresh: Boolean? = false) {
        // The loading dialog appears only for an explicit refresh while the page is visible.
        // Background loads fetch silently.
        if (isRefresh!! && isVisibleToUser) {
            loadingDialog = LoadingDialog(requireActivity())
            loadingDialog!!.show()
        }
        val headers = mutableMapOf<String, Any>()
        headers["Content-Type"] = "application/x-www-form-urlencoded"
        // Empty strings are sent for any missing region level. The request goes out even when all
        // three are empty.
        val params = mutableMapOf<String, Any>()
        params["province"] = province
        params["city"] = city
        params["area"] = district
        // Results come back through the view model, not as a return value, so the UI is updated by
        // whatever observes it.
        mViewModel.getWeather(headers, params)
    }

    private fun init(isRefresh: Boolean? = false) {
        // Connectivity is checked before the address, so with no network the network-error screen
        // is shown even when no city has been chosen.
        if (!isInternetAvailable()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.ll_net_error)
                .setBackgroundResource(2131689697)
            requireView().findViewById<ImageView>(R.id.iv_error)
                .setImageResource(2131689717)
            requireView().findViewById<TextView>(R.id.tv_try_again).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_net_error).text = "当前网络不可用 试试看刷新页面"
            ToastUtils.showLong("网络不可用")
        } else {
            // A null address means no city is selected yet. The page shows the add-city prompt,
            // hides the retry button and makes no request.
            if (addressManagerBean == null) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.ll_net_error).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.ll_net_error)
                    .setBackgroundResource(2131689711)
                requireView().findViewById<ImageView>(R.id.iv_error)
                    .setImageResource(2131689716)
                requireView().findViewById<TextView>(R.id.tv_net_error).text =
                    "点击左上角添加城市吧～"
                requireView().findViewById<TextView>(R.id.tv_try_again).visibility = View.GONE
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.ll_net_error).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_try_again).visibility =
                    View.VISIBLE
                // The refresh layout is made visible before data is requested, so the old content
                // stays on screen until new results arrive.
                getData(isRefresh)
            }
        }
    }

    // Stores the current navigation bar height and reports whether it differs from the saved one.
    private fun isReLayout(): Boolean {
        // A default of -1 makes the very first call report a change, unless the measured height is
        // itself -1.
        val naviHeight = WTMmkvUtil.getInt("NavigationBarHeight", -1)
        val realHeight = getNavigationBarHeight(activity)
        if (naviHeight != realHeight) {
            WTMmkvUtil.setInt("NavigationBarHeight", realHeight)
            return true
        }
        return false
    }

}
