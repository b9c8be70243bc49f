package com.kc.calendar.clud.ui.home

import com.kc.calendar.clud.R
import com.kc.calendar.clud.bean.AdressManagerBean
import com.kc.calendar.clud.ui.base.YCBaseVMFragment
import com.kc.calendar.clud.vm.WeatherViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class YCHomeCityWeatherFragment : YCBaseVMFragment<WeatherViewModel>() {

    var addressManagerBean: AdressManagerBean? = null;//区域实体

    /**
     * The view model comes from Koin and is scoped to this fragment.
     */
    override fun initVM(): WeatherViewModel? {
        return getViewModel<WeatherViewModel>()
    }

    /**
     * Only getInstance sets this, so it stays 0 otherwise.
     */
    private var type = 0

    private var province = "";//省
    private var city = "";//市
    private var district = "";//区/县

    companion object {
        /**
         * A null bean leaves province, city and district as empty strings rather than null, so
         * later reads need no null checks.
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

    override fun setLayoutResId(): Int {
        return R.layout.yc_fragment_weather;
    }

    private fun sunRise(sunRise: String) {
    }

    private fun sunSet(sunSet: String) {
    }
}
