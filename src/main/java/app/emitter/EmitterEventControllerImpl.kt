package app.emitter

import app.autodata.EventSource
import app.emitter3.BatchSize
import app.events.ConfigRepository
import app.events.EventDao
import app.logging2.Logger
import app.meta.Event
import emitter.EmitterConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import net.rentarex.Request

class EmitterEventControllerImpl {

    internal companion object {
        private val TAG = EmitterEventControllerImpl::class.java.simpleName
    }

    /**
     * These lateinit fields must all be assigned before any method runs; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var commonEventsRepo: EventDao
    private lateinit var errorEventsRepo: EventDao
    private lateinit var configRepository: ConfigRepository
    private lateinit var autoDataRepository: EventSource
    private lateinit var networkRepository: NetworkRepository

    private lateinit var batchSize: BatchSize
    private lateinit var errorsBatch: BatchSize

    private lateinit var config: EmitterConfiguration
    private lateinit var networkConfig: NetworkConfig
    private lateinit var scope: CoroutineScope

    fun updateEmitterConfiguration(config: EmitterConfiguration) {
        // The update runs in scope asynchronously, so this returns before the new config is
        // stored.
        scope.launch {
            Logger.debug(TAG, "Emitter config before update:" + config.toString())
            // Equality also logs, even though the value does not change.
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

    fun updateNetworkConfiguration(config: NetworkConfig) {
        scope.launch {
            Logger.debug(TAG, "Network config update:" + config.toString())
            networkRepository.updateConfig(config)
        }
    }

    fun track(event: Event) {
        commonEventsRepo.insertEvent(event)
    }

    private fun sendEventsFlow(flows: Array<Flow<Any>>): Flow<Boolean> {
        return SendEventsFlow(flows)
    }

    private fun sendErrorsFlow(flows: Array<Flow<Any>>): Flow<Boolean> {
        return SendErrorsFlow(flows)
    }

    private suspend fun sendEventsBatch(eventBatch: Request, sendAllowed: MutableList<Boolean>): Boolean {
        val s = autoDataRepository.fetchName()
        val sent = networkRepository.send(eventBatch, s)
        // Every id in the batch is deleted either way: through deleteEvent when sent, through
        // deleteEventById otherwise.
        eventBatch.ids.forEach {
            if (sent) {
                commonEventsRepo.deleteEvent(it)
            } else {
                commonEventsRepo.deleteEventById(it)
            }
        }
        // The send outcome is kept in sendAllowed; the returned value is that of add, which is
        // true for a list.
        return sendAllowed.add(sent)
    }

    private inner class SendEventsFlow(private val flows: Array<Flow<Any>>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // The flows must emit, in this order, an Int count, a Boolean idle flag, an
            // EmitterState and a nullable NetworkConfig; any other order throws
            // ClassCastException. Nothing is emitted until every flow has emitted once.
            val flow = combine(flows.toList()) {
                val count = it[0] as Int
                val isIdleFinished = it[1] as Boolean
                val emitterState = it[2] as EmitterState
                // A missing network config counts as no network.
                val isNetworkOk = (it[3] as NetworkConfig?)?.isNetworkOk() ?: false

                val eventsInRequest = batchSize
                Logger.debug(
                    TAG, "Emitter check is time to send Events. " +
                            "emitterState:" + emitterState +
                            ", isNetworkOk:" + isNetworkOk +
                            ", count:" + count +
                            ", eventsInRequest:" + eventsInRequest +
                            ", isIdleFinished:" + isIdleFinished
                )
                // Example with a batch count of 20: 20 or more events send at once, 5 send only
                // after idle has finished, and 0 never send.
                return@combine emitterState is EmitterState.RunningState && isNetworkOk &&
                        (count >= eventsInRequest.count || (count > 0 && isIdleFinished))
            }.collect(collector)
            return
        }
    }

    private inner class SendErrorsFlow(private val flows: Array<Flow<Any>>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val flow = combine(flows.toList()) {
                val count = it[0] as Int
                val isIdleFinished = it[1] as Boolean
                val emitterState = it[2] as EmitterState
                val isNetworkOk = (it[3] as NetworkConfig?)?.isNetworkOk() ?: false

                // Errors use their own threshold from errorsBatch instead of batchSize.
                val minErrorsInCache = errorsBatch.count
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
}
