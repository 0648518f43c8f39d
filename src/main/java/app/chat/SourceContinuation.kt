/*
 * Records the resumed value, sets the top bit of state, then returns the owner's
 * sendBotMessages(null); source, target and iterator are plain holders not touched here.
 */
package app.chat

class SourceContinuation(private val owner: ChatRepositoryImpl2) {
    var source: ChatRepositoryImpl2? = null
    var target: BotMessageInfo? = null
    var iterator: Iterator<*>? = null
    var value: Any? = null
    var state: Int = 0

    suspend fun resume(value: Any?): Any? {
        this.value = value
        this.state = state or Integer.MIN_VALUE
        return owner.sendBotMessages(null)
    }
}
