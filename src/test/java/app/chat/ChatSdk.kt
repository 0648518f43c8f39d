package app.chat

import androidx.test.core.app.ApplicationProvider
import app.chat.debug.ChatResourceProvider
import app.identity.Guid
import app.model3.SupportSdk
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
