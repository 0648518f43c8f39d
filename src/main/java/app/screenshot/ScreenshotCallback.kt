package app.screenshot

import kotlinx.coroutines.flow.Flow

/**
 * One screenshot taken while an activity was watched.
 */
class ScreenCaptureEvent

/** The screenshot event under the name the screenshot initializer collects it by. */
typealias PaidCell = ScreenCaptureEvent

/**
 * The screenshots that the detectors report, for collectors.
 */
interface ScreenshotFlow : Flow<ScreenCaptureEvent>

/**
 * Where a detector reports each screenshot; collectors receive them through [ScreenshotFlow].
 */
interface ScreenshotCallback : ScreenshotFlow {
    fun emit(event: ScreenCaptureEvent)
}
