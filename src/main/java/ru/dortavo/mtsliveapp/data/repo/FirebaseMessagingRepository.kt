package ru.dortavo.mtsliveapp.data.repo

import V9.a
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
    override suspend fun unregisterPushToken(token: String) {
        // Any failure, including the ApiErrorException thrown for a non-null d, is logged and
        // swallowed, so the caller never receives an exception.
        try {
            apolloClient
                .D(DeletePushSubscriptionMutation(token))
                .a("Authorization", "Bearer %s".format(token))
                .b()
                .d
                ?.let { throw ApiErrorException(it) }
        } catch (error: Throwable) {
            analyticsService.logError(error)
        }
    }

    /**
     * Builds a one-time RegisterPushTokenWork request that may run only while the network is
     * connected.
     */
    override fun cancelSync() {
        workManager.d(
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
        Na.a_2 {

        /**
         * Resolved on first access; the source is scope when this worker is an Na.b_2, otherwise
         * the b().g().d() chain.
         */
        private val apolloClient: ApolloClient by lazy(cb.b_2.b()) {
            val component: Na.a_2 = this
            (if (component is Na.b_2) component.scope else component.b().g().d())
                .g(ApolloClient::class, null, null)
        }

        private val firebaseMessaging: FirebaseMessaging by lazy(cb.b_2.b()) {
            val component: Na.a_2 = this
            (if (component is Na.b_2) component.scope else component.b().g().d())
                .g(FirebaseMessaging::class, null, null)
        }

        private val analyticsService: DebugLogger by lazy(cb.b_2.b()) {
            val component: Na.a_2 = this
            (if (component is Na.b_2) component.scope else component.b().g().d())
                .g(DebugLogger::class, null, null)
        }

        override suspend fun doWork(): ListenableWorker.Result {
            // If the token cannot be obtained, the error is logged and the mutation is never sent.
            val token = try {
                firebaseMessaging.token.a()
            } catch (error: Throwable) {
                analyticsService.logError(error)
                return ListenableWorker.Result.a()
            }
            // A non-null d is rethrown as ApiErrorException so it takes the same logging path as
            // transport errors.
            return try {
                apolloClient
                    .D(CreatePushSubscriptionMutation(token))
                    .b()
                    .d
                    ?.let { throw ApiErrorException(it) }
                ListenableWorker.Result.c()
            } catch (error: Throwable) {
                analyticsService.logError(error)
                return ListenableWorker.Result.a()
            }
        }
    }
}
