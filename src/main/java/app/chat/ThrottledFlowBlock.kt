/*
 * Collects the upstream flow through a ThrottleCollector, which forwards to the given collector
 * using a shared last-emission time and the interval.
 */
package app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThrottledFlowBlock(
    private val upstream: Flow<Any?>,
    private val interval: Long
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // A fresh holder per collection, starting at zero, so each collection keeps its own
        // timing.
        val lastEmission = kotlin.jvm.internal.Ref.LongRef()
        upstream.collect(ThrottleCollector(lastEmission, interval, collector))
    }
}
