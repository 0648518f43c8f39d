/*
 * Turns each Unit trigger into a Retry action and ignores the input.
 */
package customerevent

import customerevent.CustomerEventUi.Action

private class MapButtonEmitter {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") ignore: Unit): Action = Action.Retry
}
