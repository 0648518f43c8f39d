/*
 * Loads one announcement's reviews through an Apollo GraphQL query and turns each response into a
 * Result holding the review list and a total count. Response errors and exceptions thrown while
 * mapping both end up as a failure value in the flow.
 */
package eventreview

import errors.ApiErrorException
import app.content.EventReviews
import app.event.ReviewGqlModel
import app.event.ReviewsGqlModel
import app.graphql.EventReviewsByIdQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import java.time.ZonedDateTime

class EventReviewRepositoryImpl(
    private val apolloClient: ApolloClient,
) : EventReviewRepository {

    /**
     * Only one page is asked for, skip 0 and take 50, so at most 50 reviews come back even when
     * totalCount is larger.
     */
    override fun getEventReviews(announcementId: Long): Flow<Result<EventReviews>> {
        return apolloClient
            .query(
                EventReviewsByIdQuery(
                    announcementId = announcementId,
                    skip = Optional.present(0),
                    take = Optional.present(50)
                )
            )
            .toFlow()
            .map {
                // Throwing here hands response errors to catch below; a null error list becomes an
                // empty one.
                if (it.hasErrors())
                    throw ApiErrorException(it.errors ?: listOf())

                val data = it.data?.reviews

                // Null items are dropped, and missing data gives an empty list; a date string that
                // ZonedDateTime.parse rejects throws and also reaches catch.
                val reviews = data?.items?.filterNotNull()?.mapNotNull { review ->
                    review.let {
                        ReviewGqlModel(
                            comment = it.comment,
                            date = ZonedDateTime.parse(it.date.toString()),
                            estimate = it.estimate,
                            userName = it.userName
                        )
                    }
                }.orEmpty()

                // With no data, this yields an empty list and a count of 0.
                val goodData = ReviewsGqlModel(reviews = reviews, totalCount = data?.totalCount ?: 0)
                Result.success(
                    goodData
                )
            }.catch {
                // catch emits one failure, and the flow then completes, so no further responses
                // arrive after an error.
                emit(Result.failure(it))
            }
    }
}
