/*
 * Fills each row of a two-hour slot list with the item's zhi followed by 时, its ganZhi and its
 * tianShen.
 */
package com.kc.calendar.clud.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calendar.clud.R
import com.kc.calendar.clud.bean.TimeParameterBean

/** The almanac's row of two-hour slots. */
class YCHourAdapter : BaseQuickAdapter<TimeParameterBean, BaseViewHolder>(R.layout.yc_item_hour) {

    override fun convert(holder: BaseViewHolder, item: TimeParameterBean) {
        // Only three of the item's fields are shown.
        holder.setText(R.id.tv_hour_zhi, item.zhi + "时")
            .setText(R.id.tv_hour_ganzhi, item.ganZhi)
            .setText(R.id.tv_hour_tianshen, item.tianShen)
    }
}
