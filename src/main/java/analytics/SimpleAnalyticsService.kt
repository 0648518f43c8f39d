package analytics

/** The error log as the promo deep link coordinator calls it. */
typealias SimpleAnalyticsService = DebugLogger
