/*
 * Lets the system screen-capture callback emit through a wrapped callback, one event per capture.
 */
package app.screenshot

import android.app.Activity

class ScreenCaptureCallbackAdapter(
    private val legacyCallback: ScreenshotCallback,
) : Activity.ScreenCaptureCallback, ScreenshotCallback by legacyCallback {

    override fun onScreenCaptured() {
        emit(ScreenCaptureEvent())
    }
}
