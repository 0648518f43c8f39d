package app.data.repo

import app.data.api.DownloadController
import app.domain.event.EventId
import errors.ApiErrorException
import app.graphql.LikeAnnouncementsMutation
import com.apollographql.apollo3.ApolloClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class LiveEventMetadataRepository(
    private val apolloClient: ApolloClient,
) : DownloadController {

    /**
     * Held in memory only, so the values are lost with this instance.
     */
    private val likes: MutableMap<EventId, Boolean> = mutableMapOf()

    // Flips the stored value only when one is already present.
    override fun cancel(id: Long) {
        likes[EventId(id)]?.let { liked ->
            likes[EventId(id)] = !liked
        }
    }

    override fun setPaused(id: Long, paused: Boolean) {
        likes[EventId(id)] = paused
    }

    override fun observeProgress(id: Long): Flow<Result<Unit>> {
        val mutationResponse = apolloClient
            .mutation(LikeAnnouncementsMutation(listOf(id.toString())))
            .toFlow()

        return mutationResponse.map { g ->
            when {
                // Success only when g has no errors. Otherwise the failure carries g.errors, or an
                // empty list when it is null.
                !g.hasErrors() -> Result.success(Unit)

                else -> {
                    val exception = ApiErrorException(g.errors.orEmpty())
                    Result.failure(exception)
                }
            }
        }
    }

    /**
     * Null means nothing was ever set for this id.
     */
    override fun isDownloaded(id: Long): Boolean? = likes[EventId(id)]
}
