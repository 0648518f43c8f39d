/*
 * Broadcast event that carries the screen key of a tab that has just become visible.
 */
package app.bottomnav

import app.callback.BroadcastEvent

class ScreenKeyEvent(val screenKey: String) : BroadcastEvent
