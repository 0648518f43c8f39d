package ru.telvolin.sso.usecases

/** Whether a token's account is still among the allowed saved accounts. */
interface AccountValidator {
    fun exists(token: String): Boolean
}
