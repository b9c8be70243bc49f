package com.kc.calendar.clud.api

import com.kc.calendar.clud.bean.FeedbackBean
import com.kc.calendar.clud.bean.weather.Weather
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/** The server's answer to every call. */
class BaseResponse<T>(val code: Int, val message: String?, val data: T)

interface YCApiService {
    /**
     * Form-encoded: each params entry becomes a form field; the headers are added per call.
     */
    @FormUrlEncoded
    @POST("weather")
    suspend fun postWeatherInfo(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResponse<Weather>

    /**
     * The bean is sent as the JSON body through the Gson converter.
     */
    @POST("feedback")
    suspend fun getFeedResult(@Body bean: FeedbackBean): BaseResponse<String>
}

/**
 * The client of the app's server. Its address is one setting, the system property
 * [SERVER_PROPERTY], which defaults to this machine.
 */
class YCRetrofitClient(val type: Int) {

    companion object {
        const val SERVER_PROPERTY = "weather.server"
        private const val DEFAULT_SERVER = "http://localhost:8080/"
    }

    /**
     * Read once per client; Retrofit requires a base URL ending in a slash, as the default does.
     */
    val service: YCApiService = Retrofit.Builder()
        .baseUrl(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(YCApiService::class.java)
}
