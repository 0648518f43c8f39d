/*
 * Builds the log message factory from the app context and the SDK's settings repository, both
 * resolved lazily.
 */
package ru.telvolin.profile

import ru.telvolin.profile.core.logger.LogMessageFactory2

internal object LogWriterFactory : () -> LogMessageFactory2 {
    override fun invoke(): LogMessageFactory2 {
        return LogMessageFactory2(
            context = ProfileSdk.getContext(),
            settingsRepo = ProfileSdk.localRepository
        )
    }
}
