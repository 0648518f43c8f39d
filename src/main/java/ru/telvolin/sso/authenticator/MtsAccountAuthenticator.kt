/*
 * Android account authenticator whose only populated reply comes from addAccount, which echoes the
 * requested account type and token type back in a bundle. Every other Bundle callback returns a
 * new empty Bundle, and getAuthTokenLabel returns a constant label. No method reads the response
 * callback or the options, so no call order or shared state is involved.
 */
package ru.telvolin.sso.authenticator

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.os.Bundle

/**
 * Receives an MtsAuthService instance and passes it to the framework base class as its context.
 */
class MtsAccountAuthenticator(
    context: MtsAuthService
) : AbstractAccountAuthenticator(context) {
    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle?
    ): Bundle? {
        // The requested account type goes under "ru.telvolin.app" and the token type under "master".
        // Either value may be null because the framework passes both as nullable.
        return Bundle().apply {
            putString("ru.telvolin.app", accountType)
            putString("master", authTokenType)
        }
    }

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        options: Bundle?
    ): Bundle? {
        return Bundle()
    }

    override fun editProperties(
        response: AccountAuthenticatorResponse?,
        accountType: String?
    ): Bundle? {
        return Bundle()
    }

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? {
        // The bundle carries no token, account name or intent keys, whatever account or token type
        // is asked for.
        return Bundle()
    }

    override fun getAuthTokenLabel(authTokenType: String?): String? {
        return ""
    }

    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<String>?
    ): Bundle? {
        return Bundle()
    }

    @Suppress("kotlin:S1172")
    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? {
        return Bundle()
    }
}
