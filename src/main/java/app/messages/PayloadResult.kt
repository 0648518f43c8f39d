/*
 * Result with an optional payload; its id stays null, because this class never sets it.
 */
package app.messages

class PayloadResult(val payload: Map<String, Any>?): Identifiable {
    override var id: String? = null
        private set
}
