package contentrating2

import app.announcement.model.CreateReviewEstimates
import app.announcement.model.CreateReviewGraphQLRequest
import app.content.ReviewContent
import app.domain.event.EventCategory
import app.domain.event.EventId
import app.domain.event.ReviewContentId
import errors.ApiErrorException
import app.graphql.CreateReviewRequestMutation
import app.graphql.DoNotReviewAnnouncementMutation
import app.graphql.ReviewContentQuery
import app.graphql.ReviewRequestQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class ContentRatingRepository(
    private val apolloClient: ApolloClient,
    private val enabled: () -> Boolean
) : ContentRatingRepositoryApi {

    override fun getNewReviewContent(): Flow<Result<ReviewContent.Review?>> {
        // When disabled, collectors still get exactly one value, a success holding null, rather
        // than an empty flow.
        if (!enabled()) return flowOf(Result.success(null))

        return apolloClient.query(ReviewRequestQuery())
            .toFlow()
            .transform { response ->
                if (response.hasErrors()) {
                    // Errors may be null even when hasErrors is true, so an empty list is passed
                    // instead.
                    emit(Result.failure(ApiErrorException(response.errors ?: emptyList())))
                } else {
                    emit(Result.success(parseNewReviewContent(response)))
                }
            }
            .catch { emit(Result.failure(it)) }
    }

    override fun markDoNotReviewContent(
        announcementId: String?
    ): Flow<Result<Unit>> {
        // A null or non-numeric id emits nothing at all, neither success nor failure, and sends no
        // request.
        val id = announcementId?.toLongOrNull() ?: return emptyFlow()

        return apolloClient.mutation(DoNotReviewAnnouncementMutation(id))
            .toFlow()
            .map {
                if (it.errors.isNullOrEmpty()) {
                    Result.success(Unit)
                } else {
                    Result.failure(ApiErrorException(it.errors!!))
                }
            }
    }

    override fun sendReviewRequest(
        announcementId: Int,
        customerId: String,
        reviewRequest: ReviewContentBase
    ): Flow<Result<Unit>>
    {
        // Only ReviewContentStats carries count, total and limit; for any other subtype those
        // three estimates are sent as absent, while position is always sent.
        val stats = reviewRequest as? ReviewContentStats

        val estimates = CreateReviewEstimates(
            actor = Optional.presentIfNotNull(stats?.count),
            general = reviewRequest.position,
            story = Optional.presentIfNotNull(stats?.total),
            venue = Optional.presentIfNotNull(stats?.limit)
        )

        val body = CreateReviewGraphQLRequest(
            announcementId = announcementId,
            comment = Optional.presentIfNotNull(reviewRequest.imageUrl),
            estimates = estimates,
            userName = reviewRequest.userName
        )

        return apolloClient.mutation(
            CreateReviewRequestMutation(body)
        )
            .toFlow()
            .map { response ->

                val created = response.data?.createReviewRequest ?: false

                // GraphQL errors take precedence over the created flag. Missing data counts as not
                // created, so it becomes an AnnouncementData failure.
                when {
                    !response.errors.isNullOrEmpty() ->
                        Result.failure(ApiErrorException(response.errors!!))

                    !created ->
                        Result.failure(AnnouncementData())

                    else ->
                        Result.success(Unit)
                }
            }
    }






    override fun getReviewContent(): Flow<Result<Pair<ReviewContent?, Boolean>>> =
        apolloClient.query(ReviewContentQuery())
            .toFlow()
            .transform { response ->
                if (response.hasErrors()) {
                    emit(Result.failure(ApiErrorException(response.errors ?: emptyList())))
                } else {
                    emit(
                        Result.success(
                            parseReviewContent(response) to isReviewed(response)
                        )
                    )
                }
            }
            .catch { emit(Result.failure(it)) }


    private fun isReviewed(
        response: ApolloResponse<ReviewContentQuery.Data>
    ): Boolean =
        response.data
            ?.ratingAppStore
            ?.needShow == true


    private fun parseReviewContent(
        response: ApolloResponse<ReviewContentQuery.Data>
    ): ReviewContent? {

        val data = response.data ?: return null
        val content = data.ratingContent ?: return null

        val contentId = ReviewContentId(content.id.toString())

        return when {
            // Branch order sets priority: tnps, then dlc, then event. A tnps without an
            // announcement returns null and does not fall through to the other kinds.
            content.tnps != null -> {
                val announcement = content.tnps.event?.announcement ?: return null

                TnpsContentGql(
                    id = contentId,
                    tnpsId = content.tnps.tnpsId,
                    eventId = EventId(content.tnps.eventId.toString().toLong()),
                    title = announcement.title
                )
            }

            content.dlc != null -> {
                val announcement = content.dlc.announcement

                ContentRefDto(
                    id = contentId,
                    title = announcement?.title ?: "",
                    subtitle = announcement?.imageUrl
                )
            }

            content.event != null -> {
                val announcement = content.event.announcement

                ContentTagDto(
                    id = contentId,
                    title = announcement?.title ?: "",
                    subtitle = announcement?.imageUrl
                )
            }

            else -> null
        }
    }

    // Any missing required field or other failure while building the content yields null.
    private fun parseNewReviewContent(
        response: ApolloResponse<ReviewRequestQuery.Data>
    ): ReviewContent.Review? {

        val announcement = response.data?.data ?: return null

        return runCatching {
            EventContentDto(
                id = ReviewContentId(requireNotNull(announcement.id).toString()),
                title = requireNotNull(announcement.title),
                imageUrl = announcement.imageUrl?.toString(),
                liveId = announcement.id.toString(),
                category = EventCategory.fromCode(announcement.announcement?.categoryId),
                dateTime = parseTimestamp(announcement.eventStartDateTime)
            )
        }.getOrNull()
    }


    /**
     * An unparseable or null time gives a null eventTime without discarding the rest of the
     * content.
     */
    private fun parseTimestamp(value: String?): ZonedDateTime? =
        value?.let {
            runCatching {
                ZonedDateTime.parse(it, dateFormatter)
            }.getOrNull()
        }

    companion object {
        private val dateFormatter: DateTimeFormatter =
            DateTimeFormatter
                .ofPattern("dd.MM.yyyy HH:mm")
                .withZone(ZoneId.systemDefault())
    }
}
