package stubs.signin

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import ru.telvolin.sso.account.SDKSSOProvider
import ru.telvolin.sso.account.SSOAccountConfig
import ru.telvolin.sso.account.ServiceLocator

/**
 * One sign-in stand-in for the SSO SDK's tests: the SDK builds its HTTP clients once per process,
 * with the trust of the first server it meets.
 */
object SsoStandIn {
    val server: SignInServer by lazy { SignInServer.start() }

    /** Starts the SDK the way the app does, against the stand-in. */
    fun initialize(context: Context, config: SSOAccountConfig = SSOAccountConfig(isCISAllowed = true)) {
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        ServiceLocator.tlsProvider = server.tls
        SDKSSOProvider.setCustomAuthUrl(server.authority)
        SDKSSOProvider.initialize(context, emptyArray(), config)
        // The SDK picks the store of its account data on first use: here, in this test's application
        // (testing.FreshProcess drops what earlier tests' applications built).
        SDKSSOProvider.getRepository().deviceId
    }

    /** Runs the main looper until [done] holds (the SDK works on its own threads), at most 10 s. */
    fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
