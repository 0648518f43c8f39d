/*
 * Contract for queuing events, with an optional forced send, and for registering observers.
 */
package tnps

import listeners.EventObserver
import app.models.TnpsEvent

interface TnpsEventQueue {
    fun sendEvent(event: TnpsEvent, force: Boolean)
    fun removeObserver(observer: EventObserver)
    fun addObserver(observer: EventObserver)
}
