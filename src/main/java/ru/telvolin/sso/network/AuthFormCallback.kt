package ru.telvolin.sso.network

import ru.telvolin.sso.data.ValidatorResult

/** Hears how a login request ended: a checked redirect or an error. */
interface AuthFormCallback {
    fun onSuccess(result: ValidatorResult.Success)
    fun onAuthError(e: Exception)
}
