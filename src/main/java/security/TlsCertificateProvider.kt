package security

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * A custom TLS trust for the support chat's https calls. Registered in the chat's service locator,
 * it replaces the platform's trust in the chat's OkHttp client.
 */
interface TlsCertificateProvider {
    fun socketFactory(): SSLSocketFactory?

    fun trustManager(): X509TrustManager
}
