/*
 * Sends one acknowledgement for a batch of message ids as background work, with the ids and token
 * read from the input data under the companion keys. doWork maps the server reply to a work
 * result. The companion also gives a connected-network constraint and a random unique work name
 * for enqueuing.
 */
package ru.telvolin.push.mps.domain.interactors.workers

import android.content.Context
import androidx.annotation.Keep
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.di8.SdkInjector
import app.util2.TokensInteractor
import ru.telvolin.push.mps.data.network.api.MpsApi
import ru.telvolin.push.mps.domain.model.MessageAckRequest
import ru.telvolin.push.utils.PreferencesHelper
import java.util.UUID
import javax.inject.Inject

@Keep class OneTimeAckMessagesWorker(context: Context, workerParams: WorkerParameters) :
	CoroutineWorker(context, workerParams)
{
	@Inject
	lateinit var mpsApi :MpsApi

	@Inject
	lateinit var tokensInteractor: TokensInteractor

	@Inject
	lateinit var preferencesHelper :PreferencesHelper

	@Suppress("BlockingMethodInNonBlockingContext")
	override suspend fun doWork(): Result
	{
		// Injection has to run before any @Inject field is read, or those lateinit fields throw.
		SdkInjector.injectOneTimeAckMessagesWorker(this)
		val ids = inputData.getStringArray(KEY_MESSAGES_IDS)
		val mpsToken = inputData.getString(KEY_MPS_TOKEN)

		// A missing token or no ids gives failure, which is not retried; only an unsuccessful
		// reply asks for a retry.
		return if (mpsToken == null || ids.isNullOrEmpty()) {
			Result.failure()
		} else {
			val request = MessageAckRequest(mpsToken, ids.toList())

			val response = mpsApi.ackMessages(request)

			if (response.isSuccessful) Result.success()
			else Result.retry()
		}
	}

	companion object
	{
		const val KEY_MESSAGES_IDS = "ids"
		const val KEY_MPS_TOKEN = "token"

		fun createConstraints() :Constraints =
				Constraints.Builder()
					.setRequiredNetworkType(NetworkType.CONNECTED)
					.build()

		// The random UUID after the fixed prefix makes each call return a different name.
		fun createUniqueName() :String =
			StringBuilder("ru.telvolin.push:")
				.append(UUID.randomUUID())
				.toString()

	}
}
