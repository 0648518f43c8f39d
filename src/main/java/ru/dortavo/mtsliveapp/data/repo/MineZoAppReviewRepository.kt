package ru.dortavo.mtsliveapp.data.repo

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

internal class MineZoAppReviewRepository(
    private val workManager: WorkManager
) : AppReviewRepository {
    /**
     * Builds a one-time MarkAppStoreReviewShownWorker request that may run only while the network
     * is connected.
     */
    override fun markAppStoreReviewShown() {
        workManager.d(
            OneTimeWorkRequest.Builder(MarkAppStoreReviewShownWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
        )
    }

    class MarkAppStoreReviewShownWorker(
        context: Context,
        workParameters: WorkerParameters
    ) : CoroutineWorker(context, workParameters), Na.a_2 {
        /**
         * Resolved lazily on first access, from scope when this worker is an Na.b_2.
         */
        private val apolloClient: ApolloClient by lazy(cb.b_2.b()) {
            val component: Na.a_2 = this
            (if (component is Na.b_2) component.scope else component.b().g().d())
                .g(ApolloClient::class, null, null)
        }

        private val analyticsService: DebugLogger by lazy(cb.b_2.b()) {
            val component: Na.a_2 = this
            (if (component is Na.b_2) component.scope else component.b().g().d())
                .g(DebugLogger::class, null, null)
        }

        override suspend fun doWork(): ListenableWorker.Result {
            return try {
                val result = apolloClient
                    .D(MarkAppStoreReviewShownMutation())
                    .b()

                if (result.a()) {
                    // A null d still produces an ApiErrorException, built from an empty list.
                    val errors = result.d ?: emptyList()
                    val error = ApiErrorException(errors)
                    // Logged here because the catch below returns without logging; failures thrown
                    // by the call itself are never logged.
                    analyticsService.logError(error)
                    throw error
                }
                ListenableWorker.Result.c()
            } catch (error: Throwable) {
                return ListenableWorker.Result.a()
            }
        }
    }
}
