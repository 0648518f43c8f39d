/*
 * Converts between access and inner tokens through two repositories. InnerTokenRepository holds
 * the current inner token, and AccessTokenRepository performs the exchanges in both directions.
 * Link building falls back to the stored inner token when the caller passes none.
 */
package ru.telvolin.cashback_sdk.domain.interactors.token

import ru.telvolin.cashback_sdk.domain.repositories.user.AccessTokenRepository
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository
import java.net.URLEncoder

internal class TokenInteractorImpl(
    private val accessTokenRepository: AccessTokenRepository,
    private val innerTokenRepository: InnerTokenRepository
) : TokenInteractor {
    override suspend fun accessToInnerToken(accessToken: String): String? {
        // Stores the exchange result even when it is null, then returns what the repository
        // reports rather than the raw result.
        accessTokenRepository.accessToInnerToken(accessToken).let {
            innerTokenRepository.setInnerToken(it)
        }
        return getRealInnerToken()
    }

    override fun getRealInnerToken(): String? {
       return innerTokenRepository.getRealInnerToken()
    }

    override fun innerToken(innerToken: String?) {
        innerTokenRepository.setInnerToken(innerToken)
    }

    override suspend fun seamlessAuthorizedLink(url: String, innerToken: String?): String{
      val actualAccessToken = if (innerToken == null){
          val actualInnerToken = getRealInnerToken()
          if (actualInnerToken == null) null else accessTokenRepository.accessToken(actualInnerToken)
      }
      else
          accessTokenRepository.accessToken(innerToken)
      // With no access token the URL comes back unchanged; otherwise it is URL-encoded as the
      // redirect target.
      return if (actualAccessToken == null) url else "https://login.provider.example/amserver/oauth2/sso?at=${actualAccessToken}&redirect_uri=${URLEncoder.encode(url, "UTF-8")}"
    }

}
