package app.navigation.intent

import app.callback.BroadcastEvent
import com.github.terrakok.cicerone.androidx.ActivityScreen

/** A screen outside the app, as the external-link coordinator receives it. */
typealias NavAction = ActivityScreen

/** An outside screen that, when it can't be opened, sends its event back to the screen that asked. */
interface BackgroundState {
    val sharedEventId: String
    val event: BroadcastEvent
}

typealias AppCallbackIntent = BackgroundState

/** What became of a link that another app was to open. */
object ExternalLinkResult {
    /** A bank link that no installed app could take: the web page that opened it says so. */
    val Bank: BroadcastEvent = bank.NoBankAppInstalled
}
