/*
 * Relays screenshot events into a shared flow that this class also exposes as its own Flow.
 */
package app.screenshot

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class FlowScreenshotCallback private constructor(
    private val eventFlow: MutableSharedFlow<ScreenCaptureEvent>,
) : ScreenshotCallback, Flow<ScreenCaptureEvent> by eventFlow {

    constructor() : this(MutableSharedFlow())

    override fun emit(event: ScreenCaptureEvent) {
        // Each event is emitted in its own main-thread coroutine, and an event sent while no
        // collector is subscribed is lost.
        MainScope().launch {
            eventFlow.emit(event)
        }
    }
}
