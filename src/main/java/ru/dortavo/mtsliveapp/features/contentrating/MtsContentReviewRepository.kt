/*
 * Sends review results to the server through Apollo. A "shown" mark is handed to WorkManager,
 * which runs it only once the network is connected. A rating is sent at once from a suspend call,
 * and GraphQL errors are thrown to the caller as ApiErrorException.
 */
package ru.dortavo.mtsliveapp.features.contentrating

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import errors.ApiErrorException
import rating.ContentRating
import contentrating.ContentReviewRepository
import app.announcement.model.PollType
import app.content.ReviewContent
import app.graphql.RateContentMutation
import com.apollographql.apollo3.ApolloClient

internal class MtsContentReviewRepository(
    private val apolloClient: ApolloClient,
    private val workManager: WorkManager
) : ContentReviewRepository {

    /**
     * Each call enqueues a separate, non-unique request, so calling twice sends the mark twice.
     */
    override fun scheduleReviewShown(reviewContent: ReviewContent) {
        workManager.enqueue(
            OneTimeWorkRequestBuilder<MarkReviewShownWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInputData(MarkReviewShownWorker.createInputData(reviewContent))
                .build()
        )
    }

    override suspend fun sendReviewRating(
        reviewContent: ReviewContent,
        rating: ContentRating?,
        message: String?
    ) {
        // Here a plain Review maps to UNKNOWN__, while the worker sends no type for it at all.
        val reviewContentType = when (reviewContent) {
            is ReviewContent.Tnps -> PollType.TNPS
            is ReviewContent.DlcReview -> PollType.DLC
            is ReviewContent.EventReview -> PollType.EVENT
            else -> PollType.UNKNOWN__
        }
        // The rating is sent as its enum ordinal, so reordering the ContentRating constants
        // changes the values the server receives.
        val response = apolloClient.mutation(
            RateContentMutation(
                reviewContentId = reviewContent.id.id,
                reviewContentType = reviewContentType,
                rate = rating?.ordinal.toOptional(),
                message = message.toOptional()
            )
        ).execute()

        // Unlike the worker, this path does not log the error, and the caller must handle the
        // exception.
        response.hasErrors().takeIf { it }?.let {
            throw ApiErrorException(response.errors.orEmpty())
        }
    }
}
