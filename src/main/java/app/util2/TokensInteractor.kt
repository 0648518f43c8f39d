/*
 * Declares per-client-app token management: local updates of id, MPS and FCM tokens that each
 * report a Boolean, reading the cached bundle, invalidation, and suspending uploads for one
 * platform or all.
 */
package app.util2

import ru.telvolin.push.data.model.Platform
import ru.telvolin.push.data.model.TokensBundle

interface TokensInteractor {

	fun updateIdTokenLocal(idToken: String, clientAppName: String): Boolean
	suspend fun invalidateTokens(clientAppName: String)

	fun get(): TokensBundle?
	fun updateMpsTokenLocal(mpsToken: String, clientAppName: String): Boolean
	fun updateFcmTokenLocal(fcmToken: String, clientAppName: String): Boolean

	suspend fun uploadTokensForPlatform(clientAppName: String, platform: Platform)
	suspend fun uploadTokens(clientAppName: String)
}
