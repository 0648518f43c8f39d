/*
 * Declares the contract for recommendation data. It covers one-shot page fetches, flows that wrap
 * each outcome in Result, a cached list kept with a Long, and region lookup from an optional
 * point. Both page types carry flags for paging forward and backward.
 */
package app.recommendations

import app.collection2.Collection2
import app.collection2.PersonalRecommendation
import app.content.CompositeFilter
import app.content.PromoBanner
import app.content.Region2
import app.domain.event.GeoPoint
import kotlinx.coroutines.flow.Flow

interface RecommendationsRepository {
    fun isAvailable(): Boolean

    /**
     * The page is nullable, so callers must handle a null result.
     */
    suspend fun fetchPersonalPage(userId: Long): PersonalRecommendationPage?

    suspend fun fetchCollectionsPage(
        userId: Long,
        offset: Int,
        limit: Int,
    ): Flow<Result<CollectionsPage>>

    fun setRefreshing(isRefreshing: Boolean)

    fun saveCachedState(state: Pair<List<PersonalRecommendation>, Long>)

    /**
     * The Long comes back nullable, although saveCachedState takes a non-null one.
     */
    fun getCachedState(): Pair<List<PersonalRecommendation>, Long?>

    /**
     * Takes the user id as an Int, while the other methods take a Long.
     */
    fun observeCollections(userId: Int): Flow<Result<List<PromoBanner>>>

    fun observeRecommendations(userId: Long): Flow<Result<List<CompositeFilter>>>

    suspend fun getRegion(geoPoint: GeoPoint?): Region2

    data class PersonalRecommendationPage(
        val items: List<PersonalRecommendation>,
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean
    )

    data class CollectionsPage(
        val items: List<Collection2>,
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean
    )
}
