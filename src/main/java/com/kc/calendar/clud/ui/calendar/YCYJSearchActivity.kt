/*
 * Lets the user pick 宜 or 忌 with two toggles and then tap one of the library's terms. The tap
 * opens YCYJDetailActivity with the type and the term as "type" and "content" extras. The toggles
 * only change the type field and their selected state.
 */
package com.kc.calendar.clud.ui.calendar

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.kc.calendar.clud.R
import com.kc.calendar.clud.ui.base.YCBaseActivity
import com.kc.calendar.clud.util.WTStatusBarUtil
import com.kc.calendar.clud.view.FlowLayout
import com.nlf.calendar.util.LunarUtil

/** 吉日查询: pick 宜 or 忌 and a term; the day list opens for it. */
class YCYJSearchActivity : YCBaseActivity() {

    /** 1 宜, 2 忌. */
    private var type = 1

    override fun setLayoutId(): Int = R.layout.yc_activity_yj_search

    override fun initView(savedInstanceState: Bundle?) {
        WTStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val yi = findViewById<TextView>(R.id.tv_type_yi)
        val ji = findViewById<TextView>(R.id.tv_type_ji)
        // Starts with 宜 selected to match type's initial value of 1.
        yi.isSelected = true
        yi.setOnClickListener { type = 1; yi.isSelected = true; ji.isSelected = false }
        ji.setOnClickListener { type = 2; ji.isSelected = true; yi.isSelected = false }

        val terms = findViewById<FlowLayout>(R.id.fl_terms)
        // the library's own list of 宜/忌 terms
        for (term in LunarUtil.YI_JI) {
            // Inflated against the flow layout without attaching, so it gets that layout's params,
            // then added by hand below.
            val item = LayoutInflater.from(this).inflate(R.layout.yc_flow_txt, terms, false)
            item.findViewById<TextView>(R.id.tv_value).text = term
            item.setOnClickListener {
                // The type is read at tap time, so switching the toggle after the terms are built
                // still changes what opens.
                startActivity(
                    Intent(this, YCYJDetailActivity::class.java).putExtra("type", type).putExtra("content", term)
                )
            }
            terms.addView(item)
        }
    }

    override fun initData() {
    }
}
