/*
 * Shows the weather for one saved city inside a parent YCHomeFragment. After initView wires the
 * views, listeners and the EventBus subscription, initData calls init. init checks the network and
 * the city, and getData then asks WeatherViewModel for weather by province, city and area. The
 * single observer set up in startObserve receives the result and, by weatherProvider ("moji" or
 * "hf"), fills the current conditions, today/tomorrow, the hourly strip, the 15/10-day list or
 * trend, the live indices, air quality and the lunar calendar. The provider data is kept in fields
 * so that click handlers opened later, such as the air-quality page and the live-index dialog,
 * read the last response. EventBus messages from elsewhere drive scrolling back to the top.
 */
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Date
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.view.Display
import com.kc.calendar.clud.adapter.YCAqi5DayAdapter
import com.kc.calendar.clud.bean.weather.MojiAqiForecastBean
import com.kc.calendar.clud.bean.weather.MojiForecastBean
import com.kc.calendar.clud.util.WTCityUtils
import kotlinx.android.synthetic.main.yc_fragment_weather.*
import lunar.calendar.core.LunarCalendarInfo
import android.graphics.Color
import android.os.Handler
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.gzh.base.YSky
import com.gzh.luck.na_and_vi.LuckSource
import com.kc.calendar.clud.bean.MessageEvent
import com.kc.calendar.clud.ui.air.YCAirQualityActivity
import com.kc.calendar.clud.util.WTCommonUtils
import com.kc.calendar.clud.util.WTRxUtils
import com.kc.calendar.clud.util.WTRxUtils.OnEvent
import com.kc.calendar.clud.util.WTScreenUtil
import com.kc.calendar.clud.util.WTStatusBarUtil
import com.kc.calendar.clud.view.JudgeNestedScrollView
import com.kc.calendar.clud.view.Weather15DayView
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import com.kc.calendar.clud.app.YCMyApplication
import com.kc.calendar.clud.bean.weather.Weather
import com.kc.calendar.clud.service.YCFrontNotify
import com.kc.calendar.clud.util.YLogUtils
import com.kc.calendar.clud.util.getAqiIndexBg
import com.kc.calendar.clud.util.getAqiIndexColor
import com.kc.calendar.clud.util.getWindLevel
import sdk.client.core.core.support.ACKK
import kotlin.math.max
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Subclass of YCBaseVMFragment typed on WeatherViewModel. It overrides the base hooks initVM,
 * setLayoutResId, initView, initData and startObserve, and reads mViewModel from the base.
 */
class YCHomeCityWeatherFragment : YCBaseVMFragment<WeatherViewModel>() {

    companion object {
        /**
         * Passed to getInstance as the page type. The value is stored in the type field, and
         * nothing in this class reads it back.
         */
        const val TYPE_DEFAULT = 1
        const val TYPE_SELECT = 2

        /**
         * Fills the fields directly on the new instance rather than through fragment arguments.
         * With a null bean, province, city and district become empty strings and
         * addressManagerBean stays null, so init shows the "add a city" page instead of requesting
         * weather.
         */
        fun getInstance(type: Int, bean: AdressManagerBean? = null): YCHomeCityWeatherFragment {
            val fragment = YCHomeCityWeatherFragment()
            fragment.type = type
            fragment.addressManagerBean = bean
            fragment.province = bean?.province ?: ""
            fragment.city = bean?.city ?: ""
            fragment.district = bean?.district ?: ""
            return fragment
        }
    }


    private var isInitView: Boolean = false
    /**
     * Kept in step with setUserVisibleHint. getData shows the loading dialog only while this is
     * true.
     */
    private var isVisibleToUser = false
    private var isrefresh = false
    /**
     * Set the first time startObserve runs, so a second call does not add another observer to the
     * same LiveData.
     */
    private var isSetObserver = false


    private var type = 0

    private var toolBarPositionY = 0

    /**
     * The city this page shows. When it is non-null it is the gate for requesting weather in init,
     * it decides through isDefault whether the notification and desktop weather are updated, and
     * it receives the provider type, icon and temperature range through updateCityWeather.
     */
    private var addressManagerBean: AdressManagerBean? = null


    /**
     * The last provider payloads and their AQI parts. They are replaced only when a response of
     * that provider arrives. The air-quality click and the live-index dialog pass them on, so the
     * provider not in use is either null or still holds an older response.
     */
    private var hfData: HFDataBean? = null
    private var mojiData: MojiDataBean? = null
    private var hfAQI: HFAirqualityBean? = null
    private var mojiAQI: MojiAqiBean? = null
    /**
     * Created in getData for refreshing loads and dismissed by the observer, in onPause and in
     * onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Full daily forecast list rebuilt from each response. setQS and setMore show it.
     */
    private var weather15Day: MutableList<Weather15DayBean>? = null
    /**
     * Rows of the live-index grid. The observer replaces it with a new list before adding. addData
     * and addMojiData use ?.add, so nothing is added while it is null.
     */
    private var liveIndexData: MutableList<LiveIndexBean>? = null

    /**
     * At most the first six entries of weather15Day, used by setLess for the collapsed list. It is
     * lateinit, so reading it before the observer first builds it throws.
     */
    private lateinit var weather15DayList: MutableList<Weather15DayBean>

    /**
     * Six pollutant rows, cleared and refilled by toAorLis before being handed to todayAriView.
     */
    val mData: ArrayList<QualityParameterBean> = arrayListOf()

    /**
     * Hourly items rebuilt from the provider response. get24HourWeather converts them for
     * Today24HourView.
     */
    private var weather24h: MutableList<Weather24HBean>? = null


    private lateinit var weather15dayAdapter: YCWeather15DayAdapter
    /**
     * The three location parts are sent as request parameters. The first non-empty one of
     * district, city and province names the place in LiveIndexDialog.
     */
    private var province = ""
    private var city = ""
    private var district = ""

    /**
     * Puts the AQI number into tv_city_weather_air and sets the background drawable chosen by
     * getAqiIndexBg. The color argument does not reach the view.
     */
    private fun getCityWeatherAir(airContent: String, content: Int, color: Int) {
        requireView().findViewById<TextView>(R.id.tv_city_weather_air).text = airContent
        requireView().findViewById<TextView>(R.id.tv_city_weather_air).setBackgroundResource(content)
    }

    /**
     * Converts weather24h into WeatherHoursModel items. The temperature is truncated, for example
     * 23.9 becomes 23, and windLevel is parsed from its string. It needs weather24h to be non-null
     * and every windLevel to be numeric, which is why it runs only right after the list is built.
     * The scroll view is linked to Today24HourView before the items are set.
     */
    private fun get24HourWeather() {
        val hourModels = mutableListOf<WeatherHoursModel>()
        weather24h!!.forEach {
            val model = WeatherHoursModel()
            model.weather = it.weather
            model.icon = WeatherTools.getMojiWeatherIcon(it.weatherIcon)
            model.temperature = it.tem.toInt()
            model.tempStamp = it.time
            model.windLevel = it.windLevel!!.toInt()
            hourModels.add(model)
        }
        requireView().findViewById<IndexHorizontalScrollView>(R.id.indexHorizontalScrollView)
            .setToday24HourView(requireView().findViewById<Today24HourView>(R.id.today24Hour))
        requireView().findViewById<Today24HourView>(R.id.today24Hour).setHourItems(hourModels)
    }

    /**
     * This helper and the get* helpers below only write one value into one view. Each looks the
     * view up through requireView, which throws when the fragment has no view, so they may run
     * only between view creation and onDestroyView.
     */
    private fun getTodayTem(tem: String) {
        requireView().findViewById<TextView>(R.id.tv_today_tem).text = tem
    }

    private fun getTodayWeatherIcon(icon: Int) {
        requireView().findViewById<ImageView>(R.id.iv_today_weather).setImageResource(icon)
    }

    private fun getTodayWeather(weather: String?) {
        requireView().findViewById<TextView>(R.id.tv_today_weather).apply {
            text = weather
        }
    }

    /**
     * Today's air text is written to two labels, tv_today_air and tv_air, with the same text and
     * color.
     */
    private fun getTodayAir(air: String, color: Int) {
        requireView().findViewById<TextView>(R.id.tv_today_air).text = air
        requireView().findViewById<TextView>(R.id.tv_today_air).setTextColor(color)
        requireView().findViewById<TextView>(R.id.tv_air).text = air
        requireView().findViewById<TextView>(R.id.tv_air).setTextColor(color)

    }

    private fun getTomorrowTem(tem: String) {
        requireView().findViewById<TextView>(R.id.tv_tomorrow_tem).text = tem
    }

    private fun getTomorrowWeatherIcon(icon: Int) {
        requireView().findViewById<ImageView>(R.id.iv_tomorrow_weather).setImageResource(icon)
    }

    private fun getTomorrowWeather(weather: String?) {
        requireView().findViewById<TextView>(R.id.tv_tomorrow_weather).apply {
            text = weather
        }
    }

    private fun getTomorrowAir(air: String, color: Int) {
        requireView().findViewById<TextView>(R.id.tv_tomorrow_air).text = air
        requireView().findViewById<TextView>(R.id.tv_tomorrow_air).setTextColor(color)

    }

    private fun getWeatherMessageTime(str: String) {
        requireView().findViewById<TextView>(R.id.tv_city_weather_message_time).text = str
    }

    private fun getWeatherText(text: String?) {
        requireView().findViewById<TextView>(R.id.tv_city_weather_text).text = text
    }

    private fun getTem(tem: String) {
        requireView().findViewById<TextView>(R.id.tv_city_weather_tem).text = tem
    }

    private fun getTs(ts: String?) {
        requireView().findViewById<MarqueeTextView>(R.id.tv_headline).text = ts
    }

    /**
     * Builds a new four-column grid and adapter on every call and hands it the current
     * liveIndexData list. A tap opens LiveIndexDialog with the tapped row, the place name and both
     * providers' daily forecasts, so the dialog can work with whichever provider filled them.
     */
    private fun getLiveIndex() {
        requireView().findViewById<RecyclerView>(R.id.rcv_live_index).layoutManager =
            GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        val liveIndexAdapter: BaseQuickAdapter<LiveIndexBean, BaseViewHolder> = YCLiveIndexAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_live_index).adapter = liveIndexAdapter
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

    /**
     * Adds an HF index row only when its localDateTime, parsed as an ISO time with offset, falls
     * on the device's current date. For example, an entry for tomorrow is skipped, and an entry
     * for today with a different time of day is kept.
     */
    private fun addData(hfLiveIndexBean: HFIndicesBean, imgRes: Int) {
        val date =
            WTDateUtils.strToDate(hfLiveIndexBean.localDateTime, "yyyy-MM-dd'T'HH:mm:ssXXX")
        val dateStr = WTDateUtils.dateToStr(date, "yyyy-MM-dd")
        val currentDateStr = WTDateUtils.dateToStr(Date(), "yyyy-MM-dd")
        if (currentDateStr == dateStr) {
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

    /**
     * Moji rows are added without a date check. The entry's status and desc fill the second and
     * fourth LiveIndexBean fields.
     */
    private fun addMojiData(mojiLiveIndexBean: MojiLiveIndexBean, imgRes: Int) {

        liveIndexData?.add(
            LiveIndexBean(
                mojiLiveIndexBean.name, mojiLiveIndexBean.status, imgRes,
                mojiLiveIndexBean.desc
            )
        )

    }

    /**
     * isRefresh is nullable but is dereferenced with !!, so callers must pass true or false and
     * not null. The loading dialog appears only for refreshing loads on a visible page, and the
     * observer dismisses it. district is sent under the key "area". The result arrives through
     * weatherLiveData, not as a return value.
     */
    private fun getData(isRefresh: Boolean? = false) {
        if (isRefresh!! && isVisibleToUser) {
            loadingDialog = LoadingDialog(requireActivity())
            loadingDialog!!.show()
        }
        val headers = mutableMapOf<String, Any>()
        headers["Content-Type"] = "application/x-www-form-urlencoded"
        val params = mutableMapOf<String, Any>()
        params["province"] = province
        params["city"] = city
        params["area"] = district
        mViewModel.getWeather(headers, params)
    }

    /**
     * Chooses one of three screens. With no network, it shows the network-error page with the
     * retry button and a toast. With no city bean, it shows the "add a city" page with retry
     * hidden. Otherwise it shows the refresh layout and calls getData. Only the third case makes a
     * request.
     */
    private fun init(isRefresh: Boolean? = false) {
        if (!isInternetAvailable()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.ll_net_error)
                .setBackgroundResource(R.mipmap.wt_net_error_bg)
            requireView().findViewById<ImageView>(R.id.iv_error)
                .setImageResource(R.mipmap.wt_net_error_icon)
            requireView().findViewById<TextView>(R.id.tv_try_again).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_net_error).text = "当前网络不可用 试试看刷新页面"
            ToastUtils.showLong("网络不可用")
        } else {
            if (addressManagerBean == null) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.ll_net_error).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.ll_net_error)
                    .setBackgroundResource(R.mipmap.wt_no_city_bg)
                requireView().findViewById<ImageView>(R.id.iv_error)
                    .setImageResource(R.mipmap.wt_no_city_icon)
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
                getData(isRefresh)
            }
        }
    }

    // Stores the current navigation bar height and reports whether it differs from the saved one.
    private fun isReLayout(): Boolean {
        // A saved value of -1 means nothing was stored yet. The first call therefore differs from
        // any real height, stores it and returns true, and later calls return true only when the
        // height has changed.
        val naviHeight = WTMmkvUtil.getInt("NavigationBarHeight", -1)
        val realHeight = getNavigationBarHeight(requireActivity())
        if (naviHeight != realHeight) {
            WTMmkvUtil.setInt("NavigationBarHeight", realHeight)
            return true
        }
        return false
    }


    override fun initVM(): WeatherViewModel? {
        // Resolves the view model through Koin's fragment getViewModel, which scopes it to this
        // fragment.
        return getViewModel<WeatherViewModel>()
    }


    override fun setLayoutResId(): Int {
        return R.layout.yc_fragment_weather;
    }

    private fun sunRise(sunRise: String) {
    }

    private fun sunSet(sunSet: String) {
    }

    override fun initData() {
        // Passes true, so the first load shows the loading dialog if the page is already visible.
        init(true)
    }

    /**
     * Pairs with the registration in initView. The isRegistered check keeps a second onDestroyView
     * from failing on an unregistered subscriber.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //销毁
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    override fun initView() {
        // Only set here, to record that the view has been set up at least once.
        isInitView = true
        // Guarded because initView may run again for a recreated view while the subscriber is
        // still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        WTStatusBarUtil.setPaddingSmart(activity!!, requireView().findViewById(R.id.rl_info_top_bar))
        // The air badge opens YCAirQualityActivity with both providers' current AQI, daily air
        // data and live indices, read from the fields at tap time rather than when the listener
        // was set.
        WTRxUtils.doubleClick(requireView().findViewById(R.id.tv_city_weather_air), object : OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "wxtq_kqzl")
                YCAirQualityActivity.actionStart(
                    requireActivity(),
                    hfAQI,
                    mojiAQI,
                    hfData?.airquality1day,
                    mojiData?.aqiForecast,
                    hfData?.indices,
                    mojiData?.liveIndex
                )
            }

        })
        // The list view of the daily forecast. setMore and setLess later swap its data between the
        // full list and the first six.
        weather15dayAdapter = YCWeather15DayAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv15Day).layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv15Day).adapter = weather15dayAdapter
        // The trend and list tabs switch between Weather15DayView and the RecyclerView. The down
        // and up arrows expand and collapse the list.
        WTRxUtils.doubleClick(requireView().findViewById(R.id.tv_trend), object : OnEvent {
            override fun onEventClick() {
                setQS()
            }
        })
        WTRxUtils.doubleClick(requireView().findViewById(R.id.tv_list), object : OnEvent {
            override fun onEventClick() {
                setLB()
            }
        })
        WTRxUtils.doubleClick(requireView().findViewById(R.id.iv_15day_down), object : OnEvent {
            override fun onEventClick() {
                setMore()
            }
        })
        WTRxUtils.doubleClick(requireView().findViewById(R.id.iv_15day_up), object : OnEvent {
            override fun onEventClick() {
                setLess()
            }

        })
        // Loads LuckSource content into fl_a1 and fl_a2 only when both YSky checks return true.
        // Otherwise those containers are left as they are.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder(
                requireActivity(),
                YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            )
                .setViewGroup(requireView().findViewById(R.id.fl_a1))
                .setPreload(true)
                .builder().load()
            LuckSource.Builder(
                requireActivity(),
                YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            )
                .setViewGroup(requireView().findViewById(R.id.fl_a2))
                .setPreload(true)
                .builder().load()
        }
        // 设置刷新监听器
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // Calls init with the default false, so a pull-to-refresh never shows the loading
            // dialog. The spinner is closed after 2000 ms regardless, and setIsrefresh may close
            // it earlier when data arrives.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                init()
                Handler()
                    .postDelayed({ refreshLayout.finishRefresh() }, 2000)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
        })
        // Retry runs the same three-way check as the first load, with the loading dialog allowed.
        requireView().findViewById<TextView>(R.id.tv_try_again).setOnClickListener { init(true) }

        showOrHide()
        // Assumes the parent is a YCHomeFragment; the cast throws otherwise. It resets the parent
        // through change with 170 dp and 0, scrolls this page to the top and calls hidden(false).
        // The "top" event below repeats these steps.
        requireView().findViewById<ImageView>(R.id.iv_info_back).setOnClickListener {
            (parentFragment as YCHomeFragment).change(
                WTScreenUtil.dp2px(170f), 0
            )
            requireView().findViewById<JudgeNestedScrollView>(R.id.nestedScrollView).fullScroll(View.FOCUS_UP)
            (parentFragment as YCHomeFragment).hidden(false)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
    }


    /**
     * Dismisses a loading dialog left open when the page pauses, so it does not outlive the
     * visible page. The observer dismisses it again harmlessly when data arrives.
     */
    override fun onPause() {
        super.onPause()
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Recorded for getData. The base class's own use of the hint is not relied on here.
        this.isVisibleToUser = isVisibleToUser
    }

    /**
     * Delivered on the main thread because the handlers touch views. The event's login string
     * selects the action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(s: MessageEvent) {
        when (s.login) {
            "visibility_visible" -> {
                // Both visibility events call showOrHide, which hides the same three views every
                // time, so the two cases have the same effect.
                showOrHide()
            }
            "visibility_gone" -> {
                showOrHide()
            }
            "top" -> {
                // Acts only while the top bar is visible, then performs the same reset as the back
                // icon.
                if (requireView().findViewById<Toolbar>(R.id.rl_info_top_bar).visibility == View.VISIBLE) {
                    (parentFragment as YCHomeFragment).change(
                        WTScreenUtil.dp2px(170f),
                        0
                    )
                    requireView().findViewById<JudgeNestedScrollView>(R.id.nestedScrollView).fullScroll(View.FOCUS_UP)
                    (parentFragment as YCHomeFragment).hidden(false)

                }

            }
            "up" -> {
                val homeFragment = parentFragment as YCHomeFragment
                // The event's code is compared with this page's cityId, so only the page of the
                // matching city scrolls. This requires addressManagerBean to be set.
                if (s.code == addressManagerBean!!.cityId) {
                    homeFragment.setTrans()
                    // The scroll is posted so that it runs after pending layout work on the scroll
                    // view, rather than against a layout that has not been measured yet.
                    requireView().findViewById<JudgeNestedScrollView>(R.id.nestedScrollView).post(object :
                        Runnable {
                        override fun run() {
                            requireView().findViewById<JudgeNestedScrollView>(R.id.nestedScrollView)
                                .smoothScrollTo(
                                    0,
                                    0
                                )
                        }
                    })
                }

            }
        }
    }


    /**
     * Switches to trend mode. It highlights the trend tab, gives the chart the full weather15Day
     * list and two line colors, lets solveScrollConflict coordinate the chart with the
     * RecyclerView, and hides the list and its expand row.
     */
    fun setQS() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_trend)
            .setTextColor(Color.parseColor("#00C9CA"))
        requireView().findViewById<AppCompatTextView>(R.id.tv_trend)
            .setBackgroundResource(R.drawable.shape_second_tab_bg)
        requireView().findViewById<AppCompatTextView>(R.id.tv_list)
            .setTextColor(Color.parseColor("#282828"))
        requireView().findViewById<AppCompatTextView>(R.id.tv_list)
            .setBackgroundResource(Color.TRANSPARENT)
        requireView().findViewById<Weather15DayView>(R.id.weather15DayView).setList(weather15Day)
        requireView().findViewById<Weather15DayView>(R.id.weather15DayView).setLineColors(
            Color.parseColor("#FF6060"),
            Color.parseColor("#52BAFF")
        )
        WTCommonUtils.solveScrollConflict(
            requireView().findViewById<Weather15DayView>(R.id.weather15DayView),
            requireView().findViewById<RecyclerView>(R.id.rv15Day)
        )
        requireView().findViewById<Weather15DayView>(R.id.weather15DayView).visibility =
            View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv15Day).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_home_15day_more).visibility =
            View.GONE
    }

    /**
     * Switches to list mode. It styles the tabs the opposite way to setQS and shows the
     * RecyclerView and the expand row. It does not change the adapter data; the observer calls
     * setLess right after it.
     */
    fun setLB() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_trend)
            .setTextColor(Color.parseColor("#282828"))
        requireView().findViewById<AppCompatTextView>(R.id.tv_trend)
            .setBackgroundResource(Color.TRANSPARENT)
        requireView().findViewById<AppCompatTextView>(R.id.tv_list)
            .setTextColor(Color.parseColor("#00C9CA"))
        requireView().findViewById<AppCompatTextView>(R.id.tv_list)
            .setBackgroundResource(R.drawable.shape_second_tab_bg)
        requireView().findViewById<Weather15DayView>(R.id.weather15DayView).visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv15Day).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_home_15day_more).visibility =
            View.VISIBLE
    }


    /**
     * Shows every day in weather15Day and flips the arrows so that only the up arrow is visible.
     */
    fun setMore() {
        weather15dayAdapter!!.setNewInstance(weather15Day)
        requireView().findViewById<ImageView>(R.id.iv_15day_up).visibility =
            View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_15day_down).visibility =
            View.GONE
    }

    /**
     * Shows the first six days. weather15DayList must already have been built by the observer,
     * because reading the lateinit field earlier throws.
     */
    fun setLess() {
        weather15dayAdapter!!.setNewInstance(weather15DayList)
        requireView().findViewById<ImageView>(R.id.iv_15day_up).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.iv_15day_down).visibility =
            View.VISIBLE
    }

    /**
     * 日历
     */
    private fun loadCalendar(datTime: String?) {

        // A null or empty time hides the lunar row. Otherwise the same string is parsed with
        // "yyyy-MM-dd HH:mm:ss" for both the date parts and LunarCalendarInfo.
        if (datTime != null && !datTime.isEmpty()) {

            // dats is used as year, month and day in that order, so that tv_update_time shows
            // month + "月" + day + "日" followed by the weekday.
            val dats = WTDateUtils.getCurrentDate(WTDateUtils.strToDate(datTime, "yyyy-MM-dd HH:mm:ss"))
            val sss = LunarDateUtils.getLunarNames(dats[0], dats[1], dats[2])
            // The synthetic view lookup gives null when the view is gone, and the method then
            // stops before touching the other views.
            if (tv_lunarDay == null) return
            ll_lunarDay.visibility = View.VISIBLE
            tv_lunarDay.text = sss[0] + sss[1]

            tv_update_time.text = "" + dats[1] + "月" + dats[2] + "日 " + WTDateUtils.getWeekDay(datTime)
            val lunarInfo = LunarCalendarInfo.fromDate(WTDateUtils.strToDate(datTime, "yyyy-MM-dd HH:mm:ss"))
            val suitable = lunarInfo.yiList
            val avoid = lunarInfo.jiList
            var daysuitablestr = ""
            if (suitable != null && !suitable.isEmpty()) {
                for (str in suitable) {
                    // Keeps items whose first occurrence is at index 0 to 2, joined by spaces. For
                    // example, ["a","b","c","d"] gives "a b c". Because indexOf finds the first
                    // match, ["a","b","a","d"] gives "a b a".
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
            // Same first-three rule as the suitable list. An empty or null list shows "无".
            if (avoid != null && !avoid.isEmpty()) {
                for (str in avoid) {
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
        // Counts over datas in its given order. rj counts days whose daytime temperature is at
        // least 3 below the previous day's: for temperatures 20, 16, 15, 11 the drops are 4, 1 and
        // 4, so rj is 2. yr counts days whose conditionDay contains "雨". A null or non-numeric
        // tempDay throws, and the observer's catch handles it.
        val list1 = arrayListOf<MojiForecastBean>()
        list1.addAll(datas)
        list1.sort()

        var previousDay: MojiForecastBean? = null
        var rj = 0
        var yr = 0
        for (bean in datas) {
            if (previousDay != null) {
                if (previousDay.tempDay!!.toInt() - bean.tempDay!!.toInt() >= 3) {
                    rj++
                }
            }
            previousDay = bean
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
    private fun loadMoonSun(dayForecast: MojiForecastBean) {
        // Receives forecast[1], the entry the moji branch treats as today.
        todayMoonSunView.setMoonSun(dayForecast)
    }

    /**
     * Hides the indicator, pager and rl_zx unconditionally, so both visibility events end in the
     * same state.
     */
    private fun showOrHide() {
        magic_indicator.visibility = View.GONE
        view_pager.visibility = View.GONE
        rl_zx.visibility = View.GONE
    }

    /**
     * 5天空气质量预报
     */
    private fun to5dayLis(aqiForecastList: List<MojiAqiForecastBean>?) {
        // Null or empty hides the whole section. More than five entries are cut to the first five
        // with subList, matching the five-column grid.
        if (aqiForecastList == null || aqiForecastList.isEmpty()) {
            ll_day_quality.visibility = View.GONE
        } else {
            ll_day_quality.visibility = View.VISIBLE

            rcv_day_quality.layoutManager = GridLayoutManager(requireContext(), 5)
            val yCAqi5DayAdapter = YCAqi5DayAdapter()
            rcv_day_quality.adapter = yCAqi5DayAdapter
            if (aqiForecastList.size > 5) {

                // The list is cast to MutableList for setNewInstance, so the runtime list must be
                // mutable.
                val list1 = aqiForecastList as MutableList<MojiAqiForecastBean>
                yCAqi5DayAdapter.setNewInstance(list1.subList(0, 5))
            } else {
                val list1 = aqiForecastList as MutableList<MojiAqiForecastBean>
                yCAqi5DayAdapter.setNewInstance(list1)
            }
        }
    }


    /**
     * 空气指数
     */
    private fun toAorLis(aqiBean: MojiAqiBean?) {
        // A null bean hides the air card. Otherwise the six pollutant rows are rebuilt each time.
        if (aqiBean == null) {
            cl_ari.visibility = View.GONE
        } else {
            cl_ari.visibility = View.VISIBLE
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
        // Records the provider type (2 from the moji branch, 1 from the hf branch), the icon code
        // and the range text on the city bean, then saves it through WTCityUtils.updateCityBean
        // with false. With no bean, nothing is saved.
        addressManagerBean?.type = i
        addressManagerBean?.iconId = iconId
        addressManagerBean?.weatherRange = weatherRange
        addressManagerBean?.let { WTCityUtils.updateCityBean(it, false) }
    }

    /**
     * 获取底部虚拟按键
     */
    fun getNavigationBarHeight(context: Context): Int {
        // Compares the real display size with what the window actually uses. Orientation 2 is
        // Configuration.ORIENTATION_LANDSCAPE, and there the width difference between the screen
        // and the content view is taken. In portrait, a real height of 2400 and a visible frame
        // ending at 2280 give 120. A non-Activity context gives 0.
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
                decorView.getWindowVisibleDisplayFrame(rect)
                result = Math.abs(rect.bottom - size.y)
            }
            return result
        }
        return 0
    }


    private var isRefresh = false


    fun setIsrefresh(isRefresh: Boolean) {
        // refreshLayout is the synthetic view and is null after the view is gone, hence the safe
        // call. Finishing here ends the pull-to-refresh spinner as soon as data has been shown.
        refreshLayout?.finishRefresh()
        this.isRefresh = isRefresh
    }


    @SuppressLint("SetTextI18n")
    override fun startObserve() {
        val viewModel = mViewModel
        if (isSetObserver) return
        isSetObserver = true
        viewModel.weatherLiveData().observe(this) {
            try {
                // The dialog is dismissed before any checks, so it closes for nulls, errors and
                // data alike.
                loadingDialog?.dismiss()
                if (it == null) {
                    return@observe
                }

                // A result delivered as an Exception shows the failure page with the retry button
                // hidden, the same page as the catch block.
                if (it is Exception) {
                    refreshLayout.visibility = View.GONE
                    ll_net_error.visibility = View.VISIBLE
                    ll_net_error.setBackgroundResource(R.drawable.weather_failed_bg)
                    iv_error.setImageResource(R.drawable.ic_wt_location_failed)
                    tv_net_error.text = "抱歉，该地区不在服务范围内，请重新选择地区"
                    tv_try_again.visibility = View.GONE
                } else if (it is Weather) {
                    refreshLayout.visibility = View.VISIBLE
                    ll_net_error.visibility = View.GONE
                    // Only the default city updates the foreground notification and the desktop
                    // weather. The place name is the first non-empty one of district, city and
                    // province.
                    if (addressManagerBean != null && addressManagerBean!!.isDefault) {
                        YCFrontNotify.showNotification(YCMyApplication.context as Application)
                        WeatherTools.setDesktopWeather(
                            it,
                            if (!TextUtils.isEmpty(addressManagerBean!!.district)) addressManagerBean!!.district else if (!TextUtils.isEmpty(
                                    addressManagerBean!!.city
                                )
                            ) addressManagerBean!!.city else addressManagerBean!!.province,
                            addressManagerBean!!.isLocation
                        )

                    }
                    // Any provider other than "moji" or "hf" fills nothing, but setIsrefresh still
                    // runs below.
                    when (it.weatherProvider) {
                        "moji" -> {
                            YLogUtils.e("MJ天气数据空气质量${it.mojiData?.aqi?.toString()}")
                            if (it.mojiData == null) {
                                return@observe
                            }
                            // The moji branch sets ACKK mode 1 and the hf branch sets mode 0,
                            // before any data is applied.
                            ACKK.getInstance().setMode(1)
                            this.mojiData = it.mojiData
                            mojiAQI = mojiData?.aqi
                            // The moji forecast is read with index 1 as today and index 2 as
                            // tomorrow, so it needs at least three entries; fewer throw and the
                            // catch shows the failure page. The range takes the min and max of
                            // night and day: day 28 and night 19 give "19~/28°".
                            if (!it.mojiData?.forecast.isNullOrEmpty()) {
                                updateCityWeather(
                                    2,
                                    it.mojiData?.condition?.icon!!.toInt(),
                                    "${
                                        min(
                                            it.mojiData!!.forecast!![1].tempNight!!.toInt(),
                                            it.mojiData!!.forecast!![1].tempDay!!.toInt()
                                        )
                                    }~/${
                                        max(
                                            it.mojiData!!.forecast!![1].tempNight!!.toInt(),
                                            it.mojiData!!.forecast!![1].tempDay!!.toInt()
                                        )
                                    }°"
                                )
                                getTodayWeather(it.mojiData!!.forecast!![1].conditionDay)
                                getTomorrowWeather(it.mojiData!!.forecast!![2].conditionDay)
                                getTodayWeatherIcon(
                                    WeatherTools.getMojiWeatherIcon(
                                        it.mojiData!!.forecast!![1].conditionIdDay!!.toInt()
                                    )
                                )
                                getTomorrowWeatherIcon(
                                    WeatherTools.getMojiWeatherIcon(
                                        it.mojiData!!.forecast!![2].conditionIdDay!!.toInt()
                                    )
                                )

                                getTodayTem(
                                    "${
                                        min(
                                            it.mojiData!!.forecast!![1].tempNight!!.toInt(),
                                            it.mojiData!!.forecast!![1].tempDay!!.toInt()
                                        )
                                    }°/${
                                        max(
                                            it.mojiData!!.forecast!![1].tempNight!!.toInt(),
                                            it.mojiData!!.forecast!![1].tempDay!!.toInt()
                                        )
                                    }°"
                                )

                                getTomorrowTem(
                                    "${
                                        min(
                                            it.mojiData!!.forecast!![2].tempNight!!.toInt(),
                                            it.mojiData!!.forecast!![2].tempDay!!.toInt()
                                        )
                                    }°/${
                                        max(
                                            it.mojiData!!.forecast!![2].tempNight!!.toInt(),
                                            it.mojiData!!.forecast!![2].tempDay!!.toInt()
                                        )
                                    }°"
                                )

                                // Today's and tomorrow's air come from aqiForecast[1] and [2], and
                                // only when the list has at least five entries. The overload with
                                // 1 gives the label text, and the plain call gives the key for
                                // getAqiIndexColor. Otherwise all three air labels are hidden.
                                if (!it.mojiData?.aqiForecast.isNullOrEmpty() && it.mojiData!!.aqiForecast!!.size >= 5) {
                                    getTodayAir(
                                        WeatherTools.getAirQualityText(
                                            it.mojiData!!.aqiForecast!![1].value,
                                            1
                                        ),
                                        getAqiIndexColor(
                                            WeatherTools.getAirQualityText(
                                                it.mojiData!!.aqiForecast!![1].value
                                            )
                                        )
                                    )
                                    getTomorrowAir(
                                        WeatherTools.getAirQualityText(
                                            it.mojiData!!.aqiForecast!![2].value,
                                            1
                                        ),
                                        getAqiIndexColor(
                                            WeatherTools.getAirQualityText(
                                                it.mojiData!!.aqiForecast!![2].value
                                            )
                                        )
                                    )
                                } else {
                                    tv_today_air.visibility = View.GONE
                                    tv_tomorrow_air.visibility = View.GONE
                                    tv_air.visibility = View.GONE
                                }
                                // A fresh list replaces weather15Day here.
                                weather15Day = ArrayList()
                                // The moji branch labels the section as 15 days. The hf branch
                                // writes the 10-day titles instead.
                                tv_15day_title.text = "15日预报"
                                tv_15day_list_title.text = "查看15天天气"
                                it.mojiData!!.forecast!!.forEach {
                                    val bean15 = Weather15DayBean()
                                    bean15.time = it.predictDate
                                    bean15.weekDay = WTDateUtils.getWeek(it.predictDate)
                                    bean15.weatherText1 = it.conditionDay
                                    bean15.weatherText2 = it.conditionNight
                                    // Empty temperature or condition-id strings become 0, and
                                    // other values must parse as Int.
                                    bean15.tempDay =
                                        if (TextUtils.isEmpty(it.tempDay)) 0 else it.tempDay!!.toInt()
                                    bean15.tempNight =
                                        if (TextUtils.isEmpty(it.tempNight)) 0 else it.tempNight!!.toInt()
                                    bean15.windLevel = it.windLevelDay
                                    bean15.windDirection = it.windDirDay
                                    bean15.iconDay =
                                        if (TextUtils.isEmpty(it.conditionIdDay)) 0 else it.conditionIdDay!!.toInt()
                                    bean15.iconNight =
                                        if (TextUtils.isEmpty(it.conditionIdNight)) 0 else it.conditionIdNight!!.toInt()
                                    bean15.type = 2
                                    weather15Day!!.add(bean15)
                                }
                                // Keeps the first six days: the size check stops adding once six
                                // are in. setLB then setLess leaves the page in list mode,
                                // collapsed.
                                weather15DayList = ArrayList()
                                weather15Day!!.forEach {
                                    if (weather15DayList!!.size < 6) {
                                        weather15DayList!!.add(it)
                                    }
                                }
                                setLB()
                                setLess()
                            }
                            // The badge shows the raw AQI value, and the same value parsed as Int
                            // picks the background and color. An empty value hides the badge.
                            if (mojiAQI != null && !TextUtils.isEmpty(mojiAQI?.value)) {
                                tv_city_weather_air.visibility = View.VISIBLE
                                getCityWeatherAir(
                                    mojiAQI?.value!!,
                                    getAqiIndexBg(
                                        WeatherTools.getAirQualityText(
                                            (mojiAQI!!.value!!.toInt())
                                        )
                                    ),
                                    getAqiIndexColor(
                                        WeatherTools.getAirQualityText(
                                            (mojiAQI!!.value!!.toInt())
                                        )
                                    )
                                )
                            } else {
                                tv_city_weather_air.visibility = View.GONE
                            }
                            // The marquee shows the first alert's content when any alert exists,
                            // and otherwise the condition's tips.
                            if (!it.mojiData?.alert.isNullOrEmpty()) {
                                getTs(it.mojiData!!.alert!![0].content)
                            } else {
                                getTs(mojiData?.condition?.tips)
                            }
                            if (!it.mojiData?.hourly.isNullOrEmpty()) {
                                weather24h = ArrayList()
                                it.mojiData!!.hourly!!.forEach { hourly ->
                                    val bean24H = Weather24HBean()
                                    bean24H.time = hourly.hour
                                    bean24H.tem =
                                        if (TextUtils.isEmpty(hourly.temp)) 0.0 else hourly.temp!!.toDouble()
                                    bean24H.weather = hourly.condition
                                    bean24H.windLevel = hourly.windlevel
                                    bean24H.windDirection =
                                        WeatherTools.getWindDir((hourly.windDir!!))
                                    // Each hour is compared with today's sunrise and sunset, so
                                    // hours in daylight use iconDay and the others iconNight. An
                                    // empty icon string gives 0.
                                    val sun =
                                        WeatherTools.isDay(
                                            it.mojiData?.condition!!.sunRise,
                                            it.mojiData?.condition!!.sunSet,
                                            hourly.updatetime, "yyyy-MM-dd HH:mm:ss"
                                        )
                                    if (sun) {
                                        bean24H.weatherIcon =
                                            if (TextUtils.isEmpty(hourly.iconDay)) 0 else hourly.iconDay!!.toInt()
                                    } else {
                                        bean24H.weatherIcon =
                                            if (TextUtils.isEmpty(hourly.iconNight)) 0 else hourly.iconNight!!.toInt()
                                    }

                                    bean24H.type = 2
                                    weather24h!!.add(bean24H)
                                }

                                get24HourWeather()
                            }
                            if (!TextUtils.isEmpty(it.mojiData?.condition?.sunRise)) {
                                sunRise(
                                    WTDateUtils.dateToStr(
                                        WTDateUtils.strToDate(
                                            it.mojiData?.condition!!.sunRise,
                                            "yyyy-MM-dd HH:mm:ss"
                                        ), "HH:mm"
                                    )
                                )
                            }
                            if (!TextUtils.isEmpty(it.mojiData?.condition?.sunSet)) {
                                sunSet(
                                    WTDateUtils.dateToStr(
                                        WTDateUtils.strToDate(
                                            it.mojiData?.condition!!.sunSet,
                                            "yyyy-MM-dd HH:mm:ss"
                                        ), "HH:mm"
                                    )
                                )
                            }
                            // The current temperature is shown as received with "°" appended,
                            // without numeric parsing.
                            getTem(it.mojiData?.condition?.temp + "°")
                            getWeatherText(it.mojiData?.condition?.condition)
                            if (!TextUtils.isEmpty(it.mojiData?.condition?.updatetime)) {
                                getWeatherMessageTime(
                                    "${
                                        WTDateUtils.dateToStr(
                                            WTDateUtils.strToDate(
                                                it.mojiData?.condition?.updatetime,
                                                "yyyy-MM-dd HH:mm:ss"
                                            ), "MM月dd日 HH:mm"
                                        )
                                    }发布"
                                )
                            }
                            // The background of ll_111 is chosen from the current condition icon
                            // code, and for codes 2, 4, 5–10, 14–17 and 19 also by whether
                            // updatetime lies between sunrise and sunset. Codes not listed leave
                            // the previous background in place.
                            if (!TextUtils.isEmpty(mojiData?.condition?.icon)) {
                                val sun =
                                    WeatherTools.isDay(
                                        it.mojiData?.condition!!.sunRise,
                                        it.mojiData?.condition!!.sunSet,
                                        it.mojiData?.condition!!.updatetime, "yyyy-MM-dd HH:mm:ss"
                                    )
                                when (mojiData?.condition?.icon!!.toInt()) {
                                    0 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_clear_sky_small))
                                    1 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_weather_cloudy))
                                    2 -> if (sun) ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_little_cloudy_day)) else ll_111.setBackgroundDrawable(
                                        resources.getDrawable(R.drawable.ic_little_cloudy_long)
                                    )
                                    3 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_weather_drizzle))
                                    4 -> if (sun) ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_little_rain_small_day)) else ll_111.setBackgroundDrawable(
                                        resources.getDrawable(R.drawable.ic_little_rain_small_long)
                                    )
                                    5, 6, 14, 15, 16, 17 -> if (sun) ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_thunder_light_rain)) else ll_111.setBackgroundDrawable(
                                        resources.getDrawable(R.drawable.ic_rainy_day_1)
                                    )
                                    7, 8, 9, 10, 19 -> if (sun) ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_weather_drizzle)) else ll_111.setBackgroundDrawable(
                                        resources.getDrawable(R.drawable.ic_weather_sleet)
                                    )
                                    13 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_thunder_light_rain))
                                    18, 20, 29, 32, 35, 36, 45, 46 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_weather_heavy_rain))
                                    30 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_rain_storm_small_block))
                                    31 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_bg_snow_small))
                                    33 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_weather_sleet))
                                    34 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_rainy_day_1))
                                }


                            }
                            // liveIndex is a map of groups. liveIndexData is replaced and the grid
                            // rebuilt for every non-empty group, so the grid ends up with the rows
                            // of the last non-empty group in map iteration order.
                            if (!it.mojiData?.liveIndex.isNullOrEmpty()) {
                                it.mojiData!!.liveIndex!!.forEach { (key, value) ->
                                    if (value.isNotEmpty()) {
                                        liveIndexData = ArrayList()

                                        value.forEach {
                                            // Only the listed codes produce rows. Codes 18 and 32
                                            // use fixed names instead of the entry's own name, and
                                            // the other listed codes take name, status and desc
                                            // through addMojiData.
                                            when (it.code) {
                                                5 -> addMojiData(
                                                    it,
                                                    R.drawable.ic_wt_live_index_ts
                                                )
                                                12 -> addMojiData(
                                                    it,
                                                    R.drawable.ic_wt_live_index_uv
                                                )
                                                14 -> {
                                                    addMojiData(
                                                        it,
                                                        R.drawable.ic_wt_live_index_uv_2
                                                    )
                                                }
                                                18 -> {
                                                    liveIndexData?.add(
                                                        LiveIndexBean(
                                                            "空气污染指数",
                                                            it.status,
                                                            R.drawable.ic_wt_live_index_air,
                                                            it.desc
                                                        )
                                                    )
                                                }
                                                20 -> addMojiData(
                                                    it,
                                                    R.drawable.ic_wt_live_index_cold
                                                )
                                                21 -> addMojiData(
                                                    it,
                                                    R.drawable.ic_wt_live_index_muggy
                                                )
                                                26 -> addMojiData(
                                                    it,
                                                    R.drawable.ic_wt_live_index_allergenic
                                                )
                                                32 -> {
                                                    liveIndexData?.add(
                                                        LiveIndexBean(
                                                            "过敏指数",
                                                            it.status,
                                                            R.drawable.ic_wt_live_index_zmzs,
                                                            it.desc
                                                        )
                                                    )
                                                }

                                            }
                                        }

                                        getLiveIndex()
                                    }
                                }
                            }

                            // These run after everything above, so an exception in any of them
                            // still leaves the earlier widgets filled before the catch swaps in
                            // the failure page.
                            toAorLis(it.mojiData!!.aqi)
                            to5dayLis(it.mojiData!!.aqiForecast)
                            // The forecast is cast to MutableList only to match the parameter;
                            // load15DayTemp reads it without changing it.
                            load15DayTemp(it.mojiData!!.forecast as MutableList<MojiForecastBean>)
                            loadCalendar(it.mojiData!!.condition!!.updatetime)
                            loadMoonSun(it.mojiData!!.forecast!![1])
                        }
                        "hf" -> {
                            // HF temperatures below go through (F − 32) / 1.8 and are truncated.
                            // For dailyForecasts[0], a minimum of 59 and a maximum of 77 give
                            // "15°～25°". Unlike moji, index 0 is today and index 1 is tomorrow.
                            ACKK.getInstance().setMode(0)
                            YLogUtils.e("HF天气数据空气质量${it.hfData?.airquality?.toString()}")
                            if (it.hfData == null) {
                                return@observe
                            }
                            this.hfData = it.hfData
                            hfAQI = hfData?.airquality
                            if (!it.hfData?.currentconditions.isNullOrEmpty()) {
                                updateCityWeather(
                                    1,
                                    it.hfData?.currentconditions?.get(0)!!.weatherIcon,
                                    "${
                                        ((it.hfData?.forecastsDaily!!.dailyForecasts!![0].temperature!!.minimum!!.value - 32) / 1.8).toInt()
                                    }°～${
                                        ((it.hfData?.forecastsDaily!!.dailyForecasts!![0].temperature!!.maximum!!.value - 32) / 1.8).toInt()
                                    }°"
                                )
                            }


                            // The badge uses hfAQI.index, and a null index picks the style for 0.
                            if (hfAQI != null) {
                                tv_city_weather_air.visibility = View.VISIBLE
                                getCityWeatherAir(
                                    hfAQI?.index.toString(),
                                    getAqiIndexBg(WeatherTools.getAirQualityText(hfAQI?.index ?: 0)),
                                    getAqiIndexColor(
                                        WeatherTools.getAirQualityText(
                                            hfAQI?.index ?: 0
                                        )
                                    )
                                )
                            } else {
                                tv_city_weather_air.visibility = View.GONE
                            }
                            // With alerts, the first alert's first area text is shown. If that
                            // area list is empty, or there are no alerts, the daily headline text
                            // is shown.
                            if (!it.hfData?.alerts.isNullOrEmpty()) {
                                val result = it.hfData!!.alerts!![0].area
                                if (result.isNullOrEmpty()) {
                                    getTs(it.hfData?.forecastsDaily?.headline?.text)
                                } else {
                                    getTs(result[0].text)
                                }
                            } else {
                                getTs(it.hfData?.forecastsDaily?.headline?.text)
                            }
                            if (!it.hfData?.forecastsHourly.isNullOrEmpty()) {
                                weather24h = ArrayList()
                                it.hfData!!.forecastsHourly!!.forEach {

                                    val bean24H = Weather24HBean()
                                    // The hour label is just "HH" taken from the ISO time with
                                    // offset. The temperature stays a Double, so 68 gives 20.0.
                                    // The wind level comes from the speed through getWindLevel.
                                    bean24H.time = WTDateUtils.dateToStr(
                                        WTDateUtils.strToDate(it.dateTime, "yyyy-MM-dd'T'HH:mm:ssXXX"),
                                        "HH"
                                    )
                                    bean24H.tem = (it.temperature?.value!! - 32) / 1.8
                                    bean24H.weather = it.iconPhrase
                                    bean24H.windLevel =
                                        getWindLevel(it.wind?.speed?.value!!.toInt()).toString()
                                    bean24H.windDirection = it.wind?.direction?.localized
                                    bean24H.weatherIcon = it.weatherIcon
                                    bean24H.type = 1
                                    weather24h!!.add(bean24H)
                                }


                                get24HourWeather()
                            }

                            // Needs at least two daily entries, because tomorrow reads index 1.
                            // sunRise and sunSet receive "HH:mm" strings.
                            if (!it.hfData?.forecastsDaily?.dailyForecasts.isNullOrEmpty()) {
                                sunRise(
                                    WTDateUtils.dateToStr(
                                        WTDateUtils.strToDate(
                                            it.hfData!!.forecastsDaily!!.dailyForecasts!![0].sun?.rise,
                                            "yyyy-MM-dd'T'HH:mm:ssXXX"
                                        ), "HH:mm"
                                    )
                                )

                                sunSet(
                                    WTDateUtils.dateToStr(
                                        WTDateUtils.strToDate(
                                            it.hfData!!.forecastsDaily!!.dailyForecasts!![0].sun?.set,
                                            "yyyy-MM-dd'T'HH:mm:ssXXX"
                                        ), "HH:mm"
                                    )
                                )
                                getTodayWeather(it.hfData!!.forecastsDaily!!.dailyForecasts!![0].day?.iconPhrase)
                                getTomorrowWeather(it.hfData!!.forecastsDaily!!.dailyForecasts!![1].day?.iconPhrase)
                                getTodayWeatherIcon(
                                    WeatherTools.getHFWeatherIcon(
                                        it.hfData!!.forecastsDaily!!.dailyForecasts!![0].day?.icon!!
                                    )
                                )
                                getTomorrowWeatherIcon(
                                    WeatherTools.getHFWeatherIcon(
                                        it.hfData!!.forecastsDaily!!.dailyForecasts!![1].day?.icon!!
                                    )
                                )

                                getTodayTem(
                                    "${
                                        ((it.hfData!!.forecastsDaily!!.dailyForecasts!![0].temperature?.minimum?.value!! - 32) / 1.8).toInt()
                                    }°/${
                                        ((it.hfData!!.forecastsDaily!!.dailyForecasts!![0].temperature?.maximum?.value!! - 32) / 1.8).toInt()
                                    }°"
                                )
                                getTomorrowTem(
                                    "${
                                        ((it.hfData!!.forecastsDaily!!.dailyForecasts!![1].temperature?.minimum?.value!! - 32) / 1.8).toInt()
                                    }°/${
                                        ((it.hfData!!.forecastsDaily!!.dailyForecasts!![1].temperature?.maximum?.value!! - 32) / 1.8).toInt()
                                    }°"
                                )

                                // The air labels and the whole 10-day list are rebuilt only when
                                // today's airAndPollen is non-empty. If it is empty, weather15Day
                                // and the list keep whatever the previous response left. Every day
                                // used here needs a first airAndPollen entry, otherwise the catch
                                // runs.
                                if (!it.hfData!!.forecastsDaily!!.dailyForecasts!![0].airAndPollen.isNullOrEmpty()) {
                                    getTodayAir(
                                        WeatherTools.getAirQualityText(
                                            it.hfData!!.forecastsDaily!!.dailyForecasts!![0].airAndPollen!![0].value
                                        ),
                                        getAqiIndexColor(
                                            WeatherTools.getAirQualityText(
                                                it.hfData!!.forecastsDaily!!.dailyForecasts!![0].airAndPollen!![0].value
                                            )
                                        )
                                    )
                                    getTomorrowAir(
                                        WeatherTools.getAirQualityText(
                                            it.hfData!!.forecastsDaily!!.dailyForecasts!![1].airAndPollen!![0].value
                                        ),
                                        getAqiIndexColor(
                                            WeatherTools.getAirQualityText(
                                                it.hfData!!.forecastsDaily!!.dailyForecasts!![1].airAndPollen!![0].value
                                            )
                                        )
                                    )


                                    weather15Day = ArrayList()
                                    tv_15day_title.text = "10日预报"
                                    tv_15day_list_title.text = "查看10天天气"
                                    it.hfData!!.forecastsDaily!!.dailyForecasts!!.forEach {
                                        val bean15 = Weather15DayBean()
                                        bean15.time = it.date
                                        bean15.weekDay = WTDateUtils.getWeek(it.date)
                                        bean15.weatherText1 = it.day?.iconPhrase
                                        bean15.weatherText2 = it.night?.iconPhrase
                                        // The day column takes the converted maximum and the night
                                        // column the converted minimum, and airLevel is filled
                                        // only in this branch.
                                        bean15.tempDay =
                                            ((it.temperature?.maximum?.value!!.minus(32)) / 1.8).toInt()
                                        bean15.tempNight =
                                            ((it.temperature?.minimum?.value!!.minus(32)) / 1.8).toInt()
                                        bean15.windLevel =
                                            getWindLevel(it.day?.wind?.speed?.value!!.toInt()).toString()
                                        bean15.windDirection = it.day?.wind?.direction?.localized
                                        bean15.iconDay = it.day?.icon!!
                                        bean15.iconNight = it.night?.icon!!
                                        bean15.airLevel =
                                            WeatherTools.getAirQualityText(it.airAndPollen!![0].value)
                                        bean15.type = 1
                                        weather15Day!!.add(bean15)
                                    }
                                    weather15DayList = ArrayList()
                                    weather15Day!!.forEach {
                                        if (weather15DayList!!.size < 6) {
                                            weather15DayList!!.add(it)
                                        }
                                    }
                                    setLB()
                                    setLess()

                                }


                            }
                            // Current conditions set the temperature (metric value truncated), the
                            // text, the publish time and the background. Only icon 8 depends on
                            // isDayTime, and unlisted icons keep the previous background.
                            if (!it.hfData?.currentconditions.isNullOrEmpty()) {
                                getTem("${it.hfData?.currentconditions?.get(0)!!.temperature?.metric?.value?.toInt()}°")
                                getWeatherText(it.hfData?.currentconditions?.get(0)!!.weatherText)

                                getWeatherMessageTime(
                                    "${
                                        WTDateUtils.dateToStr(
                                            WTDateUtils.strToDate(
                                                it.hfData?.currentconditions?.get(0)!!.localObservationDateTime,
                                                "yyyy-MM-dd'T'HH:mm:ssXXX"
                                            ), "MM月dd日 HH:mm"
                                        )
                                    }发布"
                                )
                                val day = it.hfData?.currentconditions?.get(0)!!.isDayTime
                                when (it.hfData?.currentconditions?.get(0)!!.weatherIcon) {
                                    1, 2, 3, 5, 30 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_clear_sky_small))
                                    4, 6, 7 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_weather_cloudy))
                                    8 -> if (day) ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_little_cloudy_day)) else ll_111.setBackgroundDrawable(
                                        resources.getDrawable(R.drawable.ic_little_cloudy_long)
                                    )
                                    11, 24, 25, 31, 32 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_weather_heavy_rain))
                                    12 , 13 , 14, 18, 26 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_weather_drizzle))
                                    15, 16, 17 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_little_rain_small_day))
                                    19, 20, 21, 22, 23, 29 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_thunder_light_rain))
                                    33, 34, 37 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_rain_storm_small_block))
                                    35, 36, 38 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_bg_snow_small))
                                    39, 40 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_weather_sleet))
                                    41, 42 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_little_rain_small_long))
                                    43, 44 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_rainy_day_1))
                                }
                            }


                            // One new list collects all HF indices. Only the listed ids, and
                            // through addData only those dated today, become rows before the grid
                            // is rebuilt once.
                            if (!it.hfData?.indices.isNullOrEmpty()) {
                                liveIndexData = ArrayList()
                                it.hfData!!.indices!!.forEach {

                                    when (it.id) {
                                        -2 -> addData(
                                            it,
                                            R.drawable.ic_wt_live_index_info
                                        )
                                        11 -> addData(
                                            it,
                                            R.drawable.ic_wt_live_index_cold_2
                                        )
                                        12 -> addData(it, R.drawable.ic_wt_live_index_cprq)
                                        13 -> addData(it, R.drawable.ic_wt_live_index_cy)
                                        23 -> addData(it, R.drawable.ic_wt_live_index_hwfz)
                                        25 -> addData(it, R.drawable.ic_wt_live_index_uv)
                                        29 -> addData(
                                            it,
                                            R.drawable.ic_wt_live_index_allergenic
                                        )
                                        40 -> addData(it, R.drawable.ic_wt_live_index_yd)


                                    }
                                }
                                getLiveIndex()

                            }
                        }
                    }
                    // Reached after any Weather result that did not return early, which includes
                    // unknown providers. A moji or hf payload that was null returns before this
                    // line and leaves the spinner to the 2000 ms timer.
                    setIsrefresh(true)
                }
            } catch (e: Exception) {
                loadingDialog?.dismiss()
                refreshLayout.visibility = View.GONE
                ll_net_error.visibility = View.VISIBLE
                ll_net_error.setBackgroundResource(R.drawable.weather_failed_bg)
                iv_error.setImageResource(R.drawable.ic_wt_location_failed)
                tv_net_error.text = "抱歉，该地区不在服务范围内，请重新选择地区"
                tv_try_again.visibility = View.GONE
            }
        }
    }
}
