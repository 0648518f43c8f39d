/*
 * Marks on the server that a review request was shown, running as a background job. The caller
 * builds the input with createInputData, and doWork reads the same two keys back, so the keys and
 * the value mapping must stay in step. doWork sends a GraphQL mutation through Apollo. A missing
 * id, any thrown exception, or GraphQL errors in the response all end as Result.failure(), never
 * as a retry.
 */
package ru.dortavo.mtsliveapp.features.contentrating

import android.content.Context
import analytics.DebugLogger
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import errors.ApiErrorException
import app.announcement.model.PollType
import app.content.ReviewContent
import app.graphql.MarkReviewShownMutation
import com.apollographql.apollo3.ApolloClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Отмечает на сервере, что запрос отзыва был показан.
 * */
internal class MarkReviewShownWorker(
    context: Context,
    workParameters: WorkerParameters
) : CoroutineWorker(context, workParameters), KoinComponent {

    private val apolloClient by inject<ApolloClient>()
    /**
     * Despite its name, this holds a DebugLogger and is used only to log API errors before they
     * are thrown.
     */
    private val reviewRepository by inject<DebugLogger>()

    override suspend fun doWork(): Result {
        // Without an id there is nothing to mark, so the job fails without making a request.
        val reviewContentId = inputData.getString(KEY_REVIEW_CONTENT_ID) ?: return Result.failure()
        // A plain Review stores no type, so the empty string reaches fromRawValue in that case.
        val reviewContentRawType = inputData.getString(KEY_REVIEW_CONTENT_TYPE) ?: ""
        val reviewContentType = PollType.fromRawValue(reviewContentRawType)

        // Any exception, whether a network error or the ApiErrorException thrown below, becomes
        // failure rather than retry, so the mark is not resent.
        return runCatching {
            val response =
                apolloClient.mutation(MarkReviewShownMutation(reviewContentId, reviewContentType)).execute()
            response.hasErrors().takeIf { it }?.let {
                ApiErrorException(response.errors.orEmpty()).also(reviewRepository::logError)
            }?.let { throw it }
        }.fold(onSuccess = { Result.success() }, onFailure = { Result.failure() })
    }

    internal companion object {

        /** Бросьте сюда ID который вы получили из [ReviewContent.id] */
        private const val KEY_REVIEW_CONTENT_ID = "key:review_content_id"

        /** Тип данного рейтинга, который можно получить из [ReviewContent] */
        private const val KEY_REVIEW_CONTENT_TYPE = "key:review_content"

        /**
         * For example, a DlcReview yields its id plus PollType.DLC.value, while a Review yields
         * its id with a null type.
         */
        fun createInputData(reviewContent: ReviewContent): Data = workDataOf(
            KEY_REVIEW_CONTENT_ID to reviewContent.id.id,
            KEY_REVIEW_CONTENT_TYPE to when (reviewContent) {
                is ReviewContent.Tnps -> PollType.TNPS.value
                is ReviewContent.DlcReview -> PollType.DLC.value
                is ReviewContent.EventReview -> PollType.EVENT.value
                // Для остальных тип не передаётся
                is ReviewContent.Review -> null
                else -> null
            }
        )
    }
}
