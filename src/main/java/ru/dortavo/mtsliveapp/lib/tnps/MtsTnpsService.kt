/*
 * Schedules a delayed, network-bound background check for feedback polls and forwards the
 * subscriber number to the poll repository. requestPolls enqueues GetTnpsPollsWorker through
 * WorkManager. The worker fetches polls over GraphQL, requires an app review poll, then registers
 * a fixed event with the repository. sendSurvey and clear only change the stored number.
 */
package ru.dortavo.mtsliveapp.lib.tnps

import android.content.Context
import analytics.DebugLogger
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.apollographql.apollo3.ApolloClient
import app.models.TnpsEvent
import app.graphql.AppTnpsQuery
import app.announcement.model.AppTnpsType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tnps.TnpsRepository
import tnps.TnpsPoll
import tnps.TnpsPollType
import tnps.TnpsService
import java.util.concurrent.TimeUnit

class MtsTnpsService(
	private val tnpsSdk: TnpsRepository,
	private val workManager: WorkManager
) : TnpsService {

	/**
	 * Set on the first requestPolls call and not reset in this class, so each instance enqueues at
	 * most one work request.
	 */
	private var enqueued: Boolean = false

	override fun sendSurvey(msiSdn: String) {
		tnpsSdk.changeMsisdn(msiSdn)
	}

	override fun requestPolls() {
		if (!enqueued) {
			enqueued = true
			// With these settings the worker starts no earlier than 180 seconds after enqueueing,
			// and only on a connected network.
			workManager.enqueue(
				OneTimeWorkRequest.Builder(GetTnpsPollsWorker::class.java)
					.setConstraints(
						Constraints.Builder()
							.setRequiredNetworkType(NetworkType.CONNECTED)
							.build()
					).setInitialDelay(3 * 60, TimeUnit.SECONDS).build()
			)
		}
	}

	override fun clear() {
		tnpsSdk.changeMsisdn(null)
	}

	class GetTnpsPollsWorker(
		context: Context, workParameters: WorkerParameters
	) : CoroutineWorker(
		context, workParameters
	), KoinComponent {
		/**
		 * Dependencies come from Koin because WorkManager builds the worker with only a context
		 * and parameters.
		 */
		private val apiService: ApolloClient by inject()
		private val logger: DebugLogger by inject()
		private val tnpsSdk: TnpsRepository by inject()

		private suspend fun getTnpsId(): TnpsPoll {
			val response = apiService.query(
				AppTnpsQuery()
			).execute()
			// Any non-empty error list throws; errors "a" and "b" give "Check feed polls: a; b".
			response.errors?.takeIf { it.isNotEmpty() }?.let {
				error("Check feed polls: ${it.joinToString("; ") { it.message }}")
			}
			// The first entry that maps to a poll is returned; null data or a list with no
			// mappable entry throws "Missing tnps_id".
			return response.data?.appTnps?.mapIndexedNotNull { index, pollData ->
				// An app review poll maps to the app review poll type
				if (pollData.type == AppTnpsType.APP_TNPS_REVIEW) {
					TnpsPollType.AppReviewTnpsPoll
				} else {
					when (pollData.type) {
						AppTnpsType.APP_TNPS_REVIEW -> TnpsPollType.AppReviewTnpsPoll
						AppTnpsType.PROFILE_TNPS_REVIEW,
						AppTnpsType.BUY_TICKET_TNPS_REVIEW,
						AppTnpsType.UNKNOWN__ -> null
					}
				}?.let {
					TnpsPoll(it, pollData.tnpsId)
				}
			}?.firstOrNull() ?: error("Missing tnps_id")
		}

		override suspend fun doWork(): Result {
			// Any throw becomes a logged Result.failure, which WorkManager does not retry.
			return runCatching {
				getTnpsId()
				tnpsSdk.registerEvent(TnpsEvent("event_5da2c213-7921-4e10-9506-39f2eafb5ff4", mapOf()), true)
			}.fold(
				{ Result.success() },
				{
					logger.logError(it)
					Result.failure()
				}
			)
		}
	}

	private companion object
}
