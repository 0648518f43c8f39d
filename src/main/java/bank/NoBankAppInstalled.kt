package bank

import app.callback.BroadcastEvent

/** Broadcast when no app of the chosen bank can open the payment link. */
object NoBankAppInstalled : BroadcastEvent
