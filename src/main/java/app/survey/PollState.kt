/*
 * Closed set of poll screen states: idle, loaded, failed, or refreshed with a poll.
 */
package app.survey

import app.models.PollModel

sealed class PollState {
    object Idle : PollState()
    class Loaded(val poll: PollModel) : PollState()
    class Failed(val reason: Throwable) : PollState()
    class Refreshed(val poll: PollModel) : PollState()
}
