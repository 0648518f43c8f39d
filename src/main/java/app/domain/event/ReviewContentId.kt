package app.domain.event

import kotlin.jvm.JvmInline

/**
 * Keeps review ids from mixing with other String values at compile time.
 */
@JvmInline
value class ReviewContentId(val id: String) {
    /** The raw id under the name the review forms read it by. */
    val value: String get() = id
}
