/*
 * Exposes the shared remote data source as a property and adds nothing.
 */
package app.client.core.common.repository

import repository.datasource.RemoteDataSource

class FeedbackRepository(val remote: RemoteDataSource)
