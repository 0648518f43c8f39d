/*
 * Broadcast event wrapping an exception; the account-selection bindings turn it into an
 * error-processing wish.
 */
package app.auth2

import app.callback.BroadcastEvent

class AuthErrorEvent(val error: Exception) : BroadcastEvent
