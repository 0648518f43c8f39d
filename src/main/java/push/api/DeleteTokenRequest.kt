/*
 * Builds the Gson request body for deleting a push token from the bundle's FCM token and client
 * app name; a null bundle or a missing FCM token yields null instead of a request.
 */
package push.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.telvolin.push.data.model.TokensBundle

/**
 * Payload for the "delete token" request.
 */
data class DeleteTokenRequest(
    @Expose
    @SerializedName("firebaseToken")
    val firebaseToken: String,
    @Expose
    @SerializedName("app")
    val app: String
) {

    companion object {

        fun create(tokensBundle: TokensBundle?): DeleteTokenRequest? = fromBundle(tokensBundle)

        fun fromBundle(tokensBundle: TokensBundle?): DeleteTokenRequest? {
            return tokensBundle?.fcmToken?.let {
                // This inner return leaves fromBundle directly with the new request.
                return DeleteTokenRequest(
                    firebaseToken = it.data,
                    app = tokensBundle.clientAppName
                )
            }
        }
    }
}
