package eventreview

import api.ApiErrorException
import app.content.EventReviews
import app.event.ReviewGqlModel
import app.event.ReviewsGqlModel
import app.graphql.EventReviewsByIdQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import v3.b_2
import w3.y_2
import java.time.ZonedDateTime

class EventReviewRepositoryImpl(
    private val apolloClient: b_2,
) : EventReviewRepository {

    override fun getEventReviews(announcementId: Long): Flow<Result<EventReviews>> {
        return apolloClient
            .G(
                EventReviewsByIdQuery(
                    announcementId = announcementId,
                    skip = y_2.a(0),
                    take = y_2.a(50)
                )
            )
            .k()
            .map {
                // Throwing here sends API errors through catch below, so collectors get a failed
                // Result instead of an exception.
                if (it.a())
                    throw ApiErrorException(it.d ?: listOf())

                val data = it.c?.reviews

                val reviews = data?.items?.filterNotNull()?.mapNotNull { review ->
                    review.let {
                        ReviewGqlModel(
                            id = it.comment,
                            time = ZonedDateTime.parse(it.date.toString()),
                            rate = it.estimate,
                            userName = it.userName
                        )
                    }
                }.orEmpty()

                // Missing data yields an empty list and a zero count rather than a failure.
                val goodData = ReviewsGqlModel(data = reviews, totalCount = data?.totalCount ?: 0)
                Result.success(
                    goodData
                )
            }.catch {
                emit(Result.failure(it))
            }
    }
}
