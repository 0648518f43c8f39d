/*
 * Handles intent navigation events by looking at their action. A callback action passes its event
 * to the keyed listener under its own shared id. A URI action parses the intent's data and reports
 * a bank result under outEventId when the parsed link is a bank link. Every other event or action
 * returns false, so it stays unhandled here.
 */
package app.navigation2

import android.content.Intent
import app.callback.KeyedListener
import app.deeplink.AppLink
import app.deeplink.BankLink
import app.deeplink.LinkParser
import app.navigation.intent.AppCallbackIntent
import app.navigation.intent.AppUriIntent
import app.navigation.intent.ExternalLinkResult
import app.navigation.intent.NavAction
import navigation.IntentNavEvent
import navigation.NavEvent
import navigation.Navigator

/**
 * Обрабатывает внешние (deeplink) ссылки.
 */
class ExternalLinkCoordinator(
    private val eventBus: KeyedListener,
    private val linkParser: LinkParser<*>,
    private val outEventId: String,
) : Navigator() {

    private fun handleLinkAction(action: NavAction, intent: Intent): Boolean {
        return when (action) {
            is AppCallbackIntent -> {
                eventBus.onResult(action.sharedEventId, action.event)
                true
            }

            is AppUriIntent -> {
                // A null intent data URI becomes the text "null" through toString before it
                // reaches the parser.
                val appLink = linkParser.parse(intent.data.toString())
                // The safe cast gives null for results that are not AppLink, and null is not a
                // BankLink. Only bank links report a result and count as handled.
                if ((appLink as? AppLink) is BankLink) {
                    eventBus.onResult(outEventId, ExternalLinkResult.Bank)
                    true
                } else {
                    false
                }
            }

            else -> false
        }
    }

    override fun onEvent(event: NavEvent): Boolean {
        return when (event) {
            is IntentNavEvent -> handleLinkAction(event.action, event.intent)
            else -> false
        }
    }
}
