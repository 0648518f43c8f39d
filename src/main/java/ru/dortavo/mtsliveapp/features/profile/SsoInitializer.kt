/*
 * Sets up sign-in and the profile SDK at app start: create initializes the SSO SDK first, then the
 * profile SDK, which reads access and ID tokens from Koin-injected sources. Both get the same
 * three SSO providers. System properties can redirect the sign-in host, adding a trusted
 * certificate, and the profile API base URL; without them the SDK defaults stay.
 */
package ru.dortavo.mtsliveapp.features.profile

import android.content.Context
import androidx.startup.Initializer
import util.blocking.ValueSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import profile.SsoProviders
import ru.telvolin.profile.MtsProfile
import ru.telvolin.profile.data.AccessTokenSource
import ru.telvolin.profile.data.IdTokenProvider
import ru.telvolin.sso.account.SDKSSOProvider
import ru.telvolin.sso.account.SSOAccountConfig
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.network.tls.TLSCertificateProvider
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import app.sdk.SdkSession

class SsoInitializer : Initializer<Unit>, KoinComponent {

    private companion object {}

    override fun create(context: Context) {
        initSso(context)
        initProfile(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        emptyList()

    /**
     * Both sources are resolved lazily from Koin on first access in initProfile.
     */
    private val tokenSource by inject<AccessTokenSource>()

    private val idTokenSource by inject<ValueSource>()

    private fun initProfile(context: Context) {
        val accessTokenSource = tokenSource
        val ssoProviders = listOf(
            SsoProviders.prod,
            SsoProviders.devStandGoogle,
            SsoProviders.devStandMecom
        )
        // Reads the ID token afresh on each call; if getValue fails, the provider returns null.
        val idTokenProvider = IdTokenProvider { idTokenSource.getValue().getOrNull() }
        val config = MtsProfile.Config(
            tokenSource = accessTokenSource,
            idTokenProvider = idTokenProvider,
            ssoProviders = ssoProviders,
            isDebug = false,
        )
        val profileLogger = SdkSession("live")
        MtsProfile.init(context, config, profileLogger)
        // A run's profile stand-in (stubs.profile.url), else the SDK's own host.
        System.getProperty("stubs.profile.url")?.let(MtsProfile::setApiBaseUrl)
        MtsProfile.setDebug(false)
    }

    private fun initSso(context: Context) {
        // A run's sign-in stand-in: its host and the certificate it is trusted by; else the SDK's own.
        System.getProperty("stubs.signin.authority")?.let { authority ->
            SDKSSOProvider.setCustomAuthUrl(authority)
            // Installs a TLS provider built with an empty array, then adds the certificate parsed
            // from stubs.signin.certificate, which must then hold X.509 certificate text;
            // generateCertificate throws on unparsable input.
            ServiceLocator.tlsProvider = TLSCertificateProvider(context, emptyArray()).apply {
                trustedCertificates += CertificateFactory.getInstance("X.509")
                    .generateCertificate(System.getProperty("stubs.signin.certificate").byteInputStream()) as X509Certificate
            }
        }
        // Runs after any redirect above, so a custom authority and TLS provider are already set
        // when the SDK initializes.
        SDKSSOProvider.initialize(
            context,
            arrayOf(
                SsoProviders.prod,
                SsoProviders.devStandGoogle,
                SsoProviders.devStandMecom
            ),
            SSOAccountConfig()
        )
    }

}
