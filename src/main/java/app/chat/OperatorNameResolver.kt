/*
 * Wraps the config's appVersion in an AppVersion, or returns null when absent.
 */
package app.chat

import app.model3.AppVersion

internal class OperatorNameResolver(private val entity: SupportConfig) : () -> AppVersion?{
    override fun invoke(): AppVersion? = entity.appVersion?.let(::AppVersion)
}
