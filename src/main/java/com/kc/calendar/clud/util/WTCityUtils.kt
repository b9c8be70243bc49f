package com.kc.calendar.clud.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kc.calendar.clud.R
import com.kc.calendar.clud.app.YCMyApplication
import com.kc.calendar.clud.bean.AdressManagerBean

/** The chosen cities, kept in the app's store (the located city first), and the app's list of cities to choose from. */
object WTCityUtils {

    private const val KEY_CITYS = "select_citys"
    private const val KEY_CURRENT = "current_city"

    /** The app's city list, read once from res/raw/city_list.json. */
    val allCitys: List<AdressManagerBean> by lazy {
        // use closes the stream; the list is parsed once, on first use.
        YCMyApplication.getContext().resources.openRawResource(R.raw.city_list).reader().use {
            Gson().fromJson<List<AdressManagerBean>>(it, object : TypeToken<List<AdressManagerBean>>() {}.type)
        }
    }

    fun getSelectCitys(): MutableList<AdressManagerBean> {
        val json = WTMmkvUtil.getString(KEY_CITYS)
        // Nothing stored yet gives an empty, mutable list.
        if (json.isEmpty()) return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<AdressManagerBean>>() {}.type)
    }

    fun saveCitys(citys: List<AdressManagerBean>) {
        WTMmkvUtil.set(KEY_CITYS, Gson().toJson(citys))
    }

    /** Stores [bean] over the chosen city of the same id; [current] marks it as the one being looked at. */
    fun updateCityBean(bean: AdressManagerBean, current: Boolean) {
        val citys = getSelectCitys()
        val index = citys.indexOfFirst { it.cityId == bean.cityId }
        // A city not among the chosen ones is not added; the list is saved unchanged.
        if (index >= 0) citys[index] = bean
        saveCitys(citys)
        // The current id is stored even when the city was not in the chosen list.
        if (current) WTMmkvUtil.setInt(KEY_CURRENT, bean.cityId)
    }

    /**
     * Makes the app's city of a found place the located city, at the front of the chosen ones; 1 when the
     * list changed, 0 when the place is not in the app's list or already is the located city.
     */
    fun updateLocation(location: WTLocationUtils.LocationCity): Int {
        // Matched by district first, then by city within the same province.
        val found = allCitys.firstOrNull { it.district == location.district }
            ?: allCitys.firstOrNull { it.city == location.city && it.province == location.province } ?: return 0
        val citys = getSelectCitys()
        // Nothing to do when the located city is already first.
        if (citys.firstOrNull()?.let { it.isLocation && it.cityId == found.cityId } == true) return 0
        // Drops the old located entry and any plain entry of the same city, so the city appears
        // once.
        citys.removeAll { it.isLocation || it.cityId == found.cityId }
        val located = AdressManagerBean(found.province, found.city, found.district, found.cityId, isLocation = true)
        // The located city becomes the default only when no other kept city is.
        located.isDefault = citys.none { it.isDefault }
        citys.add(0, located)
        saveCitys(citys)
        return 1
    }

    fun queryLocationCity(): AdressManagerBean? = getSelectCitys().firstOrNull { it.isLocation }
}
