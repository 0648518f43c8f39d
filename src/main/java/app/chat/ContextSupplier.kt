package app.chat

import android.content.Context

// Supplies the context held by the config.
internal class ContextSupplier(private val source: SupportConfig) : () -> Context? {
    /**
     * Gives null whenever contextRef.get() does, so callers must handle null.
     */
    override fun invoke(): Context? = source.context.get()
}
