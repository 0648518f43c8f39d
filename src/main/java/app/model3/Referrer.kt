/*
 * Wraps a referrer source string as its own type, with no checks.
 */
package app.model3

@JvmInline
public value class Referrer(val source: String)
