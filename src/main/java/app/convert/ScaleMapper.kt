/*
 * Maps a flush timeout name to FlushTimeout. Matching is case-sensitive: "medium" falls back to
 * HIGH.
 */
package app.convert

import app.emitter3.FlushTimeout

internal fun String.toScale() : FlushTimeout =
    when (this) {
        "MEDIUM" ->
            FlushTimeout.MEDIUM
        "HIGH" ->
            FlushTimeout.HIGH
        "SMALL" ->
            FlushTimeout.SMALL
        else ->
            FlushTimeout.HIGH
    }
