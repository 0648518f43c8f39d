/*
 * Runs the injected Initializer as background work on the Default dispatcher; a successful kotlin
 * Result completes the work and any failure asks for a retry.
 */
package ru.telvolin.push.mps.domain.interactors.workers

import android.content.Context
import androidx.annotation.Keep
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di8.SdkInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import startup.Initializer
import javax.inject.Inject

@Keep class OneTimeInitializerWorker(context :Context, workerParams :WorkerParameters)
:CoroutineWorker(context, workerParams)
{
	@Inject
	internal lateinit var mpsInitializer :Initializer

	@Suppress("BlockingMethodInNonBlockingContext")
	override suspend fun doWork() : Result
	{
		// Must come before mpsInitializer is used, since it is lateinit.
		SdkInjector.injectOneTimeInitializerWorker(this)
		return withContext(Dispatchers.Default) {
			mpsInitializer.initialize().fold(
				onSuccess = { Result.success() },
				onFailure = { Result.retry() }
			)
		}
	}
}
