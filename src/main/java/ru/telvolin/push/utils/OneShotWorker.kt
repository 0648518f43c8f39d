/*
 * Runs suspend operations in the background through WorkManager once a network connection is
 * available. enqueue stores each operation in a process-wide queue and schedules a one-time Worker
 * under a new random name. Each Worker run takes whichever operation is at the head of the queue,
 * which is not necessarily the one that scheduled it. A failed operation goes back to the tail of
 * the queue, and its Worker asks for a retry.
 */
package ru.telvolin.push.utils

import android.annotation.SuppressLint
import android.content.Context

import androidx.annotation.Keep
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
class OneShotWorker(private val workManager: WorkManager) {

    /**
     * Any Throwable raised while queuing or scheduling is logged and not rethrown, so this call
     * never fails for its caller.
     */
    fun enqueue(op: suspend () -> Unit) {
        try {
            // offer on an unbounded ConcurrentLinkedQueue always returns true, so a request is
            // scheduled for every call.
            val added = procQueue.offer(op)

            if (added) {
                // Because the name is random, KEEP never finds existing work under it, and each
                // call adds its own request.
                workManager.enqueueUniqueWork(
                    createWorkName(),
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequest.Builder(Worker::class.java)
                        .setConstraints(buildConstraints())
                        .build()
                ).result
            }
        } catch (t: Throwable) {
            Logging.e(t)
        }
    }

    class Worker(context: Context, workerParams: WorkerParameters) :
        CoroutineWorker(context, workerParams) {
        @SuppressLint("RestrictedApi")
        override suspend fun doWork(): Result {
            // An empty queue, e.g. after another Worker took the last operation, ends this run as
            // a failure.
            val op = procQueue.poll() ?: return Result.failure()
            return try {
                withContext(Dispatchers.IO) {
                    op()
                }
                Result.success()
            } catch (t: Throwable) {
                Logging.e(t)
                // put the operation back so the retried run picks it up again
                procQueue.offer(op)
                Result.retry()
            }
        }
    }

    companion object {
        private fun createWorkName(): String {
            return "ru.telvolin.push:${UUID.randomUUID()}"
        }

        private fun buildConstraints(): Constraints {
            val builder = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            return builder.build()
        }

        /**
         * Lives in the companion object, so every OneShotWorker instance and every Worker share
         * this one queue.
         */
        private val procQueue = ConcurrentLinkedQueue<suspend ()->Unit>()
    }
}
