package com.kc.calendar.clud.ui.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel

/** A page with a view model: initVM(), then initView(), startObserve() and initData() once the view exists. */
abstract class YCBaseVMFragment<VM : ViewModel> : YCBaseFragment() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM?

    abstract fun startObserve()

    // replaces YCBaseFragment's order (initView, initData) to observe before the first data is asked for
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initVM() must return a view model here; a null throws before any view set-up runs.
        mViewModel = initVM()!!
        initView()
        startObserve()
        initData()
    }
}
