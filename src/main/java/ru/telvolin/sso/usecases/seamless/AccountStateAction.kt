package ru.telvolin.sso.usecases.seamless

import ru.telvolin.sso.data.SSOAccount

/** Turns seamless login on or off for an account and a client. */
internal interface AccountStateAction {
    fun applyAccountState(account: SSOAccount, clientId: String)
}
