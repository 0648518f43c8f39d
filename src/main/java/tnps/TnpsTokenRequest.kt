/*
 * Receives the repository's questionnaire reply through ResultCallback and reports it to every
 * registered TokenObserver. onSuccess and onError post the work to the handler, so observers are
 * notified on that handler's thread. A success becomes QuestionnaireState.Opened carrying the
 * result's id. A failure is logged and becomes QuestionnaireState.Error with a fixed ctn string
 * and the reason.
 */
package tnps

import observers.TokenObserver
import android.os.Handler
import app.models.QuestionnaireModel
import app.survey.QuestionnaireState
import callback.ResultCallback
import app.repository.TnpsRepository
import logging.TnpsLogger

class TnpsTokenRequest(
    private val repository: TnpsRepository,
    private val handler: Handler,
    private val logger: TnpsLogger,
) : TnpsTokenQueue, ResultCallback<QuestionnaireModel> {

    /**
     * Being a set, it notifies an observer added twice only once.
     */
    private val observers: MutableSet<TokenObserver> = mutableSetOf()
    override fun onSuccess(result: QuestionnaireModel) {
        handler.post { notifySuccess(result = result) }
    }

    override fun onError(reason: Throwable) {
        handler.post { notifyFailure(reason = reason) }
    }
    private fun notifyFailure(reason: Throwable) {
        logger.log("${this::class.simpleName} " + "Что-то пошло не по плану $reason;")
        observers.forEach {
            // Each observer receives a separate Error instance built with the same reason.
            it.onStateChanged(
                tokenState = QuestionnaireState.Error(
                    ctn = "stub",
                    reason = reason
                )
            )
        }
    }

    private fun notifySuccess(result: QuestionnaireModel) {
        logger
            .log("${this::class.simpleName} отклик по токену ${result.id} успешно уехал")
        observers.forEach { observer ->
            observer.onStateChanged(
                tokenState = QuestionnaireState.Opened(
                    token = result.id,
                )
            )
        }
    }
}
