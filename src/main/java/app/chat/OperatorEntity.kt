package app.chat

/**
 * Operator display data; both name and photo URL may be absent.
 */
data class OperatorEntity(val name: String?, val photoUrl: String?)
