/*
 * Creates a fresh null-filled array with one slot per given flow.
 */
package app.chat

import kotlinx.coroutines.flow.Flow

class ArrayFactory(private val flows: Array<Flow<*>>): () -> Array<Any?> {
    override fun invoke() = arrayOfNulls<Any?>(flows.size)
}
