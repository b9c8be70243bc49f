/*
 * Shows one swipeable page per saved city, and the inner adapter builds each page as a
 * YCHomeCityWeatherFragment from the shared `citys` list. initView loads that list and wires the
 * pager, the dot indicator and the header label; it starts location only when at least one city is
 * saved. A location result, an EventBus message or the fragment being shown again each reload
 * `citys` and call notifyDataSetChanged. Each then rewrites the header from the chosen entry's
 * district, else its city, else its province. Callers can use change, setTrans and hidden to
 * recolor or hide the toolbar and to lock swiping.
 */
package com.kc.calendar.clud.ui.home

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.kc.calendar.clud.R
import com.kc.calendar.clud.app.YCMyApplication
import com.kc.calendar.clud.bean.AdressManagerBean
import com.kc.calendar.clud.bean.MessageEvent
import com.kc.calendar.clud.ui.adress.YCCityManagerActivity
import com.kc.calendar.clud.ui.base.YCBaseFragment
import com.kc.calendar.clud.util.WTCityUtils
import com.kc.calendar.clud.util.WTLocationUtils
import com.kc.calendar.clud.util.WTRxUtils
import com.kc.calendar.clud.util.WTStatusBarUtil
import com.kc.calendar.clud.view.CustomViewPager

import java.util.Observable
import java.util.Observer

import me.relex.circleindicator.CircleIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class YCHomeFragment : YCBaseFragment() {

    /**
     * Mirrors the last call to hidden: true while the toolbar is hidden and swiping is locked.
     */
    var isTop: Boolean = false

    /**
     * Index of the last page reported by onPageSelected; toCityManager uses it to pick the city to
     * mark.
     */
    private var mPosition: Int = 0
    /**
     * Null until initView runs; every `!!` on it below assumes initView has already happened.
     */
    private var citys: List<AdressManagerBean>? = null

    /**
     * Set by a "city_location" event and consumed in onHiddenChanged, so that reload waits until
     * the fragment is shown again.
     */
    private var locationFlag: Boolean = false
    /**
     * Keeps only the low 24 RGB bits, so an opaque 0xFFRRGGBB becomes 0x00RRGGBB and change can OR
     * in its own alpha byte.
     */
    var color: Int = ContextCompat.getColor(YCMyApplication.getContext().applicationContext, R.color.color_blue) and 0xffffff

    /**
     * 定位
     */
    private fun requestLocation() {

        //定位监听
        WTLocationUtils.getInstance().setObserver(object : Observer {
            // Runs when WTLocationUtils notifies its observers, and reads the result from the
            // observable itself rather than from arg.
            override fun update(o: Observable?, arg: Any?) {

                //成功回调
                val location = (o as WTLocationUtils).city
                // The pages reload only when this state is 1 and WTCityUtils.updateLocation also
                // returns 1; any other result leaves the pages as they are.
                val status = location.state
                //判断定位与已添加城市关系
                if (status != null && status == 1 && WTCityUtils.updateLocation(location) == 1) {
                    citys = ArrayList()
                    citys = WTCityUtils.getSelectCitys()
                    // Notifying before moving the pager lets the adapter count reflect the new
                    // list before item 0 is selected.
                    viewpagerAdapter!!.notifyDataSetChanged()

                    val viewPager = requireView().findViewById<ViewPager>(R.id.viewpager)
                    viewPager.offscreenPageLimit = 1
                    val viewPager1 = requireView().findViewById<ViewPager>(R.id.viewpager)
                    // Jumps to the first page, and the header below reads citys[0], so this path
                    // assumes the reloaded list is not empty.
                    viewPager1.currentItem = 0
                    val tvHeadAddress = requireView().findViewById<TextView>(R.id.tvHeadAddress)
                    // Fallback order: district if non-empty, else city, else province, else "".
                    tvHeadAddress.text = if (!TextUtils.isEmpty(citys!![0].district))
                        citys!![0].district
                    else if (!TextUtils.isEmpty(citys!![0].city))
                        citys!![0].city
                    else
                        citys!![0].province ?: ""
                    setIndicatorVisibility()
                }
            }
        })
        //开始定位
        WTLocationUtils.getInstance().startLocation()
    }

    /**
     * 设置底部圆点指示灯的显示状态
     * 如果当前只有一个城市或者没有 则不显示指示灯
     */
    private fun setIndicatorVisibility() {
        // Only hides the error panel; showing it for an empty list is done in initView.
        if (citys!!.size > 0) {
            val viewById = requireView().findViewById<RelativeLayout>(R.id.ll_net_error)
            viewById.visibility = View.GONE
        }
        // With 0 or 1 cities there is nothing to swipe, so the dots are hidden; with 3 cities, for
        // example, they are shown.
        if (citys!!.size == 0 || citys!!.size == 1) {
            val indicator = requireView().findViewById<LinearLayout>(R.id.indicator)
            indicator.visibility = View.GONE
        } else {
            val indicator = requireView().findViewById<LinearLayout>(R.id.indicator)
            indicator.visibility = View.VISIBLE
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.layout_fragment_home
    }

    override fun initData() {

    }

    /**
     * Created in initView, so event and location handlers that use `!!` on it must not run before
     * then.
     */
    private var viewpagerAdapter: MyViewPagerAdapter? = null//页卡视图集合

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        // Registered here but unregistered only in onDestroy, so events can arrive while the view
        // is being torn down and recreated.
        EventBus.getDefault().register(this)

        citys = WTCityUtils.getSelectCitys()

        WTStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<Toolbar>(R.id.toolbar))
        viewpagerAdapter = MyViewPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = viewpagerAdapter
        // The indicator is bound to the same pager view that the adapter was just set on.
        requireView().findViewById<CircleIndicator>(R.id.indicator).setViewPager(requireView().findViewById<CustomViewPager>(R.id.viewpager))
        requireView().findViewById<ViewGroup>(R.id.toolbar).visibility = View.VISIBLE

        //设置指示灯显示状态
        setIndicatorVisibility()
        //设置城市
        if (citys!!.size == 0) {

            // With no saved cities, the error panel and the app name are shown, and location is
            // not requested.
            val viewById = requireView().findViewById<RelativeLayout>(R.id.ll_net_error)
            viewById.visibility = View.VISIBLE
            val viewById1 = requireView().findViewById<TextView>(R.id.tvHeadAddress)
            val string: String? = getString(R.string.app_name)
            viewById1.text = string ?: ""
        } else {

            val viewById = requireView().findViewById<RelativeLayout>(R.id.ll_net_error)
            viewById.visibility = View.GONE
            val viewPager1 = requireView().findViewById<ViewPager>(R.id.viewpager)
            viewPager1.offscreenPageLimit = 1
            val tvHeadAddress = requireView().findViewById<TextView>(R.id.tvHeadAddress)
            tvHeadAddress.text = if (!TextUtils.isEmpty(citys!![0].district))
                citys!![0].district
            else if (!TextUtils.isEmpty(citys!![0].city))
                citys!![0].city
            else
                citys!![0].province ?: ""
            // Location is requested only in this branch, when at least one city already exists.
            requestLocation()
        }
        // The indicator observes the adapter so its dot count follows each notifyDataSetChanged;
        // this needs the adapter created above.
        viewpagerAdapter!!.registerDataSetObserver(requireView().findViewById<CircleIndicator>(R.id.indicator).dataSetObserver)
        requireView().findViewById<CustomViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Records the position, updates the header and posts the city's id with "up"; this
            // fragment's own onEvent has no branch for "up".
            override fun onPageSelected(position: Int) {
                mPosition = position
                val tvHeadAddress = requireView().findViewById<TextView>(R.id.tvHeadAddress)
                tvHeadAddress.text = if (!TextUtils.isEmpty(citys!![position].district))
                    citys!![position].district
                else if (!TextUtils.isEmpty(citys!![position].city))
                    citys!![position].city
                else
                    citys!![position].province ?: ""
                EventBus.getDefault().post(MessageEvent(citys!![position].cityId, "up"))
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        //+号
        WTRxUtils.doubleClick(requireView().findViewById<AppCompatImageView>(R.id.ivHomeAddAddress), object : WTRxUtils.OnEvent {
            // The add icon and the address area (below) both lead to the same city manager screen.
            override fun onEventClick() {
                toCityManager()
            }
        })

        WTRxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.llAddress), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                toCityManager()
            }
        })


    }

    /**
     * Before opening the manager, marks the city on the current page with updateCityBean(...,
     * true); the size check skips this if mPosition is past the end of a shrunk list.
     */
    private fun toCityManager() {
        if (citys != null) {
            if (citys!!.size > mPosition) {
                WTCityUtils.updateCityBean(citys!![mPosition], true)
            }
        }
        // activity!! throws if the fragment is not attached when the click arrives.
        val intent = Intent(activity!!, YCCityManagerActivity::class.java)
        startActivity(intent)
    }

    /**
     * 改变 Toolbar 的背景颜色
     *
     * @param maxScroll
     * @param verticalOffset
     */
    fun change(maxScroll: Int, verticalOffset: Int) {
        // Clamps the offset to maxScroll. For example, with maxScroll 200 and offset 50, alpha is
        // 50*255/200 = 63 (0x3F), so the color is 0x3F000000 | color. An offset of 300 clamps to
        // 200 and gives alpha 255. maxScroll must be non-zero, or the division throws.
        val offset = Math.min(maxScroll, verticalOffset)
        val finalAlpha = if (offset > maxScroll) maxScroll else offset
        val alphaInt = finalAlpha * 255 / maxScroll

        // 最后得出最终运算出来的 color 值
        val finalColor = (alphaInt shl 24) or color
        requireView().findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(finalColor)
    }

    /**
     * Restores the transparent toolbar that change would otherwise tint.
     */
    fun setTrans() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.colorTransTra))
    }

    /**
     * 显示隐藏
     *
     * @param hidden
     */
    fun hidden(hidden: Boolean) {

        // Hiding also sets setScroll(false) on the pager, so pages cannot be swiped while the
        // toolbar is gone.
        if (hidden) {
            requireView().findViewById<ViewGroup>(R.id.toolbar).visibility = View.GONE
            isTop = true
            requireView().findViewById<CustomViewPager>(R.id.viewpager).setScroll(false)
        } else {
            requireView().findViewById<ViewGroup>(R.id.toolbar).visibility = View.VISIBLE
            requireView().findViewById<CustomViewPager>(R.id.viewpager).setScroll(true)
            isTop = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // Only these three keys are handled; any other key, including "up", is ignored.
        when (event.login) {
            "city_select" -> {
                // The event code is compared with each cityId to find the page to show.
                val code = event.code
                Log.i("HomeFragment", "===$code")
                citys = ArrayList()
                citys = WTCityUtils.getSelectCitys()
                viewpagerAdapter!!.notifyDataSetChanged()

                val viewPager = requireView().findViewById<ViewPager>(R.id.viewpager)
                viewPager.offscreenPageLimit = 1
                var position = 0
                // If no cityId matches, position stays 0; if several match, the last match wins. A
                // match also makes the toolbar transparent.
                for (bean in citys!!) {
                    if (bean.cityId == code) {
                        position = citys!!.indexOf(bean)
                        requireView().findViewById<CustomViewPager>(R.id.viewpager).setCurrentItem(position, false)
                        requireView().findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.colorTransTra))
                        Log.i("HomeFragment", "===to" + citys!!.indexOf(bean))
                    }
                }
                val tvHeadAddress = requireView().findViewById<TextView>(R.id.tvHeadAddress)
                // Indexes the reloaded list, so an empty list here would throw.
                tvHeadAddress.text = if (!TextUtils.isEmpty(citys!![position].district))
                    citys!![position].district
                else if (!TextUtils.isEmpty(citys!![position].city))
                    citys!![position].city
                else
                    citys!![position].province ?: ""
                //设置指示灯显示状态
                setIndicatorVisibility()
            }
            "city_select_change" -> {
                Log.i("HomeFragment", "===city_select_change")
                // Unlike "city_select", this branch always returns to the first page.
                citys = ArrayList()
                citys = WTCityUtils.getSelectCitys()
                viewpagerAdapter!!.notifyDataSetChanged()

                val viewPager1 = requireView().findViewById<ViewPager>(R.id.viewpager)
                viewPager1.offscreenPageLimit = 1
                val viewPager2 = requireView().findViewById<ViewPager>(R.id.viewpager)
                viewPager2.currentItem = 0
                val tvHeadAddress1 = requireView().findViewById<TextView>(R.id.tvHeadAddress)
                tvHeadAddress1.text = if (!TextUtils.isEmpty(citys!![0].district))
                    citys!![0].district
                else if (!TextUtils.isEmpty(citys!![0].city))
                    citys!![0].city
                else
                    citys!![0].province ?: ""
                //设置指示灯显示状态
                setIndicatorVisibility()
            }
            "city_location" -> {
                Log.i("HomeFragment", "===city_location")
                // Only raises the flag; the reload happens in onHiddenChanged.
                locationFlag = true
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Acts only when the fragment becomes visible, not when it is hidden.
        if (hidden == false) {
            if (locationFlag) {
                // Clearing the flag first means one "city_location" event causes a single reload.
                locationFlag = false
                citys = ArrayList()
                citys = WTCityUtils.getSelectCitys()
                viewpagerAdapter!!.notifyDataSetChanged()

                val viewPager1 = requireView().findViewById<ViewPager>(R.id.viewpager)
                viewPager1.offscreenPageLimit = 1
                val viewPager2 = requireView().findViewById<ViewPager>(R.id.viewpager)
                viewPager2.currentItem = 0
                val tvHeadAddress1 = requireView().findViewById<TextView>(R.id.tvHeadAddress)
                tvHeadAddress1.text = if (!TextUtils.isEmpty(citys!![0].district))
                    citys!![0].district
                else if (!TextUtils.isEmpty(citys!![0].city))
                    citys!![0].city
                else
                    citys!![0].province ?: ""
                //设置指示灯显示状态
                setIndicatorVisibility()
            }
        }
    }

    /**
     * ============================================================
     *
     * ViewPage+Fragment适配器
     *
     * ============================================================
     */

    inner class MyViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * Each page gets its own bean from the current list; the first argument is always 1 here.
         */
        override fun getItem(position: Int): Fragment {

            return YCHomeCityWeatherFragment.getInstance(1, citys!![position])

        }


        override fun getCount(): Int {

            // The page count follows `citys`, so the list must be reloaded before
            // notifyDataSetChanged is called.
            return citys!!.size
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes ViewPager drop and rebuild every page on each
            // notifyDataSetChanged, so pages match the new list even after cities are reordered or
            // removed.
            return POSITION_NONE//这个返回值是关键
        }

    }
}
