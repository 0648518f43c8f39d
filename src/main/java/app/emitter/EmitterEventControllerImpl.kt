/*
 * Stores tracked events in two queues, events of the three error types and all others, and uploads
 * each queue in batches when a readiness signal for it turns true. Each signal combines the
 * queue's pending count, a shared idle flag, that side's send state and the network config. It is
 * true only in RunningState with the network OK, and only when either enough events are waiting or
 * the idle flag is set with one or more pending. The collectors started in init drive sends and
 * retries through the create*, set* and update* members. A send posts chunks concurrently, then
 * returns its side to RunningState or schedules a Retrying state with a doubling delay.
 */
package app.emitter

import network.NetworkConfig
import app.network.NetworkRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import android.os.Process
import android.util.Log
import app.autodata.EventSource
import app.convert.toRequestProto
import app.coroutine2.DispatcherProvider
import app.emitter3.EmitterEvent
import app.emitter3.recordAttempt
import app.events.ConfigRepository
import app.events.EventDao
import app.events.EventRepository
import app.meta.Event
import app.time.Clock
import emitter.EmitterConfiguration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.min
import app.logging2.Logger
import app.network.Request
import app.emitter3.BatchSize

/**
 * Creating an instance immediately starts six collecting coroutines from init, so stored events
 * and configurations are read as soon as the controller exists.
 */
class EmitterEventControllerImpl(
    private var commonEventsRepo: EventDao,
    private var errorEventsRepo: EventRepository,
    private var configRepository: ConfigRepository,
    private var autoDataRepository: EventSource,
    internal var networkRepository: NetworkRepository,
    private var dispatchers: DispatcherProvider,
    internal var timeSource: Clock,
) :
    EmitterEventController {

    /**
     * Each read builds a fresh CoroutineScope on dispatchers.dispatcher, so the coroutines
     * launched by this class share no common parent Job and are not cancelled together.
     */
    private val coroutineScope: CoroutineScope
        get() = CoroutineScope(dispatchers.dispatcher)

    private fun initEmitterConfigurationFlow() {
        coroutineScope.launch {
            configRepository.configFlow.collect(ConfigCollector(this@EmitterEventControllerImpl))
        }
    }

    private fun initMonitoringCommonEventEmitter() {
        coroutineScope.launch {
            sendErrorsState.collect(CommonStateCollector(this@EmitterEventControllerImpl))
        }
    }

    private fun initMonitoringErrorEventEmitter() {
        coroutineScope.launch {
            sendEventsState.collect(ErrorStateCollector(this@EmitterEventControllerImpl))
        }
    }

    private fun initNetworkConfigurationFlow() {
        coroutineScope.launch {
            networkRepository.configFlow.collect(NetworkConfigCollector(this@EmitterEventControllerImpl))
        }
    }

    /**
     * Слушает eventsSendTimeout для отслеживания сигнала на запуск отправки ошибок
     */
    private fun initTimeToSendErrorsMonitoring() {
        coroutineScope.launch {
            // Stored error events are marked as not sending once, before the collector starts.
            errorEventsRepo.clearEvents()
            // eventsSendTimeout is the signal built on the error queue's count, with
            // minErrorsInCache as its threshold.
            eventsSendTimeout.collect(CommonEnabledCollector(this@EmitterEventControllerImpl))
        }
    }

    /**
     * Слушает errorsSendTimeout для отслеживания сигнала на запуск отправки событий
     */
    private fun initTimeToSendEventsMonitoring() {
        coroutineScope.launch {
            // Stored common events are marked as not sending once, before the collector starts.
            commonEventsRepo.resetStatusSending()
            errorsSendTimeout.collect(ErrorEnabledCollector(this@EmitterEventControllerImpl))
        }
    }

    private suspend fun restartIdleTimeoutJob() {
        // The mutex makes cancel-and-replace atomic, so concurrent track calls cannot each launch
        // a job and leave one unreferenced; cancelAndJoin waits for the old job to finish before
        // the new one is launched.
        idleTimeoutMutex.withLock {
            idleTimeoutJob?.cancelAndJoin()
            // idleTimeoutJob() resolves to a function of that name, not to the Job? field being
            // assigned.
            idleTimeoutJob = coroutineScope.launch { this@EmitterEventControllerImpl.idleTimeoutJob() }
            idleTimeoutJob?.start()
        }
    }

    private fun computeBatchSize(networkConfig: NetworkConfig): Int {
        // The batch is read in chunks of batchSize, so this yields at most countRequest requests per run.
        // With countRequest = 3 and a batch of 50, up to 150 events go out as three requests.
        return networkConfig.countRequest * networkConfig.batchSize.count
    }

    /**
     * Sends every stored error event rather than a page: each is saved back with isSending = true,
     * split into chunks of networkConfig.batchSize.count (which must be positive, or chunked
     * throws) and posted concurrently; the outcome goes to handleEventsSendResult, which updates
     * sendEventsState.
     */
    private fun sendErrors(): Job = coroutineScope.launch {
        Logger.debug(TAG, "Emitter send errors start")

        val results: MutableList<Boolean> = mutableListOf()
        val events: MutableList<EmitterEvent> = mutableListOf()
        try {
            events.addAll(errorEventsRepo.getEvents())

            events
                .map {
                    errorEventsRepo.saveEvent(event = it, isSending = true)
                }
                .map {
                    it.recordAttempt()
                }
                .chunked(networkConfig.batchSize.count)
                .map(::toListMessageRequestProto)
                .map { events ->
                    async(dispatchers.dispatcher) {
                        sendErrorsContinuation(events, results)
                    }
                }.awaitAll()

            // all on an empty list is true, so a run with no stored errors still takes the success
            // path and resets the retry delay.
            handleEventsSendResult(results.all { it })
        } catch (ce: CancellationException) {
            // The events read so far are flagged as not sending again, so a later run can pick
            // them up.
            errorEventsRepo.markEventsSending(events = events, isSending = false)
        } finally {
            Logger.debug(TAG, "Emitter send errors complete")
        }
    }

    /**
     * Mirrors sendErrors for the common queue, but reads at most computeBatchSize events and
     * reports through handleErrorsSendResult, which updates sendErrorsState.
     */
    private fun sendEvents(): Job = coroutineScope.launch {
        Logger.debug(TAG, "[${Process.myPid()}] Emitter send events start")

        val results: MutableList<Boolean> = mutableListOf()
        val events: MutableList<EmitterEvent> = mutableListOf()
        try {
            val batchSize = computeBatchSize(networkConfig)

            events.addAll(commonEventsRepo.getNotSentEventsPageLimit(batchSize))

            // With countRequest = 2 and a batch of 50, a page of 80 events is flagged, chunked
            // into 50 and 30 and posted as two concurrent requests; both must report true for the
            // run to succeed.
            events
                .map {
                    commonEventsRepo.setStatusSentForEvent(it, true)
                }
                .map {
                    it.recordAttempt()
                }
                .chunked(networkConfig.batchSize.count)
                .map(::toListMessageRequestProto)
                .map { events ->
                    async(dispatchers.dispatcher) {
                        // sendEventsBatch appends one Boolean per chunk to results and deletes or
                        // re-queues that chunk's events itself.
                        sendEventsBatch(events, results)
                    }
                }.awaitAll()

            handleErrorsSendResult(results.all { it })
        } catch (ce: CancellationException) {
            // The flag set above is cleared for every event that was read, so they count as not
            // sent again.
            commonEventsRepo.setStatusSentForEvents(
                events = events,
                isSending = false
            )
        } finally {
            Logger.debug(TAG, "Emitter send events complete")
        }
    }

    /**
     * Serializes one chunk to bytes and keeps the chunk's event ids alongside it, so the send step
     * can delete or update those stored events by id afterwards.
     */
    private fun toListMessageRequestProto(events: List<EmitterEvent>): Request {
        val emitterRequestProto = events.toRequestProto()

        Logger.debug(TAG, "toListMessageRequestProto $emitterRequestProto")

        val bytes = emitterRequestProto.toByteArray()
        return Request(bytes, events.mapTo(ArrayList()) { it.eventId })
    }

    private suspend fun handleErrorsSendResult(isSuccess: Boolean): Unit = when (isSuccess) {
        true -> {
            errorsRetryDelay = null
            setSendErrorsState(EmitterState.RunningState)
        }
        false -> {
            // Первая задержка берётся из конфигурации, дальше удваивается до sendRetryTimeoutMax
            val previousDelay = errorsRetryDelay
            // With sendRetryTimeout = 10 and sendRetryTimeoutMax = 60, consecutive failures give
            // 10, 20, 40, 60, 60 seconds; a success in between clears the delay and restarts at
            // 10.
            val sendTimeoutInSec = min(
                if (previousDelay != null) previousDelay * 2 else config.sendRetryTimeout,
                config.sendRetryTimeoutMax
            )
            // The delay is in seconds, hence the factor 1000 before adding it to timeSource.now()
            // as the millisecond deadline; a failure at 5000 with a 20-second delay yields
            // Retrying(25000).
            val sendRetryTimeInMillis = timeSource.now() + 1000 * sendTimeoutInSec
            errorsRetryDelay = sendTimeoutInSec
            setSendErrorsState(EmitterState.Retrying(sendRetryTimeInMillis))
        }
    }

    private suspend fun setSendErrorsState(newState: EmitterState) {
        // StateFlow ignores a value equal to the current one, so writing RunningState while
        // already running emits nothing and does not by itself re-run the combined signal.
        sendErrorsState.value = newState
    }

    private suspend fun handleEventsSendResult(isSuccess: Boolean) = when (isSuccess) {
        true -> {
            eventsRetryDelay = null
            setSendEventsState(EmitterState.RunningState)
        }
        false -> {
            // Первая задержка берётся из конфигурации, дальше удваивается до sendRetryTimeoutMax
            val previousDelay = eventsRetryDelay
            val sendTimeoutInSec = min(
                if (previousDelay != null) previousDelay * 2 else config.sendRetryTimeout,
                config.sendRetryTimeoutMax
            )
            val sendRetryTimeInMillis = timeSource.now() + 1000 * sendTimeoutInSec
            eventsRetryDelay = sendTimeoutInSec
            setSendEventsState(EmitterState.Retrying(sendRetryTimeInMillis))
        }
    }

    private suspend fun setSendEventsState(newState: EmitterState) {
        sendEventsState.value = newState
    }

    private fun scheduleCommonRetry(sendRetryTime: Long) = coroutineScope.launch {
        retryCommonTimeoutJob(sendRetryTime)
    }

    private fun scheduleEventsRetry(sendRetryTime: Long) = coroutineScope.launch {
        retryErrorTimeoutJob(sendRetryTime)
    }

    private var configJob: Job? = null
    private var networkConfigJob: Job? = null
    private var idleTimeoutJob: Job? = null
    private val idleTimeoutMutex = Mutex()
    private var sendErrorsJob: Job? = null
    private var sendEventsJob: Job? = null
    /**
     * Last retry delay in seconds for each side; null means no failure since the last success.
     */
    private var errorsRetryDelay: Long? = null
    private var eventsRetryDelay: Long? = null

    /**
     * Both start as defaults and are replaced only through updateNetworkConfig and updateConfig;
     * send runs and signal evaluations read whichever value is current at that moment.
     */
    internal var networkConfig: NetworkConfig = NetworkConfig()
    internal var config: EmitterConfiguration = EmitterConfiguration()

    /**
     * Read in slot 1 of both signals as the idle-finished flag; starting at true lets any pending
     * events go out, without waiting for a full batch, once the network config is OK.
     */
    internal var enabledFlow = MutableStateFlow(true)
    private var commonEventsCount = commonEventsRepo.getNotSendEventsCountFlow().distinctUntilChanged()
    private var errorEventsCount = errorEventsRepo.observeEventCount().distinctUntilChanged()

    private val sendErrorsState = MutableStateFlow<EmitterState>(EmitterState.RunningState)

    private val sendEventsState = MutableStateFlow<EmitterState>(EmitterState.RunningState)

    /**
     * The array order must match the index casts in the signal: count, idle flag, state, network
     * config; any other order fails with ClassCastException when the first combined value arrives.
     */
    private val errorsSendTimeout = SendEventsFlow(
        arrayOf(
            commonEventsCount,
            enabledFlow,
            sendErrorsState,
            networkRepository.configFlow
        ), this@EmitterEventControllerImpl
    ).distinctUntilChanged()

    /**
     * Uses the error queue's count and sendEventsState; distinctUntilChanged passes on only
     * changes of the Boolean, so the collector sees each change of the result rather than every
     * recomputation.
     */
    private val eventsSendTimeout = SendErrorsFlow(
        arrayOf(
            errorEventsCount,
            enabledFlow,
            sendEventsState,
            networkRepository.configFlow
        ), this@EmitterEventControllerImpl
    ).distinctUntilChanged()

    /**
     * Kotlin runs property initializers and init blocks in textual order, so the flows and states
     * declared above already exist when the collectors start.
     */
    init {
        Log.d(TAG, "Emitter init")
        initEmitterConfigurationFlow()
        initNetworkConfigurationFlow()
        initTimeToSendErrorsMonitoring()
        initTimeToSendEventsMonitoring()
        initMonitoringErrorEventEmitter()
        initMonitoringCommonEventEmitter()
        Log.d(TAG, "Emitter init complete")
    }

    /** The stored configuration, read back by [ConfigCollector], takes effect here. */
    internal fun updateConfig(config: EmitterConfiguration) {
        this.config = config
    }

    override fun getConfig(): EmitterConfiguration {
        return config
    }

    override fun getNetworkConfig(): NetworkConfig {
        return networkConfig
    }

    /**
     * Returns at once; the event is stored later on the dispatcher, after the idle timer has been
     * restarted, so every tracked event restarts that timer.
     */
    override fun track(event: Event) {
        coroutineScope.launch {
            restartIdleTimeoutJob()

            val emitterEvent = EmitterEvent(event)
            val type = emitterEvent.event.reportMeta.eventType

            Logger.debug(TAG, "On new event, type:$type")

            // Only these three types go to the error queue, capped at errorsStorageLimit; a type
            // such as "click" is stored with the common events under eventStorageLimit.
            if (type == "sdk_error" || type == "error" || type == "custom_error") {
                errorEventsRepo.trimEvents(
                    event = emitterEvent,
                    limit = config.errorsStorageLimit
                )
            } else {
                commonEventsRepo.addEvent(
                    event = emitterEvent,
                    limit = config.eventStorageLimit
                )
            }
        }
    }

    /** The stored network configuration, read back by [NetworkConfigCollector], takes effect here. */
    internal fun updateNetworkConfig(config: NetworkConfig) {
        this.networkConfig = config
    }

    override fun updateEmitterConfiguration(config: EmitterConfiguration) {
        scope.launch {
            Logger.debug(TAG, "Emitter config before update:" + config.toString())
            if (config.sendRetryTimeout >= config.sendRetryTimeoutMax) {
                Logger.info(
                    TAG, "sendRetryTimeout " + config.sendRetryTimeout +
                            " exceeding the maximum limit " + config.sendRetryTimeoutMax +
                            ". sendRetryTimeout installed as " + config.sendRetryTimeoutMax
                )
            }

            // The retry timeout is clamped to its maximum; the errors storage limit is reset to its default.
            val config2 = config.copy(
                idleTimeout = config.idleTimeout,
                sendRetryTimeout = minOf(config.sendRetryTimeout, config.sendRetryTimeoutMax),
                sendRetryTimeoutMax = config.sendRetryTimeoutMax,
                eventStorageLimit = config.eventStorageLimit
            )
            Logger.debug(TAG, "Emitter config update:" + config2)
            configRepository.updateConfig(config2)
        }
    }

    override fun updateNetworkConfiguration(config: NetworkConfig) {
        // The check runs before anything is launched, so the exception reaches the caller and no
        // repository write is started.
        if (config.flowId.isEmpty()) {
            throw IllegalArgumentException("FlowId is not initialized. Please pass a not empty value to the MtsAnalyticsConfig(flowId = ...)")
        }

        scope.launch {
            Logger.debug(TAG, "Network config update:" + config.toString())
            networkRepository.updateConfig(config)
        }
    }

    private fun sendEventsFlow(flows: Array<Flow<Any>>): Flow<Boolean> {
        return SendEventsFlow(flows)
    }

    private fun sendErrorsFlow(flows: Array<Flow<Any>>): Flow<Boolean> {
        return SendErrorsFlow(flows)
    }

    internal suspend fun sendEventsBatch(eventBatch: Request, sendAllowed: MutableList<Boolean>): Boolean {
        val s = autoDataRepository.fetchName()
        val sent = networkRepository.send(eventBatch, s)
        // Sent events are deleted; the others go back to the queue with one more attempt.
        eventBatch.ids.forEach {
            if (sent) {
                commonEventsRepo.removeEventById(it)
            } else {
                commonEventsRepo.updateEventAttemptNumber(it)
            }
        }
        // The result goes into the shared list read by sendEvents; with three chunks reporting
        // true, false, true, the run fails and backoff starts, although the first and third
        // chunks' events were already removed.
        return sendAllowed.add(sent)
    }

    private inner class SendEventsFlow(private val flows: Array<Flow<Any>>) : Flow<Boolean> {
        constructor(flows: Array<Flow<Any>>, emitter: EmitterEventControllerImpl) : this(flows)

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // combine emits nothing until every source flow has emitted at least once, so no send
            // decision is made before a network config arrives.
            val flow = combine(flows.toList()) {
                val count = it[0] as Int
                val isIdleFinished = it[1] as Boolean
                val emitterState = it[2] as EmitterState
                val isNetworkOk = (it[3] as NetworkConfig?)?.isNetworkOk() ?: false

                // The threshold is read from networkConfig at each evaluation; with a batch size
                // of 50, a count of 49 gives false unless the idle flag is set, while 50 gives
                // true.
                val eventsInRequest = batchSize
                Logger.debug(
                    TAG, "Emitter check is time to send Events. " +
                            "emitterState:" + emitterState +
                            ", isNetworkOk:" + isNetworkOk +
                            ", count:" + count +
                            ", eventsInRequest:" + eventsInRequest +
                            ", isIdleFinished:" + isIdleFinished
                )
                return@combine emitterState is EmitterState.RunningState && isNetworkOk &&
                        (count >= eventsInRequest.count || (count > 0 && isIdleFinished))
            }.collect(collector)
            return
        }
    }

    private inner class SendErrorsFlow(private val flows: Array<Flow<Any>>) : Flow<Boolean> {
        constructor(flows: Array<Flow<Any>>, emitter: EmitterEventControllerImpl) : this(flows)

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val flow = combine(flows.toList()) {
                val count = it[0] as Int
                val isIdleFinished = it[1] as Boolean
                val emitterState = it[2] as EmitterState
                val isNetworkOk = (it[3] as NetworkConfig?)?.isNetworkOk() ?: false

                // With minErrorsInCache = 5, four pending errors stay queued until the idle flag
                // is set, and a fifth makes the signal true.
                val minErrorsInCache = networkConfig.minErrorsInCache
                Logger.debug(
                    TAG, "Emitter check is time to send Errors. " +
                            "emitterErrorEventState:" + emitterState +
                            ", isNetworkOk:" + isNetworkOk +
                            ", count:" + count +
                            ", minErrorsInCache:" + minErrorsInCache +
                            ", isIdleFinished:" + isIdleFinished
                )
                return@combine (emitterState is EmitterState.RunningState) && isNetworkOk &&
                        (count >= minErrorsInCache ||
                                (count > 0 && isIdleFinished))
            }.collect(collector)
            return
        }
    }

    private val scope get() = coroutineScope
    private val batchSize: BatchSize get() = networkConfig.batchSize
    internal val eventSource get() = autoDataRepository
    internal val eventRepository get() = errorEventsRepo

    // The state collectors' entry points. sendErrorsState holds the common events' side and
    // sendEventsState the errors' side (as initMonitoring*EventEmitter and handle*SendResult use them).
    internal var commonSendJob: Job? = null
    internal var commonRetryJob: Job? = null
    internal var errorSendJob: Job? = null
    internal var errorRetryJob: Job? = null

    /**
     * Each create* call launches its coroutine immediately and returns the Job; the matching set*
     * only stores that reference.
     */
    internal fun createCommonSendFlow() = sendEvents()
    internal fun createCommonRetryFlow(timeoutMs: Long) = scheduleCommonRetry(timeoutMs)
    internal fun createErrorSendFlow() = sendErrors()
    internal fun createErrorRetryFlow(timeoutMs: Long) = scheduleEventsRetry(timeoutMs)
    internal fun setCommonSendFlow(job: Job) { commonSendJob = job }
    internal fun setCommonRetryFlow(job: Job) { commonRetryJob = job }
    internal fun setErrorSendFlow(job: Job) { errorSendJob = job }
    internal fun setErrorRetryFlow(job: Job) { errorRetryJob = job }
    internal suspend fun updateCommonState(state: EmitterState) = setSendErrorsState(state)
    internal suspend fun updateErrorState(state: EmitterState) = setSendEventsState(state)

    companion object {
        private val TAG = EmitterEventController::class.java.simpleName
    }

}

/**
 * RunningState is the only state that lets either signal turn true; every other state holds its
 * side back.
 */
interface EmitterState {
    object Idle : EmitterState
    object RunningState : EmitterState
    /** A send was asked for; the state collector starts it. */
    object Started : EmitterState
    /** A retry is due at timeoutMs; the state collector waits for it. */
    open class Timed(val timeoutMs: Long) : EmitterState
    /**
     * Retrying passes sendRetryTime up as timeoutMs, so a match on Timed also catches it; as a
     * data class, an equal deadline is not re-emitted by StateFlow.
     */
    data class Retrying(val sendRetryTime: Long) : Timed(sendRetryTime)
}
