/*
 * Pairs a push command name with its string payload.
 */
package ru.telvolin.push.data.model

import androidx.annotation.Keep

@Keep
data class PushCommand(
    val name: String,
    val data: String
)
