package app.data.repo

import app.data.api.DownloadController
import app.domain.event.EventId
import app.error.ApiErrorException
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
        likes[EventId.of(id)]?.let { liked ->
            likes[EventId.of(id)] = !liked
        }
    }

    override fun setPaused(id: Long, paused: Boolean) {
        likes[EventId.of(id)] = paused
    }

    override fun toggleLike(id: Long): Flow<Result<Unit>> {
        val mutationResponse = apolloClient
            .D(LikeAnnouncementsMutation(listOf(id.toString())))
            .k()

        return mutationResponse.map { g ->
            when {
                // Success only when g.a() is false. Otherwise the failure carries g.d, or an empty
                // value when it is null.
                !g.a() -> Result.success(Unit)

                else -> {
                    val exception = ApiErrorException(g.d.orEmpty())
                    Result.failure(exception)
                }
            }
        }
    }

    /**
     * Null means nothing was ever set for this id.
     */
    override fun isDownloaded(id: Long): Boolean? = likes[EventId.of(id)]
}
