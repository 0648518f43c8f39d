package converter

import app.emitter3.FlushTimeout

/**
 * Stores an idle timeout by its constant's name; an unknown or NULL name reads back as HIGH, the
 * configuration's default.
 */
class FlushTimeoutConverter {
    fun toDatabaseValue(timeout: FlushTimeout?): String? = timeout?.name

    fun fromDatabaseValue(value: String?): FlushTimeout =
        FlushTimeout.entries.firstOrNull { it.name == value } ?: FlushTimeout.HIGH
}
