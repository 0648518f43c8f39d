/*
 * Fixed event counts per batch, held in count: one, ten or twenty-five.
 */
package app.emitter3

enum class BatchSize(val count: Int) {
    SINGLE(1),
    BASIC(10),
    LARGE(25)
}
