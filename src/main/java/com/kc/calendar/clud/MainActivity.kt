package com.kc.calendar.clud

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.calculator.ui.CalcTabFragment
import com.kc.calendar.clud.ui.bmi.YCBMIFragment
import com.kc.calendar.clud.ui.calendar.YCAlmanacActivity
import com.kc.calendar.clud.ui.home.YCDay15Fragment
import com.kc.calendar.clud.ui.home.YCHomeFragment
import lib.calendar.core.core.almanac.util.CalendarDateUtils

/** The launcher: the app's top-level pages behind a bottom row of tabs. */
class MainActivity : FragmentActivity() {

    /** The tabs' pages. */
    private val pages = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        addPage("BMI", YCBMIFragment())
        addPage("计算器", CalcTabFragment())
        // This tab opens its own screen with today's date instead of adding a page, so it never
        // changes the shown page.
        addTab("黄历") { startActivity(Intent(this, YCAlmanacActivity::class.java).putExtra("time", CalendarDateUtils.getTodayDate())) }
        addPage("天气", YCHomeFragment())
        addPage("15日", YCDay15Fragment())
        // Tabs follow the order of the calls above, so this shows the BMI page first.
        findViewById<LinearLayout>(R.id.ll_main_tabs).getChildAt(0).performClick()
    }

    /** A tab that shows [page]; each page is added once and keeps its state while hidden. */
    private fun addPage(title: String, page: Fragment) {
        pages.add(page)
        addTab(title) { tab ->
            val tabs = findViewById<LinearLayout>(R.id.ll_main_tabs)
            for (i in 0 until tabs.childCount) tabs.getChildAt(i).isSelected = tabs.getChildAt(i) == tab
            val transaction = supportFragmentManager.beginTransaction()
            // Every added page is hidden first, so only the tapped one stays visible.
            pages.filter { it.isAdded }.forEach { transaction.hide(it) }
            if (page.isAdded) transaction.show(page) else transaction.add(R.id.fl_main_content, page)
            // commitNow applies at once, so isAdded is already true for the next tap.
            transaction.commitNow()
        }
    }

    /** Adds a tab to the bottom row that runs [onClick] with itself when tapped. */
    private fun addTab(title: String, onClick: (TextView) -> Unit) {
        val tabs = findViewById<LinearLayout>(R.id.ll_main_tabs)
        val tab = layoutInflater.inflate(R.layout.item_main_tab, tabs, false) as TextView
        tab.text = title
        tab.setOnClickListener { onClick(tab) }
        tabs.addView(tab)
    }
}
