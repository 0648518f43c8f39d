package ru.telvolin.sso.data

/** The callback's state is not the one that the request sent. */
class NotValidStateException(val msisdn: String?, val state: String?) :
    CallbackException("state is not valid: $state")
