package com.kc.calendar.clud.app

import android.app.Application
import android.content.Context

/** The app's Application: keeps the app context for code that has none at hand. */
class YCMyApplication : Application() {

    companion object {
        /** This application, set once it is created. */
        @JvmField
        var context: Context? = null

        @JvmStatic
        fun getContext(): Context = context!!
    }

    override fun onCreate() {
        super.onCreate()
        context = this
    }
}
