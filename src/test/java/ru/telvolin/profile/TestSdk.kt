package ru.telvolin.profile

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import ru.telvolin.profile.data.AccessTokenSource
import stubs.profile.ProfileServer

/**
 * The profile SDK as the tests start it. The SDK keeps the clients its first init builds for the
 * whole process, so every test hands it this one token source and sets its tokens.
 */
object TestSdk {
    /** The host app's tokens: [current] until a refresh hands out [next]. */
    class Tokens : AccessTokenSource {
        var current: String? = null
        var next: () -> String? = { null }
        var refreshes = 0
        override fun getToken() = current
        override fun refreshToken(): String? {
            refreshes++
            current = next()
            return current
        }
    }

    private val tokens = Tokens()

    /** One profile server for the whole run: the SDK's clients keep the first base url they get. */
    val server: ProfileServer by lazy { ProfileServer.start() }

    fun init(context: Context, apiBaseUrl: String, current: String?, next: () -> String? = { null }): Tokens {
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        tokens.current = current
        tokens.next = next
        tokens.refreshes = 0
        MtsProfile.init(context, MtsProfile.Config(tokenSource = tokens, idTokenProvider = null, ssoProviders = emptyList(), isDebug = false))
        MtsProfile.setApiBaseUrl(apiBaseUrl)
        MtsProfile.clearCache()
        return tokens
    }
}
