/*
 * Admits message loading only when a process-wide one-minute idle interval has passed and an id
 * token is present, and records the time of each admitted run in preferences. doWork asks
 * isIdleIntervalNotElapsed first and then checks the token. Runs that are turned away return
 * failure and admitted ones return success. The service connection, once bound, hands each held
 * intent to the IntentBinder and unbinds itself.
 */
package ru.telvolin.push.mps.domain.interactors.workers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.annotation.Keep
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di8.SdkInjector
import app.ipc.IntentBinder
import app.util2.TokensInteractor
import kotlinx.coroutines.delay
import push.helpers.UnsupportedTypeException
import push.helpers.getPreferenceValue
import push.helpers.putPreferenceValue
import push.test.createTestPushIntent
import ru.telvolin.push.mps.domain.model.TimeStamp
import ru.telvolin.push.mps.service.core.MpsCoreService
import ru.telvolin.push.utils.PreferencesHelper
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.random.Random

@Keep class OneTimeLoadMessagesWorker(context :Context, workerParams :WorkerParameters)
:CoroutineWorker(context, workerParams)
{

	private val appContext = context.applicationContext

	private lateinit var mpsService :IntentBinder

	private val messages = mutableListOf<Intent>()


	@Inject
	lateinit var tokensInteractor: TokensInteractor

	@Inject
	lateinit var preferencesHelper :PreferencesHelper

	override suspend fun doWork() :Result
	{
		SdkInjector.injectOneTimeLoadMessagesWorker(this)
		// sync with other instances
		val readyToLoadMessages = !isIdleIntervalNotElapsed() && tokensInteractor.get()?.idToken?.data != null
		return if (readyToLoadMessages)
		{
			run{
				messages
					.apply {
						clear()
					}
				if (messages.isNotEmpty())
				{
					// link to the MPS Core
					val intent = Intent(appContext, MpsCoreService::class.java)
					appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
				}
			}

			Result.success()
		}
		else Result.failure()
	}

	// Emulated push messages delivered after a random delay
	private suspend fun fetchEmulatedMessages(): List<Intent>
	{
		delay(Random.nextLong(1000, 3000))
		return listOf(
			createTestPushIntent().apply {
				putExtra("MPS_MESSAGE_TYPE", "MPS_MESSAGE_TYPE_PUSH")
			}
		)
	}

	/**
	 * Returns true when a stored timestamp is at most IDLE_INTERVAL_MINUTES old and leaves it
	 * unchanged; otherwise it stores now and returns false. Example: with 10,000 ms stored and now
	 * at 50,000, the gap is 40,000 ≤ 60,000, so it returns true; with now at 80,000, the gap is
	 * 70,000, so 80,000 is stored and it returns false.
	 */
	private fun isIdleIntervalNotElapsed() :Boolean
	{
		// The lock lives in the companion, so instances in one process check and write the
		// timestamp one at a time.
		synchronized(lock)
		{

			val lastOverMillis :Long? =
				(try {
					// The typed preference read is tried first, with the JSON copy as fallback
					// when the type is unsupported; a null result counts as no earlier run.
					preferencesHelper.preferences.getPreferenceValue("mps_time_stamp", TimeStamp::class)
				} catch (e: UnsupportedTypeException) {
					preferencesHelper.getFromJson("mps_time_stamp", TimeStamp::class)
				})?.millis
			val currentMillis = System.currentTimeMillis()
			val passed = lastOverMillis != null && currentMillis-lastOverMillis <= TimeUnit.MINUTES.toMillis(
				IDLE_INTERVAL_MINUTES
			)
			return if (!passed)
			{
				val timeStamp = TimeStamp(currentMillis)
				try {
					// Uses the same two-step scheme as the read, so the next check finds the
					// value.
					preferencesHelper.preferences.putPreferenceValue("mps_time_stamp", timeStamp)
				} catch (e: UnsupportedTypeException) {
					preferencesHelper.put("mps_time_stamp", timeStamp, TimeStamp::class)
				}
				false
			}
			else true
		}

	}

	private val connection = object: ServiceConnection
	{
		// Called when the connection with the service is established
		override fun onServiceConnected(className: ComponentName, service: IBinder)
		{
			// This gives you a reference to the service
			mpsService = service as IntentBinder

			// Dispatches every held intent in list order and then unbinds at once, so the binding
			// lasts only for this delivery.
			messages.forEach(mpsService::dispatchIntent)
			appContext.unbindService(this)
		}

		// Called when the connection with the service disconnects unexpectedly
		override fun onServiceDisconnected(arg0: ComponentName)
		{
		}
	}

	companion object
	{
		private const val IDLE_INTERVAL_MINUTES = 1L
		private val lock = Any()
	}
}
