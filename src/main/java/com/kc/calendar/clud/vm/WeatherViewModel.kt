package com.kc.calendar.clud.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.client.core.common.repository.WeatherRepository
import com.kc.calendar.clud.bean.base.ResultData
import kotlinx.coroutines.launch

/** A place's weather: each answer is posted as a Weather, or as the Exception of a failure. */
class WeatherViewModel(private val repository: WeatherRepository) : ViewModel() {

    /**
     * Holds either the data or an Exception, so observers must check the type before using it.
     */
    private val weather = MutableLiveData<Any?>()

    fun weatherLiveData(): LiveData<Any?> = weather

    /** Asks for the place in [params]: province, city and area. */
    fun getWeather(headers: Map<String, Any>, params: Map<String, Any>) {
        viewModelScope.launch {
            // Each request runs in its own coroutine on the main thread, so the value can be set
            // directly. When requests overlap, the last one to finish sets the value.
            weather.value = when (val result = repository.getWeather(headers, params)) {
                is ResultData.Success -> result.data
                is ResultData.Error -> result.exception
            }
        }
    }

    /**
     * The same as getWeather.
     */
    fun requestWeather(headers: Map<String, Any>, params: Map<String, Any>) = getWeather(headers, params)

    /** The place as one name, "province city district". */
    fun getWeatherDataByName(name: String) {
        // Splits on any run of whitespace. Missing parts are sent as empty strings: "A B" sends
        // area "", and a blank name sends all three empty. Words beyond the third are ignored.
        val parts = name.trim().split(Regex("\\s+"))
        getWeather(FORM, mapOf("province" to parts.getOrElse(0) { "" }, "city" to parts.getOrElse(1) { "" }, "area" to parts.getOrElse(2) { "" }))
    }

    /** The place by its city id. */
    fun getWeatherDataById(id: String) = getWeather(FORM, mapOf("id" to id))

    private companion object {
        // Both lookups are sent as form-encoded requests.
        val FORM = mapOf<String, Any>("Content-Type" to "application/x-www-form-urlencoded")
    }
}
