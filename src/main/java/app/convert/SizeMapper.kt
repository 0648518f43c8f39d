/*
 * Maps a batch size name to BatchSize, case-sensitively. Unknown names such as "large" give BASIC.
 */
package app.convert

import app.emitter3.BatchSize

internal fun String.toSize(): BatchSize =
    when (this) {
        "SINGLE" ->
            BatchSize.SINGLE
        "BASIC" ->
            BatchSize.BASIC
        "LARGE" ->
            BatchSize.LARGE
        else ->
            BatchSize.BASIC
    }
