/*
 * Domain contract for exchanging access tokens for inner tokens and for building authorized links.
 */
package ru.telvolin.cashback_sdk.domain.interactors.token

interface TokenInteractor {
    suspend fun accessToInnerToken(accessToken: String): String?
    fun getRealInnerToken(): String?
    fun innerToken(innerToken: String?)
    suspend fun seamlessAuthorizedLink(url: String, innerToken: String? = null): String
}
