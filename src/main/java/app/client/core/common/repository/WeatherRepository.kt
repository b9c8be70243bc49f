/*
 * Passes weather requests, with their headers and form parameters, straight to the remote data
 * source.
 */
package app.client.core.common.repository

import repository.datasource.RemoteDataSource

class WeatherRepository(private val remote: RemoteDataSource) {

    suspend fun getWeather(headers: Map<String, Any>, params: Map<String, Any>) = remote.getWeatherInfo(headers, params)
}
