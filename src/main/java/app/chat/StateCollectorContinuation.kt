/*
 * Yields once, then collects the host's eventFlow with a NavigationEventCollector.
 */
package app.chat

import kotlinx.coroutines.yield

internal suspend fun collectNavigationEvents(host: ChatScreenHost) {
    yield()
    host.eventFlow.collect(NavigationEventCollector(host))
}
