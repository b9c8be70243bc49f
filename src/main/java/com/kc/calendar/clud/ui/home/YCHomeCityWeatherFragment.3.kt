package com.kc.calendar.clud.ui.home

import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gzh.base.YSky
import com.gzh.luck.na_and_vi.LuckSource
import com.kc.calendar.clud.R
import com.kc.calendar.clud.adapter.YCWeather15DayAdapter
import com.kc.calendar.clud.bean.AdressManagerBean
import com.kc.calendar.clud.bean.MessageEvent
import com.kc.calendar.clud.bean.Weather15DayBean
import com.kc.calendar.clud.bean.weather.HFAirqualityBean
import com.kc.calendar.clud.bean.weather.HFDataBean
import com.kc.calendar.clud.bean.weather.MojiAqiBean
import com.kc.calendar.clud.bean.weather.MojiDataBean
import com.kc.calendar.clud.dialog.LoadingDialog
import com.kc.calendar.clud.ui.air.YCAirQualityActivity
import com.kc.calendar.clud.ui.base.YCBaseVMFragment
import com.kc.calendar.clud.util.WTCommonUtils
import com.kc.calendar.clud.util.WTRxUtils
import com.kc.calendar.clud.util.WTRxUtils.OnEvent
import com.kc.calendar.clud.util.WTScreenUtil
import com.kc.calendar.clud.util.WTStatusBarUtil
import com.kc.calendar.clud.view.JudgeNestedScrollView
import com.kc.calendar.clud.view.Weather15DayView
import com.kc.calendar.clud.vm.WeatherViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import thirdparty.refresh.layout.api.listener.DefinitionOptions
import thirdparty.refresh.layout.api.core.CalcPopupFactory

class YCHomeCityWeatherFragment : YCBaseVMFragment<WeatherViewModel>() {
    private var addressManagerBean: AdressManagerBean? = null

    var isInitView: Boolean = false
    var toolBarPositionY = 0
    private var isVisibleToUser = false

    private var loadingDialog: LoadingDialog? = null

    override fun initData() {
        init(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //销毁
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Registers this fragment on the default EventBus; onDestroyView unregisters it, so events
     * reach this fragment only while its view exists.
     */
    override fun initView() {
        isInitView = true
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // activity!! throws if the fragment is not attached when the view is set up.
        WTStatusBarUtil.setPaddingSmart(activity!!, requireView().findViewById(R.id.rl_info_top_bar))
        WTRxUtils.doubleClick(requireView().findViewById(R.id.tv_city_weather_air), object : OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "wxtq_kqzl")
                // The air quality screen gets each source's data as it stands; any of these values
                // may still be null if the data has not arrived.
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
        weather15dayAdapter = YCWeather15DayAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv15Day).layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv15Day).adapter = weather15dayAdapter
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
        // Both native slots, fl_a1 and fl_a2, use the same decoded position id, and load only when
        // both YSky checks pass.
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
            DefinitionOptions {
            // init() is called without the flag that initData() and the retry button pass, and the
            // spinner is closed on a fixed 2000 ms delay, not when loading completes.
            override fun onRefresh(refreshLayout: CalcPopupFactory) {
                init()
                // The Handler is created without a Looper, so it binds to the thread running
                // onRefresh; the delayed finishRefresh() then runs on that thread.
                Handler()
                    .postDelayed({ refreshLayout.finishRefresh() }, 2000)
            }

            override fun onLoadMore(refreshLayout: CalcPopupFactory) {

            }
        })
        requireView().findViewById<TextView>(R.id.tv_try_again).setOnClickListener { init(true) }

        showOrHide()
        // Mirrors the "top" branch of onEvent: the parent's offsets are set to 170dp and 0, the
        // scroll view jumps to the top, and the parent is told not to hide.
        requireView().findViewById<ImageView>(R.id.iv_info_back).setOnClickListener {
            (parentFragment as YCHomeFragment).change(
                WTScreenUtil.dp2px(170f), 0
            )
            requireView().findViewById<JudgeNestedScrollView>(R.id.nestedScrollView).fullScroll(View.FOCUS_UP)
            (parentFragment as YCHomeFragment).hidden(false)
        }
    }


    /**
     * Dismissed here as well as in onPause, so the dialog is closed even if the fragment is
     * destroyed without pausing.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
    }


    override fun onPause() {
        super.onPause()
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * Records the value passed by the pager so the fragment can check it later.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
    }

    /**
     * Runs on the main thread, so the view lookups below are made on the UI thread; requireView()
     * throws if an event arrives while the fragment has no view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(s: MessageEvent) {
        // The visibility events and "top" are handled by every page; "up" is filtered by city id
        // below.
        when (s.login) {
            "visibility_visible" -> {
                showOrHide()
            }
            "visibility_gone" -> {
                showOrHide()
            }
            "top" -> {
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
                // addressManagerBean is asserted non-null, so an "up" event that reaches this
                // fragment before the bean is set throws; the parent is made transparent and
                // scrolled only when the event's code matches this page's city id, so other city
                // pages ignore it.
                if (s.code == addressManagerBean!!.cityId) {
                    homeFragment.setTrans()
                    // The scroll to the top is posted rather than run at once, so it runs after
                    // the setTrans() change has been handled on the main thread.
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
     * Switches to the trend chart: the tab styles are swapped, the chart gets the full
     * weather15Day list, and both the list and the more/less row are hidden.
     */
    fun setQS() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_trend)
            .setTextColor(Color.parseColor("#00C9CA"))
        requireView().findViewById<AppCompatTextView>(R.id.tv_trend)
            .setBackgroundResource(R.drawable.shape_second_tab_bg)
        requireView().findViewById<AppCompatTextView>(R.id.tv_list)
            .setTextColor(Color.parseColor("#282828"))
        // Color.TRANSPARENT is 0, and passing 0 to setBackgroundResource removes the background.
        requireView().findViewById<AppCompatTextView>(R.id.tv_list)
            .setBackgroundResource(Color.TRANSPARENT)
        requireView().findViewById<Weather15DayView>(R.id.weather15DayView).setList(weather15Day)
        requireView().findViewById<Weather15DayView>(R.id.weather15DayView).setLineColors(
            Color.parseColor("#FF6060"),
            Color.parseColor("#52BAFF")
        )
        // The chart is placed inside a RecyclerView, so the scroll conflict between the two views
        // is resolved each time the chart is shown.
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
     * Switches to list mode, the reverse of setQS(), and shows the more/less row again.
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
     * weather15Day holds the full forecast, used by the chart and by setMore(); weather15DayList
     * is the list that setLess() shows.
     */
    private var weather15Day: List<Weather15DayBean>? = null
    private var weather15DayList: List<Weather15DayBean>? = null

    var isrefresh = false
    var weather15dayAdapter: YCWeather15DayAdapter? = null
    private var hfData: HFDataBean? = null
    private var hfAQI: HFAirqualityBean? = null
    private var mojiData: MojiDataBean? = null
    private var mojiAQI: MojiAqiBean? = null

    /**
     * Shows the full list and swaps the toggle arrows; weather15dayAdapter!! depends on initView()
     * having created the adapter first.
     */
    fun setMore() {
        weather15dayAdapter!!.setNewInstance(weather15Day)
        requireView().findViewById<ImageView>(R.id.iv_15day_up).visibility =
            View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_15day_down).visibility =
            View.GONE
    }

    /**
     * Goes back to the shorter list and restores the down arrow.
     */
    fun setLess() {
        weather15dayAdapter!!.setNewInstance(weather15DayList)
        requireView().findViewById<ImageView>(R.id.iv_15day_up).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.iv_15day_down).visibility =
            View.VISIBLE
    }
}
