/*
 * Holds one AnalyticsProvider assigned later; reading it before assignment throws.
 */
package analytics4

class AnalyticsProviderHolder {
    lateinit var analyticsProvider: AnalyticsProvider
}
