/*
 * Supplies the LogExporter held lazily by LazyDependencies and casts it on each call.
 */
package app.chat

internal class ChatViewModelProvider2(
    private val owner: LazyDependencies
) : Function0<LogExporter> {
    override fun invoke(): LogExporter {
        return owner.logExporter.value as LogExporter
    }
}
