/*
 * Sealed base type for MPS messages whose companion holds string constants for a message-type key,
 * its push and token values, and a token key.
 */
package ru.telvolin.push.mps.domain.model

import androidx.annotation.Keep

/**
 * Сообщение, получаемое от MPS
 */
@Keep
sealed class MpsMessage {
    companion object {
        const val MPS_MESSAGE_TYPE = "MPS_MESSAGE_TYPE"
        const val MPS_MESSAGE_TYPE_PUSH = "MPS_MESSAGE_TYPE_PUSH"
        const val MPS_MESSAGE_TYPE_TOKEN = "MPS_MESSAGE_TYPE_TOKEN"
        const val MPS_TOKEN = "MPS_TOKEN"
    }
}
