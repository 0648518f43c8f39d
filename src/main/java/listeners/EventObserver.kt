package listeners

import app.survey.PollState

/**
 * Told of every poll state the TNPS SDK reaches after an event was sent.
 */
fun interface EventObserver {
    fun onStateChanged(pollState: PollState)
}
