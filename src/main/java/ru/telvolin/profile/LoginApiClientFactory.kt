/*
 * Builds the login host client that serves as the SDK's TLS certificate provider, using the app
 * context, the configured certificates and a pinned hostname.
 */
package ru.telvolin.profile

import tls.LoginHostClient

/**
 * фабрика для LoginHostClient с использованием сертификатов
 * из ProfileSdk.x509Certificates
 */
internal object LoginApiClientFactory : () -> LoginHostClient {
    override fun invoke(): LoginHostClient {
        val ctx = ProfileSdk.getContext()
        // A null certificate list from init() is passed on as an empty list, so the client is
        // never given null.
        val certs = ProfileSdk.x509Certificates ?: emptyList()
        return LoginHostClient(
            context = ctx,
            x509Certificates = certs,
            pinnedHostname = "login.example"
        )
    }
}
