/*
 * Creates a RemoteLogWriter aimed at the fixed SSO_LOG_URL endpoint, using ProfileSdk's
 * ssoCredential.
 */
package ru.telvolin.profile

import ru.telvolin.profile.core.logger.writer.RemoteLogWriter

internal object SsoLogWriterProvider : () -> RemoteLogWriter {
    private const val SSO_LOG_URL = "https://sso-log.example/ssolog"

    override fun invoke(): RemoteLogWriter {
        return RemoteLogWriter(ProfileSdk.ssoCredential, SSO_LOG_URL)
    }
}
