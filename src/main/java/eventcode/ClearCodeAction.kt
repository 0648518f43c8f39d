/*
 * Suspend function from Unit that always returns the ClearCodeEvent.
 */
package eventcode

class ClearCodeAction : suspend (
    Unit
) -> EventCodeUi.Event {

    override suspend fun invoke(
        value: Unit
    ): EventCodeUi.Event {

        return EventCodeUi.Event.ClearCodeEvent

    }

}
