/*
 * Keeps one TokensBundle in preferences under "key_tokens" and sends it to the server through
 * TokensBundleApi. saveTokens and get write and read that bundle, trying the typed preference call
 * first and falling back to the JSON helper when it throws UnsupportedTypeException. uploadTokens
 * reads the stored bundle, stamps the client app name and routes it to the FCM or MPS upload.
 * After a successful response, that upload's worker block rereads the stored bundle and marks the
 * matching tokens uploaded. deleteToken clears the id token locally before asking the server to
 * delete. Every read and write of the stored bundle holds the shared LOCK.
 */
package token.repository

import push.api.DeleteTokenRequest
import push.helpers.UnsupportedTypeException
import push.helpers.getPreferenceValue
import push.helpers.putPreferenceValue
import ru.telvolin.push.data.model.CachedToken
import ru.telvolin.push.data.model.Platform
import ru.telvolin.push.data.model.TokensBundle
import ru.telvolin.push.data.network.api.TokensBundleApi
import ru.telvolin.push.data.network.token.TokenSaveRequest
import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.OneShotWorker
import ru.telvolin.push.utils.PreferencesHelper

class TokensRepositoryImpl(
    private val preferencesHelper: PreferencesHelper,
    private val tokensBundleApi: TokensBundleApi,
    private val worker: OneShotWorker
) : TokensRepository {

    companion object {
        /**
         * Lives in the companion object, so it is one monitor for every instance in the process.
         * It serialises each read, write and read-modify-write of the stored bundle, so a sync
         * mark and a concurrent saveTokens cannot interleave.
         */
        private val LOCK = Any()
    }

    /**
     * Sends delete token request to the server.
     * @param tokensBundle - appTokens to pass to the request body
     */
    private suspend fun deleteTokensRemote(tokensBundle: TokensBundle) {
        PushSdk.log("TokensRepository.deleteTokensRemote was called")
        Logging.d("started deleteTokensRemote")

        // When DeleteTokenRequest.create returns null, nothing is enqueued and only the two log
        // lines above are written.
        DeleteTokenRequest.create(tokensBundle)?.let {
            val implName = DeleteTokenRequest::class.simpleName
            // The network call runs inside the block handed to the worker, so its outcome is never
            // returned to the caller; it is only logged below.
            this.worker.enqueue() {
                val result = tokensBundleApi.requestDeleteToken(it)

                // Success is decided by isSuccessful alone; neither branch of a delete touches
                // local storage.
                when (result.isSuccessful) {
                    true -> PushSdk.log(
                        String.format(
                            "%s was completed successfully", implName
                        )
                    )
                    // On failure the raw error body text is logged; if the body is null, the
                    // formatted report shows null.
                    false -> PushSdk.err(
                        String.format(
                            "%s was finished with error: code %d, report: '%s'",
                            implName,
                            result.code(),
                            result.errorBody()?.string()

                        )
                    )
                }

                // Runs after either branch and logs the response code together with the body's
                // toString.
                Logging.d(
                    String.format(
                        "%s was finished with code: %d, report: %s",
                        implName,
                        result.code(),
                        result.body()?.toString()
                    )
                )
            }
        }
    }

    /**
     * Sends save token request to the server for the FCM platform.
     * @param bundle - appTokens
     */
    private suspend fun uploadFcmBundle(bundle: TokensBundle) {
        Logging.d("started uploadFcmBundle")
        PushSdk.log(
            "TokenRepository.uploadFcmBundle was called"
        )
        // The request is built for Platform.FCM from the bundle uploadTokens passed in; a null
        // result skips the upload entirely, so nothing is marked synced.
        TokenSaveRequest.create(
            bundle,
            Platform.FCM
        )?.let {
            val implName = TokenSaveRequest::class.simpleName
            this.worker.enqueue() {
                val result = tokensBundleApi.requestSaveToken(it)
                when (result.isSuccessful) {
                    true -> {
                        // The lock is taken only for the local update after the response arrives,
                        // not around the network call, so get and saveTokens are not blocked while
                        // the request is in flight.
                        synchronized(LOCK) {
                            // mark the uploaded tokens as synced in local storage
                            val storedBundle = try {
                                // The stored value is reread rather than reusing bundle, because
                                // it may have changed while the request ran; writing the uploaded
                                // copy back would discard that change.
                                preferencesHelper.preferences.getPreferenceValue("key_tokens", TokensBundle::class)
                            } catch (e: UnsupportedTypeException) {
                                preferencesHelper.getFromJson("key_tokens", TokensBundle::class)
                            }
                            // If nothing is stored now, nothing is written back, so a successful
                            // upload never recreates a missing entry.
                            if (storedBundle != null) {
                                // The stored FCM and id tokens are marked synced only while they
                                // still hold the uploaded data; a token saved or cleared since the
                                // upload began is kept as it is.
                                val updatedBundle = storedBundle.copy(
                                    clientAppName = bundle.clientAppName,
                                    fcmToken = storedBundle.fcmToken.syncedIf(bundle.fcmToken),
                                    idToken = storedBundle.idToken.syncedIf(bundle.idToken)
                                )
                                // Written back with the same typed-then-JSON fallback as
                                // saveTokens. It is still under LOCK, so the reread and this write
                                // form one step.
                                try {
                                    preferencesHelper.preferences.putPreferenceValue("key_tokens", updatedBundle)
                                } catch (e: UnsupportedTypeException) {
                                    preferencesHelper.put("key_tokens", updatedBundle, TokensBundle::class)
                                }
                            }
                        }

                        // Logged after the lock is released; the message is the same whether or
                        // not a stored bundle was found.
                        PushSdk.log(
                            String.format(
                                "%s was completed successfully",
                                implName
                            )
                        )
                    }
                    false -> {
                        // The report is looked up by response code in
                        // TokenSaveRequest.errorMessages(). A code missing from that map reports
                        // "Unknown error occurred".
                        PushSdk.err(
                            String.format(
                                "%s was finished with error: code %d, report: '%s'",
                                implName,
                                result.code(),
                                TokenSaveRequest.errorMessages().get(result.code())
                                    ?: "Unknown error occurred"

                            )
                        )
                    }
                }
                // Runs after either branch and consults the same map even for a successful code,
                // so the report reads "No report" unless that code has an entry.
                Logging.d(
                    String.format(
                        "%s was finished with code: %d, report: %s",
                        implName,
                        result.code(),
                        TokenSaveRequest.errorMessages().get(result.code())
                            ?: "No report"
                    )
                )
            }
        }
    }

    /**
     * Sends save token request to the server for the MPS platform.
     * @param bundle - appTokens
     */
    private suspend fun uploadMpsBundle(bundle: TokensBundle) {
        Logging.d("started uploadMpsBundle")
        PushSdk.log(
            "TokenRepository::uploadMpsBundle was called"
        )
        // Mirrors uploadFcmBundle but builds the request for Platform.MPS; a null request again
        // skips both the upload and the sync mark.
        TokenSaveRequest.create(
            bundle,
            Platform.MPS
        )?.let {
            val implName = TokenSaveRequest::class.simpleName
            this.worker.enqueue() {
                val result = tokensBundleApi.requestSaveToken(it)
                when (result.isSuccessful) {
                    true -> {
                        synchronized(LOCK) {
                            // mark the uploaded tokens as synced in local storage
                            val storedBundle = try {
                                preferencesHelper.preferences.getPreferenceValue("key_tokens", TokensBundle::class)
                            } catch (e: UnsupportedTypeException) {
                                preferencesHelper.getFromJson("key_tokens", TokensBundle::class)
                            }
                            if (storedBundle != null) {
                                // Only mpsToken and idToken are marked here, and fcmToken keeps
                                // its stored state. Example: stored mpsToken data A and uploaded A
                                // gives isUploaded true. If the stored data is B because a newer
                                // token was saved mid-upload, it stays unchanged.
                                val updatedBundle = storedBundle.copy(
                                    clientAppName = bundle.clientAppName,
                                    mpsToken = storedBundle.mpsToken.syncedIf(bundle.mpsToken),
                                    idToken = storedBundle.idToken.syncedIf(bundle.idToken)
                                )
                                try {
                                    preferencesHelper.preferences.putPreferenceValue("key_tokens", updatedBundle)
                                } catch (e: UnsupportedTypeException) {
                                    preferencesHelper.put("key_tokens", updatedBundle, TokensBundle::class)
                                }
                            }
                        }

                        PushSdk.log(
                            String.format(
                                "%s was completed successfully",
                                implName
                            )
                        )
                    }
                    false -> {
                        PushSdk.err(
                            String.format(
                                "%s was finished with error: code %d, report: '%s'",
                                implName,
                                result.code(),
                                TokenSaveRequest.errorMessages().get(result.code())
                                    ?: "Unknown error occurred"

                            )
                        )
                    }
                }
                Logging.d(
                    String.format(
                        "%s was finished with code: %d, report: %s",
                        implName,
                        result.code(),
                        TokenSaveRequest.errorMessages().get(result.code())
                            ?: "No report"
                    )
                )
            }
        }
    }

    /**
     * Saves tokens and app ID on the server using Retrofit client.
     * @param clientAppName A id of the pushing app
     * @param platform A platform ID
     */
    override suspend fun uploadTokens(clientAppName: String, platform: Platform) {

        Logging.d("started uploadTokens platform:${platform.name}")

        get()?.let { tokensBundle ->

            val tkns = tokensBundle.copy(
                clientAppName = clientAppName
            )
            // tokenData feeds only the log line below; HSM yields null.
            val tokenData = when (platform) {
                Platform.FCM -> tkns.fcmToken?.data
                Platform.MPS -> tkns.mpsToken?.data
                Platform.HSM -> null
            }
            // TokensBundle.fromData is applied only when tokenData is non-null; otherwise the log
            // shows token=null.
            PushSdk.log("TokensRepository::uploadTokens platform:${platform.name}, token=${tokenData?.let { TokensBundle.fromData(it) }}")

            // If get returned null, this whole block is skipped and no request is made. HSM and
            // any other platform besides FCM or MPS are only logged as unsupported. tkns is never
            // saved directly; the stored clientAppName changes only in a successful upload's sync
            // step.
            when (platform) {
                Platform.FCM -> uploadFcmBundle(tkns)
                Platform.MPS -> uploadMpsBundle(tkns)
                else -> Logging.d("Platform ${platform.name} not supported")
            }
        }
    }

    /**
     * Saves tokens and app ID on the local storage.
     * @param tokensBundle A bundle of tokens to save in local storage
     */

    override fun saveTokens(tokensBundle: TokensBundle) {
        // Overwrites the whole stored bundle, including each token's isUploaded flag, so callers
        // must pass the complete bundle they want kept.
        synchronized(LOCK) {
            preferencesHelper.let {
                try {
                    it.preferences.putPreferenceValue("key_tokens", tokensBundle)
                } catch (e: UnsupportedTypeException) {
                    it.put("key_tokens", tokensBundle, TokensBundle::class)
                }
            }
        }
    }

    /**
     * Does nothing when no bundle is stored or it has no idToken. Because the id token is cleared
     * locally on the first call, a repeated call makes no further server request.
     */
    override suspend fun deleteToken(clientAppName: String) {
        Logging.d("started deleteToken")
        // get for further deletion
        val tokenDto = get()
        if (tokenDto != null && tokenDto.idToken != null) {

            // first delete the id token from local storage
            saveTokens(
                tokenDto.copy(
                    idToken = null
                )
            )
            // then call delete request on the server
            val bundle = tokenDto.copy(idToken = null, clientAppName = clientAppName)
            // The bundle sent to the server also has idToken cleared and carries the caller's
            // clientAppName. The local clear above happens first and is not undone if the request
            // is never built or fails.
            this.deleteTokensRemote(bundle)
        }
    }

    /**
     * Gets tokens stored in local storage.
     * @return TokensBundle if tokens were saved or null otherwise
     */
    override fun get(): TokensBundle? {
        // The typed read and the JSON fallback both run under LOCK, so get never reads while
        // saveTokens or an upload's sync step holds the lock.
        synchronized(LOCK) {
            preferencesHelper.let {
                // The return inside let and synchronized leaves get directly with the try
                // expression's value. An UnsupportedTypeException from the typed read switches to
                // getFromJson.
                return try {
                    it.preferences.getPreferenceValue("key_tokens", TokensBundle::class)
                } catch (e: UnsupportedTypeException) {
                    it.getFromJson("key_tokens", TokensBundle::class)
                }
            }
        }
    }

    /** This stored token, marked synced while it still holds the uploaded one's data; else as it is. */
    private fun CachedToken?.syncedIf(uploaded: CachedToken?) =
        this?.let { if (it.data == uploaded?.data) it.copy(isUploaded = true) else it }
}
