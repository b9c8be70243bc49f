/*
 * Manages the chosen cities kept by WTCityUtils: a search box filters the app's full city list
 * into a second list, tapping a result adds that city, and each chosen row can be deleted. Every
 * add or delete reads the stored list afresh, changes it, saves it, shows it again and posts
 * city_select_change with the affected city id. Tapping a chosen city posts city_select with its
 * id and closes the page.
 */
package com.kc.calendar.clud.ui.adress

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calendar.clud.R
import com.kc.calendar.clud.bean.AdressManagerBean
import com.kc.calendar.clud.bean.MessageEvent
import com.kc.calendar.clud.ui.base.YCBaseActivity
import com.kc.calendar.clud.util.WTCityUtils
import com.kc.calendar.clud.util.WTStatusBarUtil
import org.greenrobot.eventbus.EventBus

/**
 * The chosen cities: find one in the app's city list by name and add it, delete one, or tap one to go
 * back to the home page on it. The first city added is the default one.
 */
class YCCityManagerActivity : YCBaseActivity() {

    private val chosen = CityAdapter()
    private val found = SearchAdapter()

    override fun setLayoutId(): Int = R.layout.yc_activity_city_manager

    override fun initView(savedInstanceState: Bundle?) {
        WTStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        list(R.id.rv_city_select, chosen)
        list(R.id.rv_city_search, found)
        chosen.setOnItemClickListener { _, _, position ->
            EventBus.getDefault().post(MessageEvent(chosen.data[position].cityId, "city_select"))
            finish()
        }
        found.setOnItemClickListener { _, _, position -> add(found.data[position]) }
        findViewById<EditText>(R.id.et_city_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Searches again on every edit, with the text trimmed so leading or trailing spaces
            // don't change the matches.
            override fun afterTextChanged(s: Editable) = search(s.toString().trim())
        })
        chosen.setNewInstance(WTCityUtils.getSelectCitys())
    }

    override fun initData() {
    }

    private fun list(id: Int, adapter: RecyclerView.Adapter<*>) {
        val list = findViewById<RecyclerView>(id)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    /** The app's cities whose province, city or district holds [name]. */
    private fun search(name: String) {
        // Province, city and district are joined with no spaces, so a query can span two parts,
        // such as the end of a city name and the start of a district name; empty text gives no
        // results.
        found.setNewInstance(if (name.isEmpty()) ArrayList() else WTCityUtils.allCitys.filter {
            "${it.province}${it.city}${it.district}".contains(name)
        }.toMutableList())
    }

    private fun add(city: AdressManagerBean) {
        val citys = WTCityUtils.getSelectCitys()
        // A city already chosen, matched by cityId, is not added again; the search box is cleared
        // in either case.
        if (citys.none { it.cityId == city.cityId }) {
            // Only the place fields and id are copied into a new bean, which becomes the default
            // only when no city was chosen before.
            citys.add(AdressManagerBean(city.province, city.city, city.district, city.cityId, isDefault = citys.isEmpty()))
            changed(citys, city.cityId)
        }
        // Clearing the text fires afterTextChanged, which empties the search results.
        findViewById<EditText>(R.id.et_city_search).setText("")
    }

    private fun delete(city: AdressManagerBean) {
        val citys = WTCityUtils.getSelectCitys()
        // Removes every entry with that id, not just the first one.
        citys.removeAll { it.cityId == city.cityId }
        // When the default city was deleted, the first remaining one becomes the default; an empty
        // list gets none.
        if (citys.isNotEmpty() && citys.none { it.isDefault }) citys[0].isDefault = true
        changed(citys, city.cityId)
    }

    /**
     * Saving comes first, so the stored list is already updated when city_select_change is posted.
     */
    private fun changed(citys: MutableList<AdressManagerBean>, cityId: Int) {
        WTCityUtils.saveCitys(citys)
        chosen.setNewInstance(citys)
        EventBus.getDefault().post(MessageEvent(cityId, "city_select_change"))
    }

    private inner class CityAdapter : BaseQuickAdapter<AdressManagerBean, BaseViewHolder>(R.layout.yc_item_city_select) {
        override fun convert(holder: BaseViewHolder, item: AdressManagerBean) {
            // Shows the most specific name present: district, else city, else province.
            holder.setText(R.id.tv_city_name, item.district ?: item.city ?: item.province ?: "")
                .setText(R.id.tv_city_tag, if (item.isLocation) "定位" else if (item.isDefault) "默认" else "")
                .setText(R.id.tv_city_weather, item.weatherRange ?: "")
            // The listener is set again on each bind, so it always acts on the item the row
            // currently shows.
            holder.getView<View>(R.id.tv_city_delete).setOnClickListener { delete(item) }
            // the last city stays: the home page always shows one
            holder.getView<View>(R.id.tv_city_delete).visibility = if (data.size > 1) View.VISIBLE else View.GONE
        }
    }

    private class SearchAdapter : BaseQuickAdapter<AdressManagerBean, BaseViewHolder>(R.layout.yc_item_city_search) {
        override fun convert(holder: BaseViewHolder, item: AdressManagerBean) {
            holder.setText(R.id.tv_city_name, "${item.province} ${item.city} ${item.district}")
        }
    }
}
