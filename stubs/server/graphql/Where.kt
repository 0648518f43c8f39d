// Stand-in for the app's GraphQL backend: the `where` filters of both backend styles (Hasura
// `_eq`/`_neq`/`_gte`..., `_and`/`_or`/`_not`; HotChocolate `eq`/`neq`/`in`..., `and`/`or`), ordering
// and skip/take paging, applied to the answer maps that the resolvers build.
package stubs.graphql

import java.math.BigDecimal

internal typealias Json = Map<String, Any?>

@Suppress("UNCHECKED_CAST")
internal fun Any?.obj(): Json = this as Json

internal fun Any?.list(): List<Any?> = (this as List<*>?).orEmpty()

internal object Where {
    private val operators = setOf("eq", "neq", "gt", "gte", "lt", "lte", "in", "nin")

    /** Whether [item] (an answer map, or a leaf value under an operator) passes [where]. */
    fun matches(where: Json?, item: Any?): Boolean =
        where == null || where.all { (key, cond) -> test(key.removePrefix("_"), cond, item) }

    private fun test(key: String, cond: Any?, item: Any?): Boolean = when (key) {
        "and" -> cond.list().all { matches(it.obj(), item) }
        "or" -> cond == null || cond.list().any { matches(it.obj(), item) }
        "not" -> cond == null || !matches(cond.obj(), item)
        // A null operand sets no condition, as a variable that was left out does.
        in operators -> cond == null || compare(key, item, cond)
        else -> when (val value = (item as Map<*, *>?)?.get(key)) {
            // A relationship to many passes when one of its rows does.
            is List<*> -> value.any { matches(cond?.obj(), it) }
            else -> matches(cond?.obj(), value)
        }
    }

    private fun compare(op: String, value: Any?, operand: Any): Boolean = when (op) {
        "in" -> operand.list().any { order(value, it) == 0 }
        "nin" -> operand.list().none { order(value, it) == 0 }
        "eq" -> order(value, operand) == 0
        "neq" -> order(value, operand) != 0
        else -> {
            val c = order(value, operand) ?: return false
            when (op) { "gt" -> c > 0; "gte" -> c >= 0; "lt" -> c < 0; else -> c <= 0 }
        }
    }

    /** Numbers by value, times by instant, the rest as text; null when one side is missing. */
    fun order(a: Any?, b: Any?): Int? {
        if (a == null || b == null) return null
        if (a is Number && b is Number) return BigDecimal(a.toString()).compareTo(BigDecimal(b.toString()))
        val ta = Times.parseOrNull(a.toString())
        val tb = Times.parseOrNull(b.toString())
        if (ta != null && tb != null) return ta.compareTo(tb)
        return a.toString().compareTo(b.toString())
    }

    /** Hasura's order_by: a list of {field: asc|desc}. */
    fun ordered(rows: List<Json>, orderBy: Any?): List<Json> {
        val keys = orderBy.list().flatMap { it.obj().entries }
        if (keys.isEmpty()) return rows
        return rows.sortedWith { x, y ->
            keys.firstNotNullOfOrNull { (field, dir) ->
                val c = order(x[field], y[field]) ?: 0
                (if (dir.toString().startsWith("desc")) -c else c).takeIf { it != 0 }
            } ?: 0
        }
    }
}

/** One page of [all] after [skip] rows, at most [take] rows (all when take is null). */
internal class Page<T>(all: List<T>, skip: Int?, take: Int?) {
    private val from = (skip ?: 0).coerceIn(0, all.size)
    val items: List<T> = all.drop(from).let { if (take == null) it else it.take(take.coerceAtLeast(0)) }
    val info: Json = mapOf("hasNextPage" to (from + items.size < all.size), "hasPreviousPage" to (from > 0))
    val total = all.size
}
