package tls

import java.security.cert.X509Certificate
import javax.net.ssl.SSLSocketFactory

/**
 * The extra certificates that the profile SDK trusts for its hosts: HTTPS connections take
 * [socketFactory], and the WebView asks [isCertificateTrusted] on an SSL error.
 */
interface TlsCertificateProvider {
    /** A factory that also trusts the given certificates, or null for the platform default. */
    fun socketFactory(): SSLSocketFactory?

    fun isCertificateTrusted(certificate: X509Certificate): Boolean
}
