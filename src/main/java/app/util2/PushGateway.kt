/*
 * Defines the push-side contract: pulling an optional Command from an action Intent, parsing a
 * payload Bundle into ParsedPush, and reporting delivery and opening per notification.
 */
package app.util2

import android.content.Intent
import android.os.Bundle

import ru.telvolin.push.data.domain.ParsedPush
import ru.telvolin.push.data.model.Command

interface PushGateway {

    fun extractCommand(actionIntent: Intent): Command?

    suspend fun parseBundle(bundle: Bundle): ParsedPush

    suspend fun sendCallbackPushDelivered(clientAppName: String, informId: String)
    suspend fun sendCallbackPushOpened(clientAppName: String, informId: String)

}
