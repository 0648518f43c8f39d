/*
 * Reports a support-screen analytics event to some tracking implementation.
 */
package support

import analytics5.SupportScreen

interface EventTracker {

    fun trackEvent(event: SupportScreen)
}
