/*
 * Exposes an untyped flow whose collectors receive only Content states, still typed as Any?.
 */
package customerevent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryTextFlow(private val s: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        s.collect(
            CategoryTextFilterCollector(collector)
        )
    }
}
