/*
 * Keeps a cached TokensBundle of id, MPS and FCM tokens in step with TokensRepository and triggers
 * their upload. The three local update methods read the current bundle, skip the write when the
 * same value is already marked uploaded, and otherwise store a fresh CachedToken. If no bundle
 * exists yet, they create one from the given client app name. uploadTokens runs one child
 * coroutine per Platform value and waits for all of them, while uploadTokensForPlatform handles a
 * single platform.
 */
package app.util2

import java.util.concurrent.CancellationException

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import ru.telvolin.push.data.model.CachedToken
import ru.telvolin.push.data.model.Platform
import ru.telvolin.push.data.model.TokensBundle
import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.utils.Logging

import token.repository.TokensRepository

class TokensInteractorImpl(
    private val tokensRepository: TokensRepository,
) : TokensInteractor {

    override suspend fun uploadTokensForPlatform(
        clientAppName: String,
        platform: Platform,
    ) {
        PushSdk.log("TokensInteractor::uploadTokens for platform '" + platform.name + "'")
        // Unlike uploadTokens, nothing is caught here, so any repository failure propagates to the
        // caller.
        tokensRepository.uploadTokens(clientAppName, platform)
    }

    override suspend fun uploadTokens(clientAppName: String) {
        PushSdk.log("TokensInteractor::uploadTokens for all platforms")
        // Uploads for all platforms run in parallel; failures are logged and swallowed, cancellation is rethrown.
        try {
            // coroutineScope returns only after every launched child finishes; a failing child
            // cancels its siblings and its exception surfaces in the catch below.
            coroutineScope {
                Platform.values().forEach { platform ->
                    launch {
                        tokensRepository.uploadTokens(clientAppName, platform)
                    }
                }
            }
        } catch (e: Throwable) {
            // Cancellation is logged and rethrown; other failures are logged and this returns
            // normally.
            if (e is CancellationException) {
                // On the JVM, coroutine cancellation uses this same java.util.concurrent type, so
                // the check matches it, and rethrowing lets the caller's scope see the
                // cancellation.
                PushSdk.err("TokensInteractor::uploadTokens was canceled")
                throw e
            }
            PushSdk.err("TokensInteractor::uploadTokens failed: " + e)
        }
    }

    /**
     * Returns true only when a write happened, which is useful to callers as a signal that an
     * upload is needed. For example, a bundle holding an uploaded "a" with "a" passed in returns
     * false, while the same "a" not yet uploaded is rewritten and returns true.
     */
    override fun updateIdTokenLocal(idToken: String, clientAppName: String): Boolean {
        Logging.d("started TokensInteractor::updateIdTokenLocal")
        get().let { currentBundle ->
            if (currentBundle?.idToken?.data == idToken && currentBundle.idToken?.isUploaded == true) {
                return false
            } else {
                val updatedIdToken = CachedToken(data = idToken)
                // An existing bundle keeps its own clientAppName; the parameter is used only when
                // no bundle exists.
                val updatedBundle = currentBundle?.copy(
                    idToken = updatedIdToken
                ) ?: TokensBundle(
                    idToken = updatedIdToken,
                    clientAppName = clientAppName
                )
                saveBundle(tokensBundle = updatedBundle)
                return true
            }
        }
    }

    /**
     * Follows the same skip-or-write rule as updateIdTokenLocal, but for the MPS token field.
     */
    override fun updateMpsTokenLocal(mpsToken: String, clientAppName: String): Boolean {
        Logging.d("started TokensInteractor::updateMpsTokenLocal")
        get().let { currentBundle ->
            if (currentBundle?.mpsToken?.data == mpsToken && currentBundle.mpsToken?.isUploaded == true) {
                return false
            } else {
                val updatedMpsToken = CachedToken(data = mpsToken)
                val updatedBundle = currentBundle?.copy(
                    mpsToken = updatedMpsToken
                ) ?: TokensBundle(
                    mpsToken = updatedMpsToken,
                    clientAppName = clientAppName
                )
                saveBundle(updatedBundle)
                return true
            }
        }
    }

    /**
     * Follows the same skip-or-write rule as updateIdTokenLocal, but for the FCM token field.
     */
    override fun updateFcmTokenLocal(fcmToken: String, clientAppName: String): Boolean {
        Logging.d("started TokensInteractor::updateFcmTokenLocal")
        get().let { currentBundle ->
            if (currentBundle?.fcmToken?.data == fcmToken && currentBundle.fcmToken?.isUploaded == true) {
                return false
            } else {
                val updatedFcmToken = CachedToken(data = fcmToken)
                val updatedBundle = currentBundle?.copy(
                    fcmToken = updatedFcmToken
                ) ?: TokensBundle(
                    fcmToken = updatedFcmToken,
                    clientAppName = clientAppName
                )
                saveBundle(updatedBundle)
                return true
            }
        }
    }

    override suspend fun invalidateTokens(clientAppName: String) {
        Logging.d("started TokensInteractor::invalidateTokens")
        tokensRepository.deleteToken(clientAppName)
    }

    /**
     * Reads from the repository on every call, because this class holds no copy of its own.
     */
    override fun get(): TokensBundle? = tokensRepository.get()

    /**
     * Writes the whole bundle, so the update methods rely on copy() to carry the untouched tokens
     * over.
     */
    fun saveBundle(tokensBundle: TokensBundle) {
        tokensRepository.saveTokens(tokensBundle)
    }
}
