/*
 * Builds a LogExporter from the shared service locator, or yields null when no SourceHolder is
 * registered.
 */
package app.chat

import android.content.Context
import support.SourceHolder

object ChatSessionFactory4 : () -> LogExporter? {

    override fun invoke(): LogExporter? {
        val locator = ChatDefaults.serviceLocator
        // Only SourceHolder is looked up with resolveOrNull; the other three dependencies use
        // resolve.
        val sourceHolder = locator.resolveOrNull(SourceHolder::class) ?: return null
        return LogExporter(
            locator.resolve(Context::class),
            sourceHolder,
            locator.resolve(DateFormatter::class),
            locator.resolve(ChatEventListener::class),
        )
    }
}
