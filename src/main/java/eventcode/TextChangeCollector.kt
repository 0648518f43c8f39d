/*
 * Turns each text change into a CodeEntered event dispatched to EventCodeUi.
 */
package eventcode

class TextChangeCollector(private val eventCodeUi: EventCodeUi) {
    suspend fun update(charSequence: CharSequence) {
        eventCodeUi.dispatchEvent(EventCodeUi.Event.CodeEntered(charSequence.toString()))
    }
}
