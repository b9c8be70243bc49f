/*
 * Only exposes its remote data source; it has no methods.
 */
package app.client.core.common.repository

import repository.datasource.RemoteDataSource

class SplashRepository(val remote: RemoteDataSource)
