/*
 * Emits true downstream when the incoming numeric count is zero, otherwise false.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

/** Adapter: count == 0 */
internal class ZeroCheckCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Any?> {
    /**
     * The value must be a Number and is truncated to Int, so 0.7 counts as zero.
     */
    override suspend fun emit(value: Any?) = downstream.emit((value as Number).toInt() == 0)
}
