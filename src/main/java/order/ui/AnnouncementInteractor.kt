/*
 * Resolves the given announcement URL through the resolver and reports a failure, if any, to the
 * debug logger; nothing is returned to the caller.
 */
package order.ui

import analytics.DebugLogger

internal class AnnouncementInteractor(
    private val repo: Resolver,
    private val analyticsService: DebugLogger
) {
    fun loadAnnouncement(announcementUrl: String) {
        repo.resolve(announcementUrl)
            .onFailure { analyticsService.logError(it) }
    }
}
