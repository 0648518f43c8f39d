/*
 * Contract for reporting SSO state, plus a shared log tag.
 */
package analytics4

interface AnalyticsProvider {
    fun trackSsoState(ssoState: String, redirectUrl: String?)

    companion object {
        val tag: String = AnalyticsProvider::class.java.simpleName
    }
}
