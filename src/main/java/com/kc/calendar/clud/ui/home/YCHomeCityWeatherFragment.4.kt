package com.kc.calendar.clud.ui.home

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import androidx.core.text.parseAsHtml
import androidx.lifecycle.MutableLiveData
import com.kc.calendar.clud.R
import com.kc.calendar.clud.app.YCMyApplication
import com.kc.calendar.clud.bean.AdressManagerBean
import com.kc.calendar.clud.bean.LiveIndexBean
import com.kc.calendar.clud.bean.Weather15DayBean
import com.kc.calendar.clud.bean.Weather24HBean
import com.kc.calendar.clud.bean.weather.HFAirqualityBean
import com.kc.calendar.clud.bean.weather.HFDataBean
import com.kc.calendar.clud.bean.weather.MojiAqiBean
import com.kc.calendar.clud.bean.weather.MojiDataBean
import com.kc.calendar.clud.bean.weather.MojiForecastBean
import com.kc.calendar.clud.bean.weather.Weather
import com.kc.calendar.clud.dialog.LoadingDialog
import com.kc.calendar.clud.service.YCFrontNotify
import com.kc.calendar.clud.ui.base.YCBaseVMFragment
import com.kc.calendar.clud.util.WTDateUtils
import com.kc.calendar.clud.util.WeatherTools
import com.kc.calendar.clud.util.YLogUtils
import com.kc.calendar.clud.util.getAqiIndexBg
import com.kc.calendar.clud.util.getAqiIndexColor
import com.kc.calendar.clud.util.getWindLevel
import com.kc.calendar.clud.vm.WeatherViewModel
import kotlinx.android.synthetic.main.fragment_home_city_weather.*
import sdk.client.core.core.support.ACKK
import kotlin.math.max
import kotlin.math.min

class YCHomeCityWeatherFragment : YCBaseVMFragment<WeatherViewModel>() {
    private var addressManagerBean: AdressManagerBean? = null

    private var refreshTime: Long = 0

    private var isRefresh = false

    private var weather24h: MutableList<Weather24HBean>? = null

    private var isSetObserver = false

    private var weather15Day: MutableList<Weather15DayBean>? = null

    private var weather15DayList: MutableList<Weather15DayBean>? = null

    private var weatherMoonBean: WeatherMoonBean? = null

    private var weather15DayLive: MutableLiveData<List<Weather15DayBean>>? = null

    private var liveIndexData: MutableList<LiveIndexBean>? = null

    private var weatherMoonBeanLive: MutableLiveData<WeatherMoonBean>? = null

    private var hfData: HFDataBean? = null

    private var hfAQI: HFAirqualityBean? = null

    private var mojiData: MojiDataBean? = null

    private var mojiAQI: MojiAqiBean? = null

    override fun initComponent() {
        // addressManagerBean is read from arguments in initViews, so this expects initViews to
        // have run first; otherwise the !! throws.
        YLogUtils.e("加入城市：${addressManagerBean!!.province + addressManagerBean!!.city + addressManagerBean!!.district}")
        district = addressManagerBean!!.province + addressManagerBean!!.city + addressManagerBean!!.district
    }

    override fun getViewModel(): Class<WeatherViewModel>? {
        return WeatherViewModel::class.java
    }

    override fun initViews(savedInstanceState: Bundle?) {
        weatherMoonBeanLive = MutableLiveData()
        weatherMoonBeanLive?.let {
            it.observe(this, {
                weatherMoonBean = it
            })
        }

        weather15DayLive = MutableLiveData()
        weather15DayLive?.let {
            it.observe(this, {
                weather15Day?.clear()
                weather15Day?.addAll(it)
                mBinding.weatherShowLayout.weather15DayListAdd.setLists(it, false)
                if (it.isEmpty()) {
                    mBinding.weatherShowLayout.weather15DayLayout.gone()
                } else {
                    mBinding.weatherShowLayout.weather15DayLayout.visible()
                }
            })
        }
        // The argument is cast without a null check, so the fragment must be created with an
        // "addressManagerBean" Serializable.
        addressManagerBean =
            requireArguments().getSerializable("addressManagerBean") as AdressManagerBean
        mBinding.weatherAdLayout.root.setOnClickListener {
            val setting = SwanAdvertDisplaySetting.Builder()
                .skipScreenNeedLoadingAfterClosed(false)
                .enableLan2BluePower(true)
                .createSetting()
            AdvertActivityWrapper.showFullAd(requireActivity(), "FULL_VIDEO_CODE_WEATHER_AD", setting)
        }
        val currentHour: Int = getCurrentHour()
        // Hours 6 through 17 inclusive use the daytime text; every other hour uses the evening
        // text.
        val parseAsHtml: Spanned? = if (currentHour in 6..17) {
            Utils.getString(R.string.wt_daily_word4).parseAsHtml()
        } else {
            Utils.getString(R.string.wt_daily_word7).parseAsHtml()
        }
        mBinding.weatherAdLayout.tvTitle.text = parseAsHtml
        mBinding.imServicesList.setOnClickListener {
            // Stores the district under "city_weather_data" before opening the weather screen.
            SharedPreferenceUtil.getInstance().put("city_weather_data", district)
            YCNav.openWeatherActivity()
        }
        mBinding.weatherShowLayout.llMore15Day.setOnClickListener {
            // Clears the current 15-day list before opening the detail screen. The screen receives
            // weather15DayLive and can push a list back through it, which the observer then copies
            // in.
            weather15Day?.clear()
            YCNav.openWeatherFromParam(
                Weather15DayParam(
                    weather15DayLive,
                    district,
                    addressManagerBean!!.province,
                    weatherMoonBeanLive,
                    weather24h,
                    hfData,
                    mojiData,
                    hfAQI,
                    mojiAQI
                )
            )
        }

        loadingDialog = LoadingDialog(activity)
        mBinding.tvTryAgain.setOnClickListener {

            loadingDialog?.show()
            getMViewModel().getWeatherDataByName(district)
        }
        mBinding.weatherShowLayout.refreshLayout.setOnRefreshListener {
            // The fetch is delayed by one second and skipped while isRefresh is true. refreshTime
            // is still stamped either way, which holds off the five-minute reload in initData.
            Handler().postDelayed({
                if (!isRefresh) {
                    // stringExtra is always empty, so the fetch by name always runs and the by-id
                    // call is never reached.
                    val stringExtra = ""
                    if (TextUtils.isEmpty(stringExtra)) {
                        getMViewModel().getWeatherDataByName(district)
                    } else {
                        getMViewModel().getWeatherDataById(stringExtra)
                    }
                }
                refreshTime = System.currentTimeMillis()
            }, 1000)
        }
    }

    fun setIsrefresh(isRefresh: Boolean) {
        // The refresh layout is told to finish even when isRefresh is being set to false.
        mBinding.weatherShowLayout.refreshLayout?.finishRefresh()
        this.isRefresh = isRefresh
    }

    private var loadingDialog: LoadingDialog? = null

    override fun initData() {
        // Refetches only when at least five minutes (5 × 60 × 1000 = 300000 ms) have passed since
        // the last pull-to-refresh stamped refreshTime, so returning to the page soon after a
        // refresh reuses what is shown.
        if ((System.currentTimeMillis() - refreshTime) >= 5L * 60 * 1000) {
            loadingDialog?.show()
            getMViewModel().getWeatherDataByName(district)
        }
    }

    private var district: String = ""

    @SuppressLint("SetTextI18n")
    override fun startObserve() {
        val viewModel = getMViewModel()
        // Guard so the weather observer is registered once per fragment instance; a second
        // registration would run every update twice.
        if (isSetObserver) return
        isSetObserver = true
        viewModel.weatherLiveData().observe(this) {
            // Any exception thrown while binding, such as an index past the end of a forecast
            // list, a null hit by !! or a non-numeric string passed to toInt(), lands in the catch
            // at the end and shows the same error view as an Exception result.
            try {
                // The dialog is dismissed before the null check, so a null emission still clears a
                // spinner opened by initData or the retry button.
                loadingDialog?.dismiss()
                if (it == null) {
                    return@observe
                }

                // An Exception value from the view model is shown as "area not served" and hides
                // the retry button, so the user can only change the area.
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
                    // Only the default address updates the notification and the desktop weather.
                    // The label falls back from district to city to province, using the first one
                    // that is not empty.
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
                    // The provider string selects which payload is read: "moji" uses mojiData and
                    // "hf" uses hfData. Any other value binds nothing, but setIsrefresh(true)
                    // still runs.
                    when (it.weatherProvider) {
                        "moji" -> {
                            YLogUtils.e("MJ天气数据空气质量${it.mojiData?.aqi?.toString()}")
                            // A moji payload with no mojiData returns before setIsrefresh, so the
                            // pull-to-refresh spinner is not finished on this path.
                            if (it.mojiData == null) {
                                return@observe
                            }
                            ACKK.getInstance().setMode(1)
                            this.mojiData = it.mojiData
                            mojiAQI = mojiData?.aqi
                            // Index 1 is read as today and index 2 as tomorrow, so this block
                            // expects forecast to hold at least three entries. Index 0 is treated
                            // as the previous day.
                            if (!it.mojiData?.forecast.isNullOrEmpty()) {
                                // The header range puts the smaller of day and night first. For
                                // example, tempDay "12" and tempNight "20" give "12~/20°".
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

                                // The size check needs at least five entries, although only
                                // indices 1 and 2 are read here. With fewer entries, the three air
                                // labels are hidden.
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
                                // A fresh list replaces weather15Day here. The observer in
                                // initViews clears and refills whichever list is current at that
                                // time.
                                weather15Day = ArrayList()
                                tv_15day_title.text = "15日预报"
                                tv_15day_list_title.text = "查看15天天气"
                                // Empty temperature or condition-id strings map to 0. A non-empty
                                // string that is not numeric throws and falls to the catch.
                                it.mojiData!!.forecast!!.forEach {
                                    val bean15 = Weather15DayBean()
                                    bean15.time = it.predictDate
                                    bean15.weekDay = WTDateUtils.getWeek(it.predictDate)
                                    bean15.weatherText1 = it.conditionDay
                                    bean15.weatherText2 = it.conditionNight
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
                                // Copies the first six forecast days in order for the short list.
                                // The full list stays in weather15Day.
                                weather15DayList = ArrayList()
                                weather15Day!!.forEach {
                                    if (weather15DayList!!.size < 6) {
                                        weather15DayList!!.add(it)
                                    }
                                }
                                setLB()
                                setLess()
                            }
                            // The city air badge needs a non-empty numeric value. The same integer
                            // picks both the background and the text colour.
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
                            // The first alert's content takes priority over the current condition
                            // tips.
                            if (!it.mojiData?.alert.isNullOrEmpty()) {
                                getTs(it.mojiData!!.alert!![0].content)
                            } else {
                                getTs(mojiData?.condition?.tips)
                            }
                            if (!it.mojiData?.hourly.isNullOrEmpty()) {
                                // Each hour is marked day or night by comparing its updatetime
                                // with today's sunrise and sunset, and that choice picks iconDay
                                // or iconNight. Empty icon strings map to 0.
                                weather24h = ArrayList()
                                it.mojiData!!.hourly!!.forEach { hourly ->
                                    val bean24H = Weather24HBean()
                                    bean24H.time = hourly.hour
                                    bean24H.tem =
                                        if (TextUtils.isEmpty(hourly.temp)) 0.0 else hourly.temp!!.toDouble()
                                    bean24H.weather = hourly.condition
                                    bean24H.windLevel = hourly.windlevel
                                    // windDir is force-unwrapped, so an hourly entry without a
                                    // wind direction throws.
                                    bean24H.windDirection =
                                        WeatherTools.getWindDir((hourly.windDir!!))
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
                            // Sunrise and sunset arrive as "yyyy-MM-dd HH:mm:ss" and are shown as
                            // "HH:mm". For example, "2000-01-01 06:12:00" becomes "06:12".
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
                            // A null temp is concatenated as the text "null", so this line always
                            // produces a string.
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
                            // The background keys on the current condition icon. Codes 2, 4 and
                            // the rain or sleet groups vary by isDay, while the others use one
                            // drawable. Codes not listed leave the previous background in place.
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
                            // A new liveIndexData is created for each non-empty group in the map,
                            // and getLiveIndex() runs after each group. When there are several
                            // groups, the last one processed is what remains displayed.
                            if (!it.mojiData?.liveIndex.isNullOrEmpty()) {
                                it.mojiData!!.liveIndex!!.forEach { (key, value) ->
                                    if (value.isNotEmpty()) {
                                        liveIndexData = ArrayList()

                                        value.forEach {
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
                                                // Codes 18 and 32 use fixed Chinese titles instead
                                                // of going through addMojiData; all other listed
                                                // codes go through that helper.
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

                            toAorLis(it.mojiData!!.aqi)
                            to5dayLis(it.mojiData!!.aqiForecast)
                            // The cast assumes the deserialized forecast list is mutable.
                            load15DayTemp(it.mojiData!!.forecast as MutableList<MojiForecastBean>)
                            loadCalendar(it.mojiData!!.condition!!.updatetime)
                            // Moon and sun details come from forecast index 1, the same entry used
                            // as today above.
                            loadMoonSun(it.mojiData!!.forecast!![1])
                        }
                        "hf" -> {
                            ACKK.getInstance().setMode(0)
                            YLogUtils.e("HF天气数据空气质量${it.hfData?.airquality?.toString()}")
                            if (it.hfData == null) {
                                return@observe
                            }
                            this.hfData = it.hfData
                            hfAQI = hfData?.airquality
                            if (!it.hfData?.currentconditions.isNullOrEmpty()) {
                                // The header range converts Fahrenheit to Celsius as (F − 32) /
                                // 1.8, truncated toward zero. For example, 50°F becomes 10° and
                                // 77°F becomes 25°. It reads dailyForecasts[0] even though the
                                // guard only checks currentconditions.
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


                            // When index is null, the badge text is "null" while the colours fall
                            // back to index 0.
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
                            // The first alert's first area text is preferred. If there are no
                            // areas or no alerts, the daily headline is used.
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
                                    // Hourly times carry an ISO offset
                                    // ("yyyy-MM-dd'T'HH:mm:ssXXX") and are reduced to the hour, so
                                    // "2000-01-01T14:00:00+08:00" becomes "14".
                                    bean24H.time = WTDateUtils.dateToStr(
                                        WTDateUtils.strToDate(it.dateTime, "yyyy-MM-dd'T'HH:mm:ssXXX"),
                                        "HH"
                                    )
                                    // Hourly temperature is kept as a fractional Celsius value,
                                    // for example 68°F becomes 20.0. Daily values are truncated to
                                    // Int.
                                    bean24H.tem = (it.temperature?.value!! - 32) / 1.8
                                    bean24H.weather = it.iconPhrase
                                    // Wind speed is truncated to an Int before getWindLevel maps
                                    // it to a level.
                                    bean24H.windLevel =
                                        getWindLevel(it.wind?.speed?.value!!.toInt()).toString()
                                    bean24H.windDirection = it.wind?.direction?.localized
                                    bean24H.weatherIcon = it.weatherIcon
                                    bean24H.type = 1
                                    weather24h!!.add(bean24H)
                                }


                                get24HourWeather()
                            }

                            // Unlike the moji branch, today is index 0 and tomorrow is index 1
                            // here, so dailyForecasts needs at least two entries.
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

                                // Only today's airAndPollen list is checked. The lines below also
                                // read index 0 of tomorrow's and every day's list, so those lists
                                // must be non-empty too.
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



                                    // The daily list is only built when today has air data. The HF
                                    // feed labels it 10 days instead of 15, and the titles are
                                    // changed to match.
                                    weather15Day = ArrayList()
                                    tv_15day_title.text = "10日预报"
                                    tv_15day_list_title.text = "查看10天天气"
                                    it.hfData!!.forecastsDaily!!.dailyForecasts!!.forEach {
                                        val bean15 = Weather15DayBean()
                                        bean15.time = it.date
                                        bean15.weekDay = WTDateUtils.getWeek(it.date)
                                        bean15.weatherText1 = it.day?.iconPhrase
                                        bean15.weatherText2 = it.night?.iconPhrase
                                        // For the HF daily list, the day temperature takes the
                                        // maximum and the night temperature takes the minimum,
                                        // each converted from Fahrenheit and truncated.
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
                                // The background uses the provider's own isDayTime flag instead of
                                // computing day or night from sunrise and sunset. Only code 8
                                // varies by day; codes not listed keep the previous background.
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


                            // Indices with ids outside the listed set are skipped. The list is
                            // rebuilt once and shown once, unlike the grouped moji map.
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
                    // Finishes the pull-to-refresh animation and sets isRefresh. The branches that
                    // return early before this point leave it unset.
                    setIsrefresh(true)
                }
            } catch (e: Exception) {
                // Mirrors the Exception branch so a parse failure looks the same to the user as an
                // unsupported area.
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
