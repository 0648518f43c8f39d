/*
 * Result that pairs an optional id with a payload map that cannot be null.
 */
package app.messages

class IdPayloadNonNullResult(override val id: String?, val payload: Map<String, Any>): Identifiable
