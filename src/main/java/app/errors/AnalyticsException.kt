/*
 * Message-only error type extending Throwable directly, so catch (e: Exception) misses it.
 */
package app.errors

class AnalyticsException(s: String) : Throwable(s)
