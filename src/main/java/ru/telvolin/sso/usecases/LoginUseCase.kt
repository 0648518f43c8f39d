package ru.telvolin.sso.usecases

import ru.telvolin.sso.data.SSOAccount

/** Saves the account that the web form returned and reports the login. */
internal interface LoginUseCase {
    fun addAccount(code: String, redirectUrl: String, account: SSOAccount)
}
