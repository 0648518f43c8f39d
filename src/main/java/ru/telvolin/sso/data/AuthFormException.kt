package ru.telvolin.sso.data

/** The web form failed to load or answered with an error. */
class AuthFormException(message: String, val failingUrl: String?) : Exception(message)
