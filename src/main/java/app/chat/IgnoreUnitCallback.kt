package app.chat

/**
 * A shared no-op callback for Unit, so callers do not have to allocate a new lambda.
 */
object IgnoreUnitCallback : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // Intentionally does nothing
    }
}
