package ru.telvolin.sso.data

/** A finished login: the authorization code, the redirect it came with and the account. */
class AuthResult(
    val code: String,
    val redirectUrl: String,
    val account: SSOAccount,
)
