/*
 * Flow of String mapping each upstream state to thirdDigit; every collect call collects upstream
 * through ThirdDigitCollector.
 */
package eventcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThirdDigitFlow(
    private val upstream: Flow<EventCodeUi.State>
) : Flow<String> {

    override suspend fun collect(
        collector: FlowCollector<String>
    ) {
        upstream.collect(
            ThirdDigitCollector(collector)
        )
    }

}
