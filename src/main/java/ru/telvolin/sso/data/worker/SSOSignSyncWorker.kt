/*
 * Periodic worker that sets ServiceLocator.context to the application context and then runs the
 * sign update use case. Any exception is reported as failure.
 */
package ru.telvolin.sso.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.telvolin.sso.account.ServiceLocator

internal class SSOSignSyncWorker(private val appContext: Context, workerParams: WorkerParameters):
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        ServiceLocator.tlsProvider
        // The context is set before signUpdateUseCase is resolved.
        ServiceLocator.context = appContext
        try {
            ServiceLocator.signUpdateUseCase.value.updateSigns()
            return Result.success()
        } catch (e: Exception) {
            return Result.failure()
        }
    }

    companion object {
        private const val DEFAULT_STATE = 0
    }
}
