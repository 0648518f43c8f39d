package app.chat

import kotlin.jvm.functions.Function0
import kotlinx.coroutines.flow.Flow

/**
 * Creates the array that receives the latest list of each combined flow.
 */
class ListArrayFactory(private val flows: Array<Flow<*>>) : Function0<Array<List<*>?>> {
    override fun invoke(): Array<List<*>?> {
        // There is one slot per flow, and every slot is null until it is filled.
        return arrayOfNulls(flows.size)
    }
}
