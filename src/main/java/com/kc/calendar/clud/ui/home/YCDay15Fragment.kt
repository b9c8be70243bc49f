/*
 * Shows a 15-day weather page for the stored location city. refreshUI reads the city, shows one of
 * the success, location-failure or network-failure panels, and when online asks WeatherViewModel
 * for weather. startObserve then fills the header from "moji" data and passes the forecast list to
 * load15DayWeather, load15DayTemp and load15DayRain. Tapping the title starts a chain that checks
 * network, GPS and location permissions, sends the user to system settings with request codes 999
 * or 1000, and picks up again in onActivityResult. A location fix arrives through a
 * java.util.Observer registered on the WTLocationUtils singleton, which stores the city and calls
 * refreshUI again.
 */
package com.kc.calendar.clud.ui.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gzh.base.YSky
import com.gzh.luck.na_and_vi.LuckSource
import com.kc.calendar.clud.R
import com.kc.calendar.clud.adapter.YCWeather45DayAdapter
import com.kc.calendar.clud.bean.AdressManagerBean
import com.kc.calendar.clud.bean.MessageEvent
import com.kc.calendar.clud.bean.weather.MojiForecastBean
import com.kc.calendar.clud.bean.weather.Weather
import com.kc.calendar.clud.dialog.LoadingDialog
import com.kc.calendar.clud.ui.adress.dialog.YCRequestLocationPermissionDialog
import com.kc.calendar.clud.ui.adress.dialog.YCRequestLocationPermissionDialog2
import com.kc.calendar.clud.ui.base.YCBaseVMFragment
import com.kc.calendar.clud.util.ToastUtils
import com.kc.calendar.clud.util.WTCityUtils
import com.kc.calendar.clud.util.WTDateUtil
import com.kc.calendar.clud.util.WTDateUtils
import com.kc.calendar.clud.util.WTLocationUtils
import com.kc.calendar.clud.util.WTRxUtils
import com.kc.calendar.clud.util.WTStatusBarUtil
import com.kc.calendar.clud.util.WeatherTools
import com.kc.calendar.clud.util.YLogUtils
import com.kc.calendar.clud.util.getAqi15IndexBg
import com.kc.calendar.clud.util.isInternetAvailable
import com.kc.calendar.clud.view.LineChartRainView
import com.kc.calendar.clud.view.LineChartView
import com.kc.calendar.clud.vm.WeatherViewModel

import java.util.Observer

import kotlin.math.max
import kotlin.math.min

import org.greenrobot.eventbus.EventBus


import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Fragment that holds the city, loading dialog and forecast list as fields shared by the UI
 * refresh, the weather observer and the location flow.
 */
class YCDay15Fragment : YCBaseVMFragment<WeatherViewModel>() {

    override fun setLayoutResId(): Int {
        // layout resource of the 15-day forecast page
        return R.layout.yc_fragment_day15
    }

    override fun initVM(): WeatherViewModel? {
        // Resolves the view model through Koin with no qualifier and no parameters.
        return getViewModel(WeatherViewModel::class, null, null)
    }

    override fun initView() {
        // Reads the stored city before the first refresh, and refreshUI reads it again on every
        // call.
        city = WTCityUtils.queryLocationCity()
        WTStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_title))
        refreshUI()

        // The title is enabled only while no city is stored (see refreshUI), so this tap path is
        // the way to start locating from the failure state.
        WTRxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_title), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                // When network, GPS and permissions are all ready, it locates straight away.
                // Otherwise GPS is checked first: with GPS on, the missing piece must be
                // permission, so the app-settings dialog is shown; with GPS off, the GPS-settings
                // dialog is shown.
                if (checkLoca()) {
                    requestLocation()
                } else {
                    if (isInternetAvailable()) {
                        if (isGps()) {
                            toSettingDialog()
                        } else {
                            toSystemGPS()
                        }
                    } else {
                        ToastUtils.showLong("请连接网络")
                    }
                }
            }
        })
        // Retry reruns the full refresh, which re-reads the city and network state and fetches
        // again when both are available.
        WTRxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_try_again), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                refreshUI()
            }
        })

        // A LuckSource is built into fl_a1, preloaded and loaded only when both YSky checks return
        // true; otherwise that container is left as the layout defines it.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder(
                requireActivity(),
                YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            )
                    .setViewGroup(requireView().findViewById<FrameLayout>(R.id.fl_a1))
                    .setPreload(true)
                    .builder()
                    .load()
        }
    }

    /**
     * Last city read from WTCityUtils; null means no location is stored, and that drives the
     * failure panels.
     */
    private var city: AdressManagerBean? = null

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 999 is the code used when the user returns from the GPS settings screen. If GPS is now
        // on, it either locates or, when permissions are still denied, moves on to the
        // app-settings dialog. If GPS is still off, nothing happens.
        if (requestCode == 999) {
            //开了gps定位，说明开启了gps
            if (isGps()) {
                if (checkPermission()) {
                    requestLocation()
                } else {
                    toSettingDialog()
                }
            }
        } else if (requestCode == 1000) {
            if (checkPermission()) {
                requestLocation()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment becomes visible again, it re-reads the city and fetches fresh
        // weather.
        if (!hidden) {
            refreshUI()
        }
    }

    /**
     * Picks one of four states. With network and a city, it shows the success scroll view and
     * fetches data. With network but no city, or with no network and no city, it shows the
     * location-failure panel and enables the title. With a city but no network, it shows the
     * network-failure panel and a toast.
     */
    private fun refreshUI() {
        city = WTCityUtils.queryLocationCity()
        if (isInternetAvailable()) {
            if (city == null) {
                // Enabling the title is what lets the double-tap handler in initView start a
                // location request.
                requireView().findViewById<TextView>(R.id.tv_title).isEnabled = true
                requireView().findViewById<TextView>(R.id.tv_title).text =
                        "位置获取失败"
                requireView().findViewById<ImageView>(R.id.iv_loca_icon).visibility =
                        View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_fail).visibility =
                        View.VISIBLE
                requireView().findViewById<ScrollView>(R.id.sl_suc).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_network_fail).visibility =
                        View.GONE
                // With no city there is nothing to query, so getData is skipped; getData assumes
                // city is non-null.
                return
            } else {
                requireView().findViewById<TextView>(R.id.tv_title).isEnabled = false
                // The title falls back from district to city to province. For example, an empty
                // district with city "X" shows "X". The elvis operator applies only to the
                // province branch, so an all-empty record shows "".
                requireView().findViewById<TextView>(R.id.tv_title).text =
                        if (!city?.district.isNullOrEmpty()) city?.district else if (!city?.city.isNullOrEmpty()) city?.city else city?.province ?: ""
                requireView().findViewById<ImageView>(R.id.iv_loca_icon).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_fail).visibility = View.GONE
                requireView().findViewById<ScrollView>(R.id.sl_suc).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_network_fail).visibility =
                        View.GONE
            }

            // Reached only when a city is set. The weather result arrives later through the
            // LiveData observed in startObserve.
            getData()
        } else {
            if (city == null) {
                requireView().findViewById<TextView>(R.id.tv_title).isEnabled = true
                requireView().findViewById<TextView>(R.id.tv_title).text =
                        "位置获取失败"

                requireView().findViewById<ImageView>(R.id.iv_loca_icon).visibility =
                        View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_fail).visibility =
                        View.VISIBLE
                requireView().findViewById<ScrollView>(R.id.sl_suc).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_network_fail).visibility =
                        View.GONE
                return
            } else {
                requireView().findViewById<TextView>(R.id.tv_title).isEnabled = false
                requireView().findViewById<TextView>(R.id.tv_title).text =
                        if (!city?.district.isNullOrEmpty()) city?.district else if (!city?.city.isNullOrEmpty()) city?.city else city?.province ?: ""
                requireView().findViewById<ImageView>(R.id.iv_loca_icon).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_fail).visibility = View.GONE
                // The last forecast stays out of view here because the success scroll view is
                // hidden, even though the title still names the city.
                requireView().findViewById<ScrollView>(R.id.sl_suc).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_network_fail).visibility =
                        View.VISIBLE
                ToastUtils.showLong("网络不可用")
            }
        }
    }

    override fun startObserve() {
        // Observes weather results with this fragment as the lifecycle owner. The loading dialog
        // is dismissed first, so any result, including a failure, ends the spinner.
        mViewModel.weatherLiveData().observe(this, androidx.lifecycle.Observer {
            try {
                loadingDialog?.dismiss()
                if (it == null) return@Observer
                // The LiveData carries either an Exception, which only shows a toast, or a
                // Weather. Within Weather, only the "moji" provider fills views; "hf" has no
                // handling.
                when (it) {
                    is Exception -> {
                        ToastUtils.showLong("服务异常，请稍后重试")
                    }
                    is Weather -> {
                        when (it.weatherProvider) {
                            "hf" -> {

                            }
                            "moji" -> {
                                // The header uses forecast element 1 of the list as delivered, not
                                // element 0. A list shorter than two entries throws, and the catch
                                // below turns that into the service-error toast.
                                if (it.mojiData == null) return@Observer
                                requireView().findViewById<ImageView>(R.id.iv_weather_icon)
                                    .setImageResource(
                                        WeatherTools.getMojiWeatherIcon(
                                            it.mojiData!!.forecast!!.get(
                                                1
                                            ).conditionIdDay!!.toInt()
                                        )
                                    )
                                requireView().findViewById<TextView>(R.id.tv_condition).text =
                                    it.mojiData!!.forecast!!.get(1).conditionDay
                                // min and max keep the range in low~high order whichever of night
                                // and day is warmer. For example, night 18 and day 25 gives
                                // "18~25°".
                                requireView().findViewById<TextView>(R.id.tv_temp).text =
                                    "${
                                        min(
                                            it.mojiData!!.forecast!!.get(1).tempNight!!.toInt(),
                                            it.mojiData!!.forecast!!.get(1).tempDay!!.toInt()
                                        )
                                    }~${
                                        max(
                                            it.mojiData!!.forecast!!.get(1).tempNight!!.toInt(),
                                            it.mojiData!!.forecast!!.get(1).tempDay!!.toInt()
                                        )
                                    }°"

                                requireView().findViewById<TextView>(R.id.tv_today_time).text =
                                    WTDateUtils.dateToStr(
                                        WTDateUtils.strToDate(
                                            it.mojiData?.condition?.updatetime,
                                            "yyyy-MM-dd HH:mm:ss"
                                        ), "MM月dd日"
                                    )
                                // The AQI value is a string. It is used as shown text, passed to
                                // getAqi15IndexBg for a color, and parsed with toInt for the
                                // quality wording.
                                val pm = it.mojiData!!.aqi!!.value!!
                                val aqiBgRes = pm.getAqi15IndexBg()
                                getCityWeatherAir(pm, aqiBgRes, WeatherTools.getAirQualityText(pm.toInt(), 1))

                                requireView().findViewById<TextView>(R.id.tv_wind_level).text =
                                    "${it.mojiData!!.condition!!.windLevel}级"

                                requireView().findViewById<TextView>(R.id.tv_wind_dir).text =
                                    it.mojiData!!.condition!!.windDir.toString()

                                requireView().findViewById<TextView>(R.id.tv_humidity).text =
                                    "${it.mojiData!!.condition!!.humidity}%"

                                requireView().findViewById<TextView>(R.id.tv_sunrise_time).text =
                                    WTDateUtils.dateToStr(
                                        WTDateUtils.strToDate(
                                            it.mojiData?.condition?.sunRise,
                                            "yyyy-MM-dd HH:mm:ss"
                                        ), "HH:mm"
                                    )
                                requireView().findViewById<TextView>(R.id.tv_sunset_time).text =
                                    WTDateUtils.dateToStr(
                                        WTDateUtils.strToDate(
                                            it.mojiData?.condition?.sunSet,
                                            "yyyy-MM-dd HH:mm:ss"
                                        ), "HH:mm"
                                    )
                                requireView().findViewById<TextView>(R.id.tv_pressure).text =
                                    "${it.mojiData?.condition?.pressure}hPa"
                                // Scans every live-index group for code 21 and keeps the last
                                // matching status. When none is found, the condition's uvi plus a
                                // level suffix is shown instead.
                                var details = ""
                                if (!it.mojiData!!.liveIndex.isNullOrEmpty()) {
                                    for (now in it.mojiData!!.liveIndex!!) {
                                        if (!now.value!!.isNullOrEmpty()) {
                                            for (liveIndex in now.value!!) {
                                                if (liveIndex.code == 21) {
                                                    details = liveIndex.status!!
                                                }
                                            }
                                        }
                                    }
                                }
                                if (details.isNullOrEmpty()) details =
                                    "${it.mojiData!!.condition!!.uvi}级"
                                requireView().findViewById<TextView>(R.id.tv_uvi).text = details
                                // The three loaders each get the same list object:
                                // load15DayWeather copies it into the forecast field, and the
                                // other two copy it into local lists, so their sorting and padding
                                // don't affect each other.
                                load15DayWeather(it.mojiData!!.forecast!! as MutableList<MojiForecastBean>)
                                load15DayTemp(it.mojiData!!.forecast!! as MutableList<MojiForecastBean>)
                                load15DayRain(it.mojiData!!.forecast!! as MutableList<MojiForecastBean>)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                loadingDialog?.dismiss()
                ToastUtils.showLong("服务异常，请稍后重试")
            }
        })
    }

    /**
     * Fills a 7-column calendar grid. The list is copied into the shared forecast field, cleared
     * first so repeated results don't pile up, and then sorted by the bean's natural order.
     */
    private fun load15DayWeather(list: MutableList<MojiForecastBean>) {
        forecast.clear()
        forecast.addAll(list)
        forecast.sort()
        // The weekday number of the first day's update time sets how many blank cells come before
        // it in the grid.
        val week = WTDateUtil.getDayOfWeek(
            WTDateUtils.strToDate(
                forecast[0].updatetime,
                "yyyy-MM-dd HH:mm:ss"
            )
        )

        requireView().findViewById<TextView>(R.id.tv_yue).text = WTDateUtils.dateToStr(
            WTDateUtils.strToDate(
                forecast[0].updatetime,
                "yyyy-MM-dd HH:mm:ss"
            ),
            "yyyy年MM月"
        )
        // Selection is set before padding, so it marks the first real day rather than a blank
        // cell.
        forecast[0].isSelected = true
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 7, RecyclerView.VERTICAL, false)
        val adapter = YCWeather45DayAdapter()
        // Adds week − 1 empty beans at the front. For example, week = 4 inserts three blanks, so
        // the first day lands in the fourth column; week = 1 inserts none.
        for (i in 1 until week) {
            forecast.add(0, MojiForecastBean())
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setNewInstance(forecast)
        // Tapping clears every item's flag and selects the tapped one, blank cells included, then
        // redraws the whole grid.
        adapter.setOnItemClickListener { adapter, _, position ->
            adapter.data.forEach {
                (it as MojiForecastBean).isSelected = false
            }
            (adapter.data[position] as MojiForecastBean).isSelected = true
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Counts cooling days and finds the date of the coldest point. The chart uses a sorted copy,
     * while the loop walks the list in the order it was received.
     */
    private fun load15DayTemp(list: MutableList<MojiForecastBean>) {
        val listBean = ArrayList<MojiForecastBean>()
        listBean.addAll(list)
        listBean.sort()
        val listGreatThan3 = ArrayList<MojiForecastBean>()
        var index = 0
        var dateStr = ""
        var bean: MojiForecastBean? = null
        // lowest temperature seen so far
        var minTemp = 0

        for (mojiForecastBean in list) {
            if (bean != null) {
                if (bean.tempDay!!.toInt() - mojiForecastBean.tempDay!!.toInt() >= 3) {
                    listGreatThan3.add(mojiForecastBean)
                    index += 1
                }
                // Tracks the lowest of each day's day and night temperature. Because the
                // comparison is strict, a later day that only ties the minimum keeps the earlier
                // date.
                if (minTemp - min(
                        mojiForecastBean.tempDay!!.toInt(),
                        mojiForecastBean.tempNight!!.toInt()
                    ) > 0
                ) {
                    minTemp = min(mojiForecastBean.tempDay!!.toInt(), mojiForecastBean.tempNight!!.toInt())
                    dateStr = WTDateUtils.dateToStr(
                        WTDateUtils.strToDate(mojiForecastBean.predictDate, "yyyy-MM-dd"),
                        "MM月dd日"
                    )
                }
            } else {
                // The first day seeds minTemp, so the starting value of 0 is never compared
                // against.
                minTemp = min(mojiForecastBean.tempDay!!.toInt(), mojiForecastBean.tempNight!!.toInt())
                dateStr = WTDateUtils.dateToStr(
                    WTDateUtils.strToDate(mojiForecastBean.predictDate, "yyyy-MM-dd"),
                    "MM月dd日"
                )
            }
            bean = mojiForecastBean
        }

        requireView().findViewById<TextView>(R.id.tv_sumday).text = "${index}天降温"
        requireView().findViewById<TextView>(R.id.tv_sumday_2).text = "${index}"
        requireView().findViewById<TextView>(R.id.tv_min_time).text = "最低温将于${dateStr}前后出现"

        // The click handler captures the final count and list, and opens the detail screen with
        // the days that got colder, but only when at least one was found.
        WTRxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_sumday), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                if (index != 0) {
                    YCRainDetailActivity.start(requireActivity(), listGreatThan3)
                }
            }
        })
        // With fewer than 8 days the temperature chart is hidden rather than drawn.
        if (listBean.size < 8) {
            requireView().findViewById<LineChartView>(R.id.linechartview).visibility =
                View.GONE
        } else {
            requireView().findViewById<LineChartView>(R.id.linechartview).visibility =
                View.VISIBLE
            requireView().findViewById<LineChartView>(R.id.linechartview)
                .setData(listBean)
        }
    }

    /**
     * Counts the days whose daytime condition text contains the rain character and keeps those
     * days for the detail screen. A null conditionDay throws into the observer's catch.
     */
    private fun load15DayRain(list: MutableList<MojiForecastBean>) {
        val listBean = ArrayList<MojiForecastBean>()
        val listGreatZero = ArrayList<MojiForecastBean>()
        listBean.addAll(list)
        listBean.sort()
        var index = 0
        for (mojiForecastBean in listBean) {
            if (mojiForecastBean.conditionDay!!.contains("雨")) {
                listGreatZero.add(mojiForecastBean)
                index += 1
            }
        }

        requireView().findViewById<TextView>(R.id.tv_sumday_rain).text = "${index}天有雨"
        requireView().findViewById<TextView>(R.id.tv_sumday_rain_2).text = "${index}"

        WTRxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_sumday_rain), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                if (index != 0) {
                    YCRainDetailActivity.start(requireActivity(), listGreatZero)
                }
            }
        })

        // The rain chart follows the same 8-day minimum as the temperature chart.
        if (listBean.size < 8) {
            requireView().findViewById<LineChartRainView>(R.id.linechartrainview).visibility =
                    View.GONE
        } else {
            requireView().findViewById<LineChartRainView>(R.id.linechartrainview).visibility =
                    View.VISIBLE
            requireView().findViewById<LineChartRainView>(R.id.linechartrainview)
                    .setData(listBean)
        }
    }

    /**
     * Sends a form-encoded request with the province, city and area of the stored city; null parts
     * are sent as empty strings. It must only be called while city is non-null.
     */
    private fun getData() {
        val header: MutableMap<String, Any> = mutableMapOf("Content-Type" to "application/x-www-form-urlencoded")
        val params: MutableMap<String, Any> = mutableMapOf()
        params["province"] = city!!.province ?: ""
        params["city"] = city!!.city ?: ""
        params["area"] = city!!.district ?: ""

        mViewModel.requestWeather(
            header,
            params
        )
    }

    /**
     * Only the location request creates this dialog; it is dismissed when weather arrives, on
     * pause, or when locating fails.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Shows the quality word and value as one string and tints it with the color resolved from the
     * AQI value.
     */
    private fun getCityWeatherAir(value: String, argb: Int, qualityText: String) {
        requireView().findViewById<TextView>(R.id.tv_aqi_value).text = "空气${qualityText} ${value}"
        requireView().findViewById<TextView>(R.id.tv_aqi_value).setTextColor(argb)
    }

    private fun requestLocation() {
        // Any dialog already showing is dismissed before the field is replaced, so a repeated
        // request does not leave an old dialog on screen.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(requireActivity())
        loadingDialog?.show()
        // The observer is set before location starts so the first result is not missed. The
        // observer removes itself after one result.
        WTLocationUtils.getInstance().observer = observer
        WTLocationUtils.getInstance().startLocation()
    }

    /**
     * Backing list for the calendar grid adapter. load15DayWeather replaces its contents,
     * including the leading blank beans.
     */
    private val forecast = mutableListOf<MojiForecastBean>()

    private fun checkPermission(): Boolean {
        // True only when none of the three location permissions is denied.
        return hasPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )
    }

    private fun checkLoca(): Boolean {
        // Combined readiness check for locating straight away: network, GPS provider and
        // permissions must all be available.
        return isInternetAvailable() && isGps() && checkPermission()
    }

    /**
     * 判断gps是否可用
     */
    private fun isGps(): Boolean {
        val locationManager = requireActivity()
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked; network-based location alone counts as unavailable
        // here.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true
        }
        return false
    }

    /**
     * 判断定位权限是否可用
     */
    fun hasPermissions(vararg permissions: String): Boolean {
        // Given the inverted helper below, this returns false as soon as any listed permission is
        // denied, and true when none is. An empty argument list returns true.
        for (permission in permissions) {
            if (hasPermission(permission)) {
                return false
            }
        }
        return true
    }

    private fun hasPermission(mission: String): Boolean {
        // Returns true when the permission is denied, so callers treat true as a missing
        // permission.
        return (ContextCompat.checkSelfPermission(
            requireContext(),
            mission
        ) == PackageManager.PERMISSION_DENIED)
    }

    /**
     * Asks the user whether to open the system location-source screen. Confirming starts it with
     * code 999, and cancelling does nothing.
     */
    private fun toSystemGPS() {
        val dialog = YCRequestLocationPermissionDialog()
        dialog.setOnLocationDialogClickListener(object : YCRequestLocationPermissionDialog.OnLocationDialogClickListener {
            override fun onLocationDialogConfirm() {
                //去设置GPS
                val intent1 = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent1, 999)
            }

            override fun onLocationDialogCancel() {

            }
        })
        dialog.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Asks the user whether to open the app's settings page to grant permissions. Cancelling
     * leaves the page in its failure state.
     */
    private fun toSettingDialog() {
        val dialog = YCRequestLocationPermissionDialog2()
        dialog.setOnLocationDialogClickListener(object : YCRequestLocationPermissionDialog2.OnLocationDialogClickListener {
            override fun onLocationDialogConfirm() {
                toSetting()
            }

            override fun onLocationDialogCancel() {

            }
        })
        dialog.show(requireActivity().supportFragmentManager, "")
    }

    private fun toSetting() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A "package" URI with this app's package name points the details screen at this app. Its
        // result returns with code 1000.
        val uri: Uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivityForResult(intent, 1000)
    }

    override fun onPause() {
        super.onPause()
        // The spinner is closed when the fragment pauses. A location or weather result that
        // arrives later still refreshes the views.
        loadingDialog?.dismiss()
    }

    /**
     * Handles one location update from the WTLocationUtils singleton. A state of 1 counts as
     * success, and anything else shows the failure toast.
     */
    private val observer: Observer = Observer { observable, _ ->
        val tmp = observable as WTLocationUtils
        val city = tmp.city
        // On success, the location is stored, the city is read back from storage, and refreshUI
        // fetches weather, whose arrival dismisses the loading dialog.
        if (city.state == 1) {
            YLogUtils.e("=============")
            WTCityUtils.updateLocation(city)
            // Posts the "city_location" event on the main thread after a 100 ms delay, after the
            // stored location has been updated.
            Handler(Looper.getMainLooper()).postDelayed({
                EventBus.getDefault().post(MessageEvent(-1, "city_location"))
            }, 100)
            // The local val city shadows the field, so this.city is needed to write the fragment's
            // own field.
            this.city = WTCityUtils.queryLocationCity()
            refreshUI()
        } else {
            loadingDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            ToastUtils.showLong("定位失败，请稍后再试！")
        }
        // Unregisters after every result, success or failure, so each requestLocation call handles
        // exactly one update.
        WTLocationUtils.getInstance().deleteObserver(observer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A result that comes after the view is gone has nothing to show.
        WTLocationUtils.getInstance().deleteObserver(observer)
    }
}
