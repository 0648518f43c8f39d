/*
 * Packs a count and an open flag into a Pair, count first.
 */
package app.chat

class IntBooleanPairMapper {
    suspend fun map(count: Int, isOpen: Boolean): Pair<Int, Boolean> {
        return Pair(first = count, second = isOpen)
    }
}
