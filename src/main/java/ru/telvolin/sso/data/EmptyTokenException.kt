/*
 * A single shared instance, thrown when the callback has no idt_token.
 */
package ru.telvolin.sso.data

object EmptyTokenException : CallbackException("callback has no idt_token")
