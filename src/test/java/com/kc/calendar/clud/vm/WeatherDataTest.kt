/*
 * Checks the weather data path from the view model down to a local WeatherServer, with no UI
 * involved. The server starts once per class, and YCRetrofitClient is pointed at it by a system
 * property that is cleared afterwards. Each request takes a WeatherViewModel from Koin's global
 * context, runs one call and pumps the main looper until weatherLiveData holds a value. The tests
 * expect a Weather on success and an Exception on failure. The feedback test goes one layer lower
 * and calls RemoteDataSource directly inside runBlocking.
 */
package com.kc.calendar.clud.vm

import android.os.Looper
import com.kc.calendar.clud.api.YCRetrofitClient
import com.kc.calendar.clud.bean.FeedbackBean
import com.kc.calendar.clud.bean.base.ResultData
import com.kc.calendar.clud.bean.weather.Weather
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.datasource.RemoteDataSource
import standin.server.WeatherServer
import java.time.LocalDate

/** The weather data chain: Koin's view model, the client, the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WeatherDataTest {

    companion object {
        private lateinit var server: WeatherServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = WeatherServer.start(0)
            System.setProperty(YCRetrofitClient.SERVER_PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(YCRetrofitClient.SERVER_PROPERTY)
        }
    }

    /**
     * A header map naming the form content type, passed as getWeather's first argument.
     */
    private val form = mapOf<String, Any>("Content-Type" to "application/x-www-form-urlencoded")

    /** What the view model posts for one request, waited for on the main looper. */
    private fun answer(request: (WeatherViewModel) -> Unit): Any {
        val viewModel = GlobalContext.get().koin.get<WeatherViewModel>()
        request(viewModel)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s. If no value came, the !! below fails with a NullPointerException.
        while (viewModel.weatherLiveData().value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.weatherLiveData().value!!
    }

    @Test
    fun weatherOfBothProvidersForToday() {
        val moji = answer { it.getWeather(form, mapOf("province" to "北京市", "city" to "北京市", "area" to "东城区")) } as Weather
        val today = LocalDate.now().toString()
        assertEquals("moji", moji.weatherProvider)
        // Today is the second forecast entry.
        assertEquals(today, moji.mojiData!!.forecast!![1].predictDate)
        assertEquals(24, moji.mojiData!!.hourly!!.size)
        assertTrue(moji.mojiData!!.aqiForecast!!.size >= 5)
        assertTrue(moji.mojiData!!.liveIndex!!.containsKey(today))

        val hf = answer { it.getWeatherDataByName("上海市 上海市 黄浦区") } as Weather
        assertEquals("hf", hf.weatherProvider)
        val day = hf.hfData!!.forecastsDaily!!.dailyForecasts!![0]
        // Daily dates carry a time part after T, so today's entry starts with today's date
        // followed by T.
        assertTrue(day.date!!.startsWith(today + "T"))
        // °F: Shanghai's 7~14°C is 44.6~57.2°F, give or take a day's swing
        assertTrue(day.temperature!!.maximum!!.value > 50)
        assertEquals("上海市气象台发布大风蓝色预警信号", hf.hfData!!.alerts!![0].area!![0].text)
    }

    @Test
    fun unknownPlaceOrNoServerPostsAnException() {
        val unknown = answer { it.getWeatherDataByName("火星省 火星市 环形山区") }
        assertTrue(unknown is Exception)
        assertEquals("抱歉，该地区不在服务范围内", ShadowToast.getTextOfLatestToast())

        // An address with no server behind it makes the request fail. The finally block restores
        // the property, so later tests in the class reach the running server.
        System.setProperty(YCRetrofitClient.SERVER_PROPERTY, "http://127.0.0.1:1/")
        try {
            assertTrue(answer { it.getWeatherDataById("101010100") } is Exception)
        } finally {
            System.setProperty(YCRetrofitClient.SERVER_PROPERTY, server.url())
        }
    }

    @Test
    fun feedbackReachesTheServer() {
        val remote = GlobalContext.get().koin.get<RemoteDataSource>()
        val result = runBlocking { remote.feedback(FeedbackBean("日历很好用", "someone")) }
        // The server's reply comes back as ResultData.Success, and the server keeps the posted
        // text in its feedback record.
        assertEquals(ResultData.Success("收到反馈"), result)
        assertTrue(server.feedback.contains("日历很好用"))
    }
}
