/*
 * Result in which both the id and the payload map may be null.
 */
package app.messages

class IdPayloadResult(override val id: String?, val payload: Map<String, Any>?): Identifiable
