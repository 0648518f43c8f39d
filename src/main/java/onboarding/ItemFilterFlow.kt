/*
 * Cold flow: each collect routes upstream through ItemFilterCollector, so only PageState values
 * reach downstream.
 */
package onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ItemFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ItemFilterCollector(collector))
    }
}
