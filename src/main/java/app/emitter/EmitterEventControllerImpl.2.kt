package app.emitter

import app.networkconfig.NetworkConfig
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.math.min
import app.logging2.Logger
import net.rentarex.Request

class EmitterEventControllerImpl(
    private var commonEventsRepo: EventDao,
    private var errorEventsRepo: EventRepository,
    private var configRepository: ConfigRepository,
    private var autoDataRepository: EventSource,
    private var networkRepository: NetworkRepository,
    private var dispatchers: DispatcherProvider,
    private var timeSource: Clock,
) :
    EmitterEventController {

    /**
     * Each access builds a new scope on the shared dispatcher, so the launched coroutines share no
     * parent Job and are not cancelled together.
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
            networkRepository.b().collect(NetworkConfigCollector(this@EmitterEventControllerImpl))
        }
    }

    /**
     * Слушает eventsSendTimeout для отслеживания сигнала на запуск отправки ошибок
     */
    private fun initTimeToSendErrorsMonitoring() {
        coroutineScope.launch {
            // Stored error events are cleared once, before the collector starts.
            errorEventsRepo.clearEvents()
            eventsSendTimeout.collect(CommonEnabledCollector(this@EmitterEventControllerImpl))
        }
    }

    /**
     * Слушает errorsSendTimeout для отслеживания сигнала на запуск отправки событий
     */
    private fun initTimeToSendEventsMonitoring() {
        coroutineScope.launch {
            // All stored common events are deleted once, before the collector starts.
            commonEventsRepo.deleteAllEvents()
            errorsSendTimeout.collect(ErrorEnabledCollector(this@EmitterEventControllerImpl))
        }
    }

    private suspend fun restartIdleTimeoutJob() {
        // The previous idle timeout is cancelled and awaited before a new one is launched, so each
        // tracked event restarts the countdown.
        idleTimeoutJob?.cancelAndJoin()
        idleTimeoutJob = coroutineScope.launch { IdleTimeoutJob(this@EmitterEventControllerImpl) }
        idleTimeoutJob?.start()
    }

    private fun computeBatchSize(networkConfig: NetworkConfig): Int {
        // The batch is read in chunks of c().f(), so this yields at most d() requests per run.
        // With d() = 3 and f() = 50, up to 150 events go out as three requests.
        return networkConfig.d() * networkConfig.c().f()
    }

    private fun sendErrors(): Job = coroutineScope.launch {
        Logger.debug(TAG, "Emitter send errors start")

        // Continuations append one flag per request. With no events, results stays empty and all()
        // returns true, so an empty run counts as success.
        val results: MutableList<Boolean> = mutableListOf()
        val events: MutableList<EmitterEvent> = mutableListOf()
        try {
            events.addAll(errorEventsRepo.getEvents())

            events
                .map {
                    errorEventsRepo.saveEvent(event = it, isError = true)
                }
                .map {
                    it.recordAttempt()
                }
                .chunked(networkConfig.c().f())
                .map(::toListMessageRequestProto)
                .map { events ->
                    async(dispatchers.dispatcher) {
                        SendErrorsContinuation(this@EmitterEventControllerImpl, events, results)
                    }
                }.awaitAll()

            handleEventsSendResult(results.all { it })
        } catch (ce: CancellationException) {
            errorEventsRepo.markEventsSending(events = events, isSending = false)
        } finally {
            Logger.debug(TAG, "Emitter send errors complete")
        }
    }

    private fun sendEvents(): Job = coroutineScope.launch {
        Logger.debug(TAG, "[${Process.myPid()}] Emitter send events start")

        val results: MutableList<Boolean> = mutableListOf()
        val events: MutableList<EmitterEvent> = mutableListOf()
        try {
            val batchSize = computeBatchSize(networkConfig)

            events.addAll(commonEventsRepo.getPendingEvents(batchSize))

            events
                .map {
                    commonEventsRepo.setEventSending(it, true)
                }
                .map {
                    it.recordAttempt()
                }
                .chunked(networkConfig.c().f())
                .map(::toListMessageRequestProto)
                .map { events ->
                    async(dispatchers.dispatcher) {
                        SendEventsContinuation(this@EmitterEventControllerImpl, events, results)
                    }
                }.awaitAll()

            handleErrorsSendResult(results.all { it })
        } catch (ce: CancellationException) {
            commonEventsRepo.updateSendingStatus(
                events = events,
                isSending = false
            )
        } finally {
            Logger.debug(TAG, "Emitter send events complete")
        }
    }

    private fun toListMessageRequestProto(events: List<EmitterEvent>): Request {
        val emitterRequestProto = events.toRequestProto()

        Logger.debug(TAG, "toListMessageRequestProto $emitterRequestProto")

        val bytes = emitterRequestProto.toByteArray()
        // The request carries the event ids alongside the serialized bytes, so the send result can
        // be matched back to the stored events.
        return Request(bytes, events.mapTo(ArrayList()) { it.eventId })
    }

    private suspend fun handleErrorsSendResult(isSuccess: Boolean): Unit = when (isSuccess) {
        true -> {
            // Clearing the stored delay makes the next failure start again from sendRetryTimeout.
            errorsRetryDelay = null
            setSendErrorsState(EmitterState.RunningState)
        }
        false -> {
            // Первая задержка берётся из конфигурации, дальше удваивается до sendRetryTimeoutMax
            val previousDelay = errorsRetryDelay
            // The first failure waits sendRetryTimeout, and each later failure doubles the
            // previous wait up to sendRetryTimeoutMax. With 5 and 60 the waits are 5, 10, 20, 40,
            // 60, 60 seconds.
            val sendTimeoutInSec = min(
                if (previousDelay != null) previousDelay * 2 else config.sendRetryTimeout,
                config.sendRetryTimeoutMax
            )
            // The delay is in seconds and is converted to milliseconds before being added to
            // timeSource.now(), giving an absolute retry time.
            val sendRetryTimeInMillis = timeSource.now() + 1000 * sendTimeoutInSec
            errorsRetryDelay = sendTimeoutInSec
            setSendErrorsState(EmitterState.Retrying(sendRetryTimeInMillis))
        }
    }

    private suspend fun setSendErrorsState(newState: EmitterState) {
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
            // Same backoff as above, kept in eventsRetryDelay: 5, 10, 20, 40, 60 seconds with a
            // base of 5 and a max of 60.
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
        RetryCommonTimeoutJob(sendRetryTime, this@EmitterEventControllerImpl)
    }

    private fun scheduleEventsRetry(sendRetryTime: Long) = coroutineScope.launch {
        RetryErrorTimeoutJob(sendRetryTime, this@EmitterEventControllerImpl)
    }

    private var configJob: Job? = null
    private var networkConfigJob: Job? = null
    private var idleTimeoutJob: Job? = null
    private var sendErrorsJob: Job? = null
    private var sendEventsJob: Job? = null
    private var errorsRetryDelay: Long? = null
    private var eventsRetryDelay: Long? = null

    private var networkConfig: NetworkConfig = NetworkConfig()
    private var config: EmitterConfiguration = EmitterConfiguration()

    private var enabledFlow = MutableStateFlow(true)
    /**
     * distinctUntilChanged keeps repeated equal counts from re-triggering the send flows.
     */
    private var commonEventsCount = commonEventsRepo.observeEventCount().distinctUntilChanged()
    private var errorEventsCount = errorEventsRepo.observeEventCount().distinctUntilChanged()

    private val sendErrorsState = MutableStateFlow<EmitterState>(EmitterState.RunningState)

    private val sendEventsState = MutableStateFlow<EmitterState>(EmitterState.RunningState)

    /**
     * Emits whenever the event count, the enabled flag, the send state or the network source
     * changes. Equal consecutive values are dropped.
     */
    private val errorsSendTimeout = SendEventsFlow(
        arrayOf(
            commonEventsCount,
            enabledFlow,
            sendErrorsState,
            networkRepository.b()
        ), this@EmitterEventControllerImpl
    ).distinctUntilChanged()

    private val eventsSendTimeout = SendErrorsFlow(
        arrayOf(
            errorEventsCount,
            enabledFlow,
            sendEventsState,
            networkRepository.b()
        ), this@EmitterEventControllerImpl
    ).distinctUntilChanged()

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below every property it reads; the collectors started here use flows declared above it.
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

    override fun updateConfig(config: EmitterConfiguration) {
        coroutineScope.launch {
            UpdateEmitterConfigContinuation(config, this@EmitterEventControllerImpl)
        }
    }

    override fun getConfig(): EmitterConfiguration {
        return config
    }

    override fun getNetworkConfig(): NetworkConfig {
        return networkConfig
    }

    override fun track(event: Event) {
        coroutineScope.launch {
            restartIdleTimeoutJob()

            val emitterEvent = EmitterEvent(event)
            val type = emitterEvent.event.b().d()

            Logger.debug(TAG, "On new event, type:$type")

            // These three types go to the error store, capped by errorsStorageLimit. Every other
            // type goes to the common store, capped by eventStorageLimit.
            if (type == "sdk_error" || type == "error" || type == "custom_error") {
                errorEventsRepo.trimEvents(
                    event = emitterEvent,
                    limit = config.errorsStorageLimit
                )
            } else {
                commonEventsRepo.insertEvent(
                    event = emitterEvent,
                    clearLimit = config.eventStorageLimit
                )
            }
        }
    }

    override fun updateNetworkConfig(config: NetworkConfig) {
        // The check runs on the caller's thread before anything is launched, so an empty value
        // throws straight to the caller and the config is never applied.
        if (config.f().isEmpty()) {
            throw IllegalArgumentException("FlowId is not initialized. Please pass a not empty value to the MtsAnalyticsConfig(flowId = ...)")
        }

        coroutineScope.launch {
            UpdateNetworkConfigContinuation(config, this@EmitterEventControllerImpl)
        }
    }

    companion object {
        private val TAG = EmitterEventController::class.java.simpleName
    }

    interface EmitterState {
        object Idle : EmitterState
        object RunningState : EmitterState
        /**
         * sendRetryTime is an absolute time in milliseconds on timeSource's clock.
         */
        data class Retrying(val sendRetryTime: Long) : EmitterState
    }
}
