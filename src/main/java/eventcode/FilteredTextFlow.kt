/*
 * Passes on text from the upstream flow unless it equals the event code in the EventCodeUi state
 * at that moment.
 */
package eventcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredTextFlow(
    private val upstream: Flow<CharSequence>,
    private val eventCodeUi: EventCodeUi
) : Flow<CharSequence> {
    override suspend fun collect(collector: FlowCollector<CharSequence>) {
        upstream.collect(object : FlowCollector<CharSequence> {
            // The state is read again for every value, so with a code of "12" the text "12" is
            // dropped and "123" is passed on.
            override suspend fun emit(value: CharSequence) {
                // Skip text that already matches the code held in the state
                if (value.toString() != eventCodeUi.stateValue.eventCode) {
                    collector.emit(value)
                }
            }
        })
    }
}
