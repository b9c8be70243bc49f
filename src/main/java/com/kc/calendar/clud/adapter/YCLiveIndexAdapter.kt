/*
 * Binds each live index item's icon resource, status and name into one grid cell.
 */
package com.kc.calendar.clud.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kc.calendar.clud.R
import com.kc.calendar.clud.bean.LiveIndexBean

/** The live indices grid: icon, status and name. */
class YCLiveIndexAdapter : BaseQuickAdapter<LiveIndexBean, BaseViewHolder>(R.layout.yc_item_live_index) {

    override fun convert(holder: BaseViewHolder, item: LiveIndexBean) {
        // A missing status or name is shown as empty text.
        holder.setImageResource(R.id.iv_live_index, item.icon)
            .setText(R.id.tv_live_index_status, item.status ?: "")
            .setText(R.id.tv_live_index_name, item.name ?: "")
    }
}
