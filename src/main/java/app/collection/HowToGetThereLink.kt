package app.collection

import kotlin.jvm.JvmInline

/**
 * Wraps a String with its own type, usually without boxing.
 */
@JvmInline
internal value class HowToGetThereLink(val `value`: String)
