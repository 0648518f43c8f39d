/*
 * Converts each Content state into its category label, resolved with the TextView's context.
 */
package customerevent

import android.widget.TextView
import app.domain.event.toLabel
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryTextMapCollector(
    private val downstream: FlowCollector<String>,
    private val view: TextView
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The hard cast throws for any other value, null included, so the values must be filtered
        // upstream.
        val content = value as CustomerEventUi.State.Content
        downstream.emit(content.category.toLabel(view.context))
    }
}
