/*
 * Maps each Unit trigger to a Call action and ignores the input.
 */
package customerevent

import customerevent.CustomerEventUi.Action

private class RefreshButtonEmitter {
    suspend operator fun invoke(ignore: Unit): Action = Action.Call
}
