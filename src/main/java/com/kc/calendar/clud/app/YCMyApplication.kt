package com.kc.calendar.clud.app

import android.app.Application
import android.content.Context
import app.di.RepositoryModule
import app.di.ViewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's Application: keeps the app context for code that has none at hand, and starts Koin. */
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
        // Set first, so anything started below can already call getContext.
        context = this
        // one graph per running application: a graph left by an earlier one is dropped
        stopKoin()
        startKoin {
            androidContext(this@YCMyApplication)
            // Both module bodies are Java Function1 objects, cast to the receiver lambda type
            // module() expects.
            @Suppress("UNCHECKED_CAST")
            modules(
                listOf(
                    module(moduleDeclaration = RepositoryModule.INSTANCE as Module.() -> Unit),
                    module(moduleDeclaration = ViewModelModule.INSTANCE as Module.() -> Unit)
                )
            )
        }
    }
}
