/*
 * Sealed set of four push outcomes (unhandled, empty, app command, error), so a when-expression
 * over it must cover all four.
 */
package ru.telvolin.push.data.model

import androidx.annotation.Keep

@Keep
sealed class PushHandler {

    object Unhandled : PushHandler()
    object Empty : PushHandler()

    data class App(val command: PushCommand) : PushHandler()
    data class Error(val throwable: Throwable) : PushHandler()
}
