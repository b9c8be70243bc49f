/*
 * Posts one ongoing notification with the summary stored under desktop_weather, first creating its
 * low-importance channel on API 26 and later, where channels exist.
 */
package com.kc.calendar.clud.service

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.kc.calendar.clud.R
import com.kc.calendar.clud.util.WTMmkvUtil

/** The weather notification: the stored summary of the default city. */
object YCFrontNotify {

    private const val CHANNEL = "weather"
    /**
     * A fixed id, so each call replaces the same notification instead of adding another one.
     */
    private const val ID = 1

    fun showNotification(application: Application) {
        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "天气", NotificationManager.IMPORTANCE_LOW))
        }
        // When the stored summary is empty, the notification shows 天气 instead.
        val summary = WTMmkvUtil.getString("desktop_weather")
        manager.notify(ID, NotificationCompat.Builder(application, CHANNEL)
            .setSmallIcon(R.drawable.ic_wt_sunny)
            .setContentTitle(application.getString(R.string.app_name))
            .setContentText(if (summary.isEmpty()) "天气" else summary)
            .setOngoing(true)
            .build())
    }
}
