/*
 * Maps an untyped flow to category labels; the source must already hold only Content states.
 */
package customerevent

import android.widget.TextView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryTextMapFlow(
    private val s: Flow<Any?>,
    private val view: TextView
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        s.collect(CategoryTextMapCollector(collector, view))
    }
}
