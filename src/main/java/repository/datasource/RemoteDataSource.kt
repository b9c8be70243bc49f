/*
 * Fetches weather data and submits feedback over the network, returning ResultData so callers get
 * Success with the response data or an Error. The public entry points run the request methods
 * inside safeApiCall, and each request method builds a new YCRetrofitClient(2) and treats only
 * code 200 as success.
 */
package repository.datasource

import android.util.Log

import com.kc.calendar.clud.api.YCRetrofitClient
import com.kc.calendar.clud.bean.FeedbackBean
import com.kc.calendar.clud.bean.base.ResultData
import com.kc.calendar.clud.bean.weather.Weather
import com.kc.calendar.clud.util.ToastUtils
import com.kc.calendar.clud.util.safeApiCall

import java.io.IOException

class RemoteDataSource{
    suspend fun getWeatherInfo(
        headers: Map<String, Any>,
        map: Map<String, Any>
    ): ResultData<Weather> {

        return safeApiCall { getWeather(headers, map) }

    }


    suspend fun feedback(bean: FeedbackBean): ResultData<String> {
        return safeApiCall { requestFeedback(bean) }
    }

    suspend fun requestFeedback(bean: FeedbackBean): ResultData<String> {

        val obj =
            YCRetrofitClient(2).service.getFeedResult(bean)

        // Any code other than 200, including other 2xx codes, becomes an Error, with the server
        // message appended to the fixed text with no separator.
        if (obj.code == 200) {
            return ResultData.Success(obj.data)
        } else {
            return ResultData.Error(IOException("Failed to get feedback" + obj.message))
        }
    }

    suspend fun getWeather(
        headers: Map<String, Any>,
        map: Map<String, Any>
    ): ResultData<Weather> {


        val obj =
            YCRetrofitClient(2).service.postWeatherInfo(headers, map)

        Log.e("天气数据","获取数据"+obj.code)

        if (obj.code == 200) {

            return ResultData.Success(obj.data)
        } else {
            // Unlike feedback, a failed weather request also shows the server message in a long
            // toast before returning the Error.
            ToastUtils.showLong(obj.message)
            return ResultData.Error(IOException("Failed to get weather" + obj.message))
        }
    }

}
