package converters

import app.emitter3.BatchSize

/**
 * Stores a batch size by its constant's name; an unknown or NULL name reads back as BASIC, the
 * configuration's default.
 */
class ConfigConverter {
    fun batchSizeToString(batchSize: BatchSize?): String? = batchSize?.name

    fun stringToBatchSize(value: String?): BatchSize =
        BatchSize.entries.firstOrNull { it.name == value } ?: BatchSize.BASIC
}
