/*
 * A single shared instance, thrown when the callback has no code.
 */
package ru.telvolin.sso.data

object EmptyCodeException : CallbackException("callback has no code")
