/*
 * Declares suspending calls that fetch a nullable name, a token, and transform events.
 */
package app.autodata

import app.meta.Event

interface EventSource {
    suspend fun fetchName(): String?
    suspend fun handleEvent(event: Event): Event
    suspend fun fetchToken(): String
}
