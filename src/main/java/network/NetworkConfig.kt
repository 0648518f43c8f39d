package network

import app.emitter3.BatchSize

/**
 * Where and how the analytics SDK's emitter sends its batches: the metrics endpoint, the flow id
 * that the collector files them under, events in one request, requests in one run, the error count
 * that is worth a send, and whether sending is allowed at all.
 */
data class NetworkConfig(
    val id: Long = 0,
    val url: String = "https://metrics.example/metric/message/protobuf/mobile/v1",
    val flowId: String = "",
    val batchSize: BatchSize = BatchSize.BASIC,
    val minErrorsInCache: Int = 1,
    val countRequest: Int = 10,
    val networkTrafficEnabled: Boolean = true,
) {
    val epUrl get() = url
    val maxBatchSize get() = batchSize
    val maxErrorsInCache get() = minErrorsInCache
    val isNTEnabled get() = networkTrafficEnabled

    /** Sending needs traffic allowed and a flow id to file the events under. */
    fun isNetworkOk(): Boolean = networkTrafficEnabled && flowId.isNotEmpty()
}
