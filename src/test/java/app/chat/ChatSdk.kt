package app.chat

import androidx.test.core.app.ApplicationProvider
import app.chat.debug.ChatResourceProvider
import app.identity.Guid
import app.model3.SupportSdk
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.shadows.ShadowLooper
import stubs.supportchat.SupportChatServer

/** Builds the SDK as the app does, for [user], against [server]'s environment and trust. */
internal fun buildSdk(
    server: SupportChatServer,
    user: String = "user-1",
    tokens: () -> Result<String> = { Result.success(user) },
    product: String = "live",
    configure: SupportSdk.SupportSdkBuilder.() -> Unit = {}
) = SupportSdk.SupportSdkBuilder(ApplicationProvider.getApplicationContext(), Guid(user), tokens, product)
    .setErrorHandler(ChatResourceProvider.PROD)
    .apply { tlsCertificateProvider = server.trust }
    .apply(configure)
    .build()

/** What [block] gives once it gives something, the main looper running meanwhile (60 s at most: the suite may share a loaded machine). */
internal fun <T : Any> await(block: suspend () -> T?): T = runBlocking {
    withTimeout(60_000) {
        var result: T? = null
        while (result == null) {
            ShadowLooper.idleMainLooper()
            result = block()
            if (result == null) delay(50)
        }
        result
    }
}
