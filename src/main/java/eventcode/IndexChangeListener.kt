package eventcode

class IndexChangeListener(
    private val eventCodeUi: EventCodeUi
) : (Int) -> Unit {

    // The index itself is not used; every change is reported the same way.
    override fun invoke(
        index: Int
    ) {
        // Every call, repeated indices included, dispatches exactly one BackPressed event.
        eventCodeUi.dispatchEvent(
            EventCodeUi.Event.BackPressed
        )
    }

}
