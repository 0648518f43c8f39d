package tnps

import logging.TnpsLogger
import listeners.EventObserver
import android.os.Handler
import app.models.PollModel
import app.models.RequestInterval
import app.models.TnpsEvent
import app.survey.PollState
import callback.ResultCallback
import app.repository.TnpsRepository

/**
 * Sends events in batches with at most one request in flight. After a successful reply it waits
 * config.requestInterval ms before the next send, and events that arrive meanwhile accumulate.
 */
class TnpsEventSender(
    private val repository: TnpsRepository,
    private val handler: Handler,
    private val logger: TnpsLogger,
    private val config: RequestInterval,
) : TnpsEventQueue, ResultCallback<PollModel?> {

    /**
     * Накопленные события к отправке.
     */
    private val accumulatedEvents: MutableList<TnpsEvent> = mutableListOf()

    /**
     * События, которые отправляет в данный момент
     */
    private val sendingEvents: MutableList<TnpsEvent> = mutableListOf()

    private val observers: MutableSet<EventObserver> = mutableSetOf()

    /**
     * Set by flushEvents. Cleared when the interval timer fires after a success, or at once on
     * failure.
     */
    private var sending: Boolean = false

    /**
     * Set when a forced event arrives while a request is in flight; the reply then sends it at once.
     */
    private var forcePending: Boolean = false

    override fun sendEvent(event: TnpsEvent, force: Boolean) {
        if (force) {
            logger.log(
                "${this::class.simpleName}\n" + "Кто-то спешит с отправкой...Очередь отправки очищена, " +
                    "таймеры сброшены. Отправляем срочное событие $event"
            )
            // A forced send drops queued events and in-flight events are not re-queued, so only this event goes out next.
            handler.removeCallbacks(timeoutRunnable)
            accumulatedEvents.clear()
            accumulatedEvents.add(event)
            if (sendingEvents.isNotEmpty()) {
                forcePending = true
                return
            }
            flushEvents()
            return
        }
        if (sending) {
            accumulatedEvents.add(element = event)
            logger.log(
                "${this::class.simpleName}\n" + "Отправка возможна не раньше чем через ${config.requestInterval} миллисекунд.\n" +
                    "Событие добавлено в список на отправку\naccumulatedEvent=${accumulatedEvents}"
            )
            return
        }
        accumulatedEvents.add(event)
        flushEvents()
    }

    override fun removeObserver(observer: EventObserver) {
        observers.remove(element = observer)
    }

    override fun addObserver(observer: EventObserver) {
        observers.add(element = observer)
    }

    override fun onSuccess(result: PollModel?) {
        // State is changed only on the handler's thread, so repository callbacks are posted there.
        handler.post { onSurveysLoaded(poll = result) }
    }

    override fun onError(reason: Throwable) {
        handler.post { onSendFailure(reason = reason) }
    }

    private fun onSurveysLoaded(poll: PollModel?) {
        val status: PollState
        if (poll == null) {
            logger.log(message = "${this::class.simpleName}\nПо событию(ям) не найдено опросов")
            status = PollState.Idle
        } else {
            logger.log(message = "${this::class.simpleName}\nПо событию(ям) ${poll.eventId} пришел опрос ${poll.id}")
            // A displayDelay of 0 yields Refreshed. Any other value yields Loaded.
            status =
                if (poll.displayDelay == 0L) PollState.Refreshed(poll = poll) else PollState.Loaded(poll = poll)
        }
        sendingEvents.clear()
        observers.forEach { it.onStateChanged(pollState = status) }
        if (flushPendingForce()) return
        // Only a success starts the interval, and sending stays true until it elapses.
        scheduleTimeout()
    }

    private fun scheduleTimeout() {
        // Removing the callback first keeps a single pending timer.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, config.requestInterval)
    }

    private val timeoutRunnable = Runnable {
        onSendTimeout()
    }

    private fun onSendTimeout() {
        logger.log(
            "${this::class.simpleName} " + "Задержка на отправку закончилась, проверяем есть ли что отослать"
        )
        sending = false
        flushEvents()
    }

    private fun onSendFailure(reason: Throwable) {
        logger.log("${this::class.simpleName} " + "Что-то пошло не по плану $reason;")
        // Failed events go back to the end of the queue, after any events queued during the
        // request. Example: queued [C] plus failed [A, B] gives [C, A, B]. Because sending is
        // cleared, the next sendEvent flushes without waiting. A waiting forced event drops them
        // and is sent at once.
        if (!forcePending) accumulatedEvents.addAll(elements = sendingEvents)
        sendingEvents.clear()
        observers.forEach { it.onStateChanged(pollState = PollState.Failed(reason = reason)) }
        sending = false
        flushPendingForce()
    }

    /** Sends the forced event that waited for the reply; false when none waited. */
    private fun flushPendingForce(): Boolean {
        if (!forcePending) return false
        forcePending = false
        flushEvents()
        return true
    }

    private fun flushEvents() {
        if (accumulatedEvents.isEmpty()) {
            logger.log("${this::class.simpleName} " + "Отправлять нечего.")
            return
        }
        logger.log("${this::class.simpleName}\nСобытия готовятся к поездке на бэк.\naccumulatedEvent=${accumulatedEvents}")
        sending = true
        // sendingEvents holds the batch until the reply arrives, and this same list is handed to
        // the repository.
        sendingEvents.addAll(elements = accumulatedEvents)
        accumulatedEvents.clear()
        repository.sendEvents(events = sendingEvents, callback = this)
    }


}
