/*
 * Result carrying only an id, which may be null.
 */
package app.messages

class IdResult(override val id: String?): Identifiable
