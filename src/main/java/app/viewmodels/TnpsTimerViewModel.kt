/*
 * Runs a countdown for one msisdn and, when the countdown ends, asks the interactor to record the
 * timer trigger as done. pauseTimer and resumeTimer carry the unused seconds over. startTimer must
 * be called first, because before that msisdn is null and nothing can resume or trigger.
 * triggerPending sends the pending tnpsId to EcoModuleConfig.logSink only when the interactor
 * reports both enough enters and a finished timer.
 */
package app.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cashback.core.EcoModuleConfig
import java.util.Timer
import java.util.TimerTask
import ru.telvolin.cashback_sdk.data.repositories.tnps.TnpsTriggersRepositoryImpl
import ru.telvolin.cashback_sdk.domain.interactors.tnps.TnpsTriggersInteractor

class TnpsTimerViewModel(
	private val interactor: TnpsTriggersInteractor
) : ViewModel() {

	/**
	 * Replaced by the enters argument of startTimer.
	 */
	private var enterCount: Int = 99
	private var msisdn: String? = null
	private var timer: Timer = Timer()

	private var startTime: Long = 0
	private var remainingSeconds: Long = 0
	private var tnpsId: String? = null

	/**
	 * Also cancels the running timer, and returns false when no msisdn has been set.
	 */
	private fun canTrigger(): Boolean {
		timer.cancel()
		val phone = msisdn
		val moreEnters = phone != null && interactor.moreEntersThanIsNeeded(enterCount, phone)
		val timerDone = phone != null && interactor.getTimerTriggerAlreadyDone(phone)
		return moreEnters && timerDone
	}

	/**
	 * Clears tnpsId whether or not it was sent, so each id gets only one chance.
	 */
	fun triggerPending() {
		tnpsId?.let { if (canTrigger()) EcoModuleConfig.logSink.invoke(it) }
		tnpsId = null
	}

	fun setTnpsId(tnpsId: String) {
		this.tnpsId = tnpsId
	}

	fun pauseTimer() {
		timer.cancel()
		// Whole seconds only: with 30 remaining and a pause after 12.7 s, 18 remain.
		remainingSeconds -= (System.currentTimeMillis() - startTime) / 1000
	}

	fun resumeTimer() {
		val phone = msisdn
		// resumeTimer calls startTimer, which resets startTime, so the next pause measures from
		// the resume.
		if (remainingSeconds > 0L && phone != null)
			startTimer(phone, enterCount, remainingSeconds)
	}

	fun startTimer(msisdn: String, enters: Int, duration: Long) {
		enterCount = enters
		this.msisdn = msisdn
		startTime = System.currentTimeMillis()
		remainingSeconds = duration
		// A cancelled Timer cannot schedule again, so a new one is created for each run.
		timer.cancel()
		if (!interactor.getTimerTriggerAlreadyDone(msisdn)) {
			timer = Timer()
			timer.schedule(
				/* task = */ object : TimerTask() {
					override fun run() {
						// Runs on the Timer's background thread.
						interactor.setTimerTriggerAlreadyDone(msisdn)
					}
				},
				/* delay = */ remainingSeconds * 1000
			)
		}
	}

	override fun onCleared() {
		timer.cancel()
		super.onCleared()
	}

	class Factory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel> create(modelClass: Class<T>): T {
			return TnpsTimerViewModel(
				TnpsTriggersInteractor(
					TnpsTriggersRepositoryImpl(context)
				)
			) as T
		}
	}
}
