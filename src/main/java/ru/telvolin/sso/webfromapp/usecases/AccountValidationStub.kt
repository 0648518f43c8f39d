package ru.telvolin.sso.webfromapp.usecases

import ru.telvolin.sso.usecases.AccountValidator

/** The web-from-app flow takes every saved account as it is; the server checks the token. */
internal class AccountValidationStub : AccountValidator {
    override fun exists(token: String): Boolean = true
}
