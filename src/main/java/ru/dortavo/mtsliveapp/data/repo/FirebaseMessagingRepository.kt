/*
 * Manages this device's push subscription on the GraphQL backend. syncData deletes the
 * subscription for a given token right away, while cancelSync schedules RegisterPushTokenWork
 * through WorkManager to create one later. The worker first fetches the current Firebase Messaging
 * token and then sends the create mutation; its dependencies come from Koin via inject rather than
 * from its constructor. Both paths log errors through DebugLogger: syncData swallows them, and the
 * worker turns them into a failure result.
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
import app.data.api.SyncWorker
import app.graphql.CreatePushSubscriptionMutation
import app.graphql.DeletePushSubscriptionMutation
import com.apollographql.apollo3.ApolloClient
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import errors.ApiErrorException

internal class FirebaseMessagingRepository(
    private val workManager: WorkManager,
    private val apolloClient: ApolloClient,
    private val analyticsService: DebugLogger
) : SyncWorker {

    /**
     * Удаление пуш-токена.
     */
    override suspend fun syncData(token: String) {
        // Any failure, including the ApiErrorException thrown for non-null errors, is logged and
        // swallowed, so the caller never receives an exception.
        try {
            // The same token is both the mutation argument and, formatted as "Bearer %s", the
            // Authorization header; for example, token abc gives "Bearer abc".
            apolloClient
                .mutation(DeletePushSubscriptionMutation(token))
                .addHttpHeader("Authorization", "Bearer %s".format(token))
                .execute()
                .errors
                ?.let { throw ApiErrorException(it) }
        } catch (error: Throwable) {
            analyticsService.logError(error)
        }
    }

    /**
     * This only enqueues a one-time request, which runs once a network connection is available.
     * Each call enqueues another independent request, because plain enqueue sets no uniqueness
     * key.
     */
    override fun cancelSync() {
        workManager.enqueue(
            OneTimeWorkRequest.Builder(RegisterPushTokenWork::class.java).setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            ).build()
        )
    }

    private companion object

    /**
     * Регистрация пуш-токена.
     */
    class RegisterPushTokenWork(context: Context, workParameters: WorkerParameters) : CoroutineWorker(context, workParameters),
        KoinComponent {

        /** Resolved from Koin on first access. */
        private val apolloClient: ApolloClient by inject()

        private val firebaseMessaging: FirebaseMessaging by inject()

        private val analyticsService: DebugLogger by inject()

        override suspend fun doWork(): ListenableWorker.Result {
            val token = try {
                // Tasks.await blocks the worker's thread until the token task completes. If no
                // token can be obtained, the work ends as failure and the mutation is never sent.
                Tasks.await(firebaseMessaging.token)
            } catch (error: Throwable) {
                analyticsService.logError(error)
                return ListenableWorker.Result.failure()
            }
            // Non-null errors are rethrown as ApiErrorException so it takes the same logging path as
            // transport errors.
            return try {
                apolloClient
                    .mutation(CreatePushSubscriptionMutation(token))
                    .execute()
                    .errors
                    ?.let { throw ApiErrorException(it) }
                // Reached only when the response's errors are null.
                ListenableWorker.Result.success()
            } catch (error: Throwable) {
                analyticsService.logError(error)
                // failure() rather than retry(), so WorkManager does not run this request again
                // after either a server-reported or a transport error.
                return ListenableWorker.Result.failure()
            }
        }
    }
}
