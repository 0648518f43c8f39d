/*
 * Holds one network configuration with a default for every field; the read-only getters expose the
 * same values under other names, and epUrl turns a null endpoint into an empty string.
 */
package network

import app.emitter3.BatchSize

data class NetworkConfigurationEntity(
	var id: Long = 0,
	var endPoint: String? = "https://metrics.example/metric/message/protobuf/mobile/v1",
	var flowId: String = "",
	var batchSize: BatchSize = BatchSize.BASIC,
	val minErrorsInCache: Int = 1,
	val countRequest: Int = 10,
	var networkTrafficEnabled: Boolean = true
) {
	val epUrl get() = endPoint.orEmpty()
	val maxBatchSize get() = batchSize
	val maxErrorsInCache get() = minErrorsInCache
	val isNTEnabled get() = networkTrafficEnabled
}
