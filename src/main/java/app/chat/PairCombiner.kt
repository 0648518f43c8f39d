package app.chat

/**
 * Adapts a two-argument function to an array transform, reading elements 0 and 1.
 */
private class PairCombiner<T1, T2, R>(private val combiner: (T1, T2) -> R) : (Array<Any?>) -> R {
    override fun invoke(values: Array<Any?>): R = values[0] as T1 combine values[1] as T2
    infix fun T1.combine(other: T2): R = combiner(this, other)
}
