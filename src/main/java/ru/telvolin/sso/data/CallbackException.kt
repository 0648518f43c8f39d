package ru.telvolin.sso.data

/** The redirect to the callback came back without something the login needs. */
open class CallbackException(message: String) : Exception(message)
