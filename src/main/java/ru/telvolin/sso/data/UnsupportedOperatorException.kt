package ru.telvolin.sso.data

/** Only the operator's own accounts are allowed and this one is not. */
object UnsupportedOperatorException : Exception("operator is not supported")
