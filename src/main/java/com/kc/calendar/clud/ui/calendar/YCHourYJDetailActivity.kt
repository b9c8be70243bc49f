/*
 * Shows a list of almanac entries that the caller hands over. actionStart puts the whole list into
 * the intent as a serializable extra, and initView reads it back into a one-row-per-entry adapter.
 * Nothing is loaded afterwards, so initData stays empty.
 */
package com.kc.calendar.clud.ui.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calendar.clud.R
import com.kc.calendar.clud.bean.TimeParameterBean
import com.kc.calendar.clud.ui.base.YCBaseActivity
import com.kc.calendar.clud.util.WTStatusBarUtil

/** The twelve two-hour slots of a day with all their almanac items. */
class YCHourYJDetailActivity : YCBaseActivity() {

    companion object {
        private const val EXTRA_HOURS = "hours"

        /**
         * Callers open the page through this so the extra key matches the one initView reads. The
         * list travels inside the intent, so its items have to survive serialization.
         */
        fun actionStart(activity: Activity, hours: ArrayList<TimeParameterBean>) {
            activity.startActivity(Intent(activity, YCHourYJDetailActivity::class.java).putExtra(EXTRA_HOURS, hours))
        }
    }

    override fun setLayoutId(): Int = R.layout.yc_activity_hour_yj_detail

    override fun initView(savedInstanceState: Bundle?) {
        WTStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val hours = intent.getSerializableExtra(EXTRA_HOURS) as ArrayList<TimeParameterBean>
        val list = findViewById<RecyclerView>(R.id.rcv_hour_detail)
        list.layoutManager = LinearLayoutManager(this)
        val adapter = HourDetailAdapter()
        list.adapter = adapter
        adapter.setNewInstance(hours)
    }

    override fun initData() {
    }

    private class HourDetailAdapter : BaseQuickAdapter<TimeParameterBean, BaseViewHolder>(R.layout.yc_item_hour_detail) {
        override fun convert(holder: BaseViewHolder, item: TimeParameterBean) {
            // Each row joins the item's fields with spaces. An empty 宜 or 忌 list leaves only its
            // prefix, because joinToString of nothing gives an empty string.
            holder.setText(R.id.tv_hour_title, "${item.zhi}时 ${item.time} ${item.ganZhi} ${item.tianShen}")
                .setText(R.id.tv_hour_chongsha, item.chongSha)
                .setText(R.id.tv_hour_gods, "${item.caiShen}  ${item.xiShen}  ${item.fuShen}  ${item.yangGui}")
                .setText(R.id.tv_hour_yi, "宜 " + item.yi.joinToString(" "))
                .setText(R.id.tv_hour_ji, "忌 " + item.ji.joinToString(" "))
        }
    }
}
