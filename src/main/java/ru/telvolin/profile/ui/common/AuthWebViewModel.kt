/*
 * Loads pages that need an access token. loadUrl queues work on the executor, where
 * invokeWithToken picks a token and hands it to TokenUrlAction. The token is cached in one field
 * shared by all queued tasks.
 */
package ru.telvolin.profile.ui.common

import android.content.Context
import ru.telvolin.profile.data.AccessTokenSource
import java.util.concurrent.ExecutorService

open class AuthWebViewModel(
    private val executor: ExecutorService,
    private val accessTokenSource: AccessTokenSource,
    context: Context
) : WebViewViewModel(context.applicationContext) {

    /**
     * Cached token; while it is null, the next load asks the token source again.
     */
    private var token: String? = null

    override fun loadUrl(url: String) {
        runWithAccessToken(
            TokenUrlAction(this, url)
        )
    }

    private fun refreshAndLoad(url: String) {
        token = accessTokenSource.refreshToken()
        loadUrl(url)
    }

    internal fun runWithAccessToken(action: TokenUrlAction) {
        executor.execute { invokeWithToken(action) }
    }

    /**
     * Tries the cached token first, then the saved one, then a refreshed one when the saved token
     * is null or empty; the block gets whatever that yields, which may be null.
     */
    private fun invokeWithToken(block: (String?) -> Unit) {
        val current = token
        if (current != null) {
            block(current)
        } else {
            val savedToken = accessTokenSource.getToken()
            token = savedToken
            if (savedToken.isNullOrEmpty()) {
                val newToken = accessTokenSource.refreshToken()
                token = newToken
            }
            block(token)
        }
    }

    /**
     * Refreshes first, so the following loadUrl uses the new token; a null refresh result falls
     * back to getToken, and loadUrl queues a second executor task.
     */
    fun loadUrlInBackground(url: String) {
        executor.execute { refreshAndLoad(url) }
    }
}
