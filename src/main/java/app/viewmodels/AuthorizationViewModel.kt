/*
 * Gets an inner token for the UI, either straight from the token interactor or by asking
 * LogoutHandler for an external token and exchanging it. Results go out through two LiveData. One
 * holds the token. The other holds an "ok" or "error" result, set only on the forced-refresh path,
 * which clearAuthResult resets to null. On that path a received token is also stored as a WebView
 * cookie.
 */
package app.viewmodels

import android.annotation.SuppressLint
import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cashback.core.LogoutHandler
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import ru.telvolin.cashback_sdk.domain.interactors.token.TokenInteractor

class AuthorizationViewModel(
    private val tokenInteractor: TokenInteractor
) : ViewModel() {

    private val mutableTokenLiveData = MutableLiveData<String?>()
    val tokenLiveData: LiveData<String?> get() = mutableTokenLiveData

    private val mutableAuthResultLiveData = MutableLiveData<String?>()
    val authResult: LiveData<String?> get() = mutableAuthResultLiveData

    @SuppressLint("SimpleDateFormat")
    private fun saveAuthCookies(token: String?) {
        // 30 days
        val expires = System.currentTimeMillis() + 2.592E9F
        // The pattern ends with a space, so appending "GMT" below gives a date ending in " GMT".
        val dateFormatGMT = SimpleDateFormat("EE, d MMM yyyy HH:mm:ss ", Locale.US)
        dateFormatGMT.timeZone = TimeZone.getTimeZone("GMT")
        val date = dateFormatGMT.format(expires)
        // Each pair becomes key=value; in map order, giving
        // Authorization=<token>;domain=...;path=/;secure=TRUE;expires=<date> GMT; with a trailing
        // semicolon.
        val cookieString = mapOf(
            "Authorization" to token,
            "domain" to ".cashback.example",
            "path" to "/",
            "secure" to "TRUE",
            "expires" to date + "GMT"
        ).entries.fold("") { concatedString, entry ->
            concatedString + "${entry.key}=${entry.value};"
        }
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setCookie(LogoutHandler.cookieDomain, cookieString)
        cookieManager.flush()
    }

    fun authorize(refreshInnerTokenForWeb: Boolean = false) {
        // Forced refresh: the callback is assigned before logoutCallback is invoked, so it is
        // already in place for any token delivered as a result of that call.
        if (refreshInnerTokenForWeb) {
            LogoutHandler.stringCallback = { mcToken ->
                viewModelScope.launch {
                    val innerToken = tokenInteractor.accessToInnerToken(mcToken)
                    mutableTokenLiveData.value = innerToken
                    if (innerToken != null) saveAuthCookies(innerToken)
                    innerToken?.let {
                        mutableAuthResultLiveData.value = "ok"
                    } ?: run { mutableAuthResultLiveData.value = "error" }
                }
            }
            LogoutHandler.logoutCallback.invoke()
        } else {
            // A stored inner token is published at once. Only when it is null does the
            // external-token exchange run, and it sets no cookie and no auth result.
            tokenInteractor.getRealInnerToken()?.let {
                mutableTokenLiveData.value = it
            } ?: run {
                LogoutHandler.stringCallback = { mcToken ->
                    viewModelScope.launch {
                        mutableTokenLiveData.value = tokenInteractor.accessToInnerToken(mcToken)
                    }
                }
                LogoutHandler.logoutCallback.invoke()
            }
        }
    }

    fun clearAuthResult() {
        mutableAuthResultLiveData.value = null
    }

    fun getInnerToken() = tokenInteractor.getRealInnerToken()
}
