/*
 * Flow of String mapping each upstream state to secondDigit; every collect call separately
 * collects upstream through SecondDigitCollector.
 */
package eventcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SecondDigitFlow(
    private val upstream: Flow<EventCodeUi.State>
) : Flow<String> {

    override suspend fun collect(
        collector: FlowCollector<String>
    ) {
        upstream.collect(
            SecondDigitCollector(collector)
        )
    }

}
