/*
 * Records on the backend that the app-store review prompt was shown. requestReview only enqueues a
 * one-time MarkAppStoreReviewShownWorker, constrained to run once a network connection exists. The
 * worker resolves ApolloClient and DebugLogger from Koin and sends the mutation. Its result splits
 * three ways: success when the response has no errors, failure when the server reports errors, and
 * retry for other thrown errors, while coroutine cancellation is passed through unchanged.
 */
package ru.dortavo.mtsliveapp.data.repo

import org.koin.core.component.inject
import org.koin.core.component.KoinComponent
import analytics.DebugLogger
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.data.api.AppReviewRepository
import app.graphql.MarkAppStoreReviewShownMutation
import com.apollographql.apollo3.ApolloClient
import errors.ApiErrorException
import kotlin.coroutines.cancellation.CancellationException

internal class MineZoAppReviewRepository(
    private val workManager: WorkManager
) : AppReviewRepository {
    /**
     * Each call enqueues a separate request with no uniqueness key, so repeated calls can send the
     * mutation more than once.
     */
    override fun requestReview() {
        workManager.enqueue(
            OneTimeWorkRequest.Builder(MarkAppStoreReviewShownWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
        )
    }

    class MarkAppStoreReviewShownWorker(
        context: Context,
        workParameters: WorkerParameters
    ) : CoroutineWorker(context, workParameters), KoinComponent {
        /**
         * Resolved from Koin on first access.
         */
        private val apolloClient: ApolloClient by inject()

        private val analyticsService: DebugLogger by inject()

        override suspend fun doWork(): ListenableWorker.Result {
            return try {
                val result = apolloClient
                    .mutation(MarkAppStoreReviewShownMutation())
                    .execute()

                if (result.hasErrors()) {
                    // Null errors still produce an ApiErrorException, built from an empty list.
                    val errors = result.errors ?: emptyList()
                    val error = ApiErrorException(errors)
                    // Logged here because the catch below does not log API errors again; failures
                    // thrown by the call itself are logged there.
                    analyticsService.logError(error)
                    throw error
                }
                ListenableWorker.Result.success()
            } catch (error: ApiErrorException) {
                // Server-reported errors end as failure rather than retry, so WorkManager does not
                // repeat the same mutation.
                return ListenableWorker.Result.failure()
            } catch (error: Throwable) {
                // CancellationException is rethrown so that a stopped worker's coroutine cancels
                // normally instead of being logged and reported as retry.
                if (error is CancellationException) throw error
                analyticsService.logError(error)
                // retry() asks WorkManager to reschedule the work under its backoff policy, for
                // example after a network error thrown by execute.
                return ListenableWorker.Result.retry()
            }
        }
    }
}
