/*
 * Event carrying a code string as a broadcast event.
 */
package app.auth2

import app.callback.BroadcastEvent

class AuthCodeInput(val code: String) : BroadcastEvent
