/*
 * Result carrying a failure; its id stays null, because nothing in this class assigns it.
 */
package app.messages

class ErrorResult(val cause: Throwable): Identifiable {
    override var id: String? = null
        private set
}
