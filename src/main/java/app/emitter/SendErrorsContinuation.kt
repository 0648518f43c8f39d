/*
 * Sends one request, then deletes its event ids on success or removes them on failure, and appends
 * the outcome to response.
 */
package app.emitter

import app.network.Request

internal suspend fun EmitterEventControllerImpl.sendErrorsContinuation(
    request: Request,
    response: MutableList<Boolean>,
): Boolean {
    val isSuccess = networkRepository.send(
        request = request,
        userAgent = eventSource.fetchName(),
    )
    val eventIds = request.ids

    if (isSuccess)
        eventIds.forEach { eventRepository.deleteEvent(it) }
    else
        eventIds.forEach { eventRepository.removeEvent(it) }

    // Returns what add reports, not isSuccess.
    return response.add(isSuccess)
}
