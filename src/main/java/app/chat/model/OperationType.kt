package app.chat.model

/**
 * Operation of a message payload. No code reads or names one of its values, so none is declared
 * and Gson reads any value as null.
 */
internal enum class OperationType
