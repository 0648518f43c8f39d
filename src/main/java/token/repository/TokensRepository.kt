/*
 * Declares the token storage contract: saving and reading one bundle locally, plus uploading and
 * deleting tokens on the server.
 */
package token.repository

import ru.telvolin.push.data.model.Platform
import ru.telvolin.push.data.model.TokensBundle

interface TokensRepository {

    suspend fun uploadTokens(clientAppName: String, platform: Platform)

    fun saveTokens(tokensBundle: TokensBundle)

    suspend fun deleteToken(clientAppName: String)

    fun get(): TokensBundle?

}
