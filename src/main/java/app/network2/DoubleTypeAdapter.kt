/*
 * Gson adapter for Double values whose reading never fails on bad numbers. nextDouble also accepts
 * numeric strings such as "3.5".
 */
package app.network2

import app.logging3.Logger
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads JSON null and unparsable numbers as 0.0
 */
open class DoubleTypeAdapter : TypeAdapter<Double>() {

    override fun read(reader: JsonReader?): Double {
        if (reader?.peek() == JsonToken.NULL) {
            reader.nextNull()
            return 0.0
        }
        return try {
            reader?.nextDouble() ?: 0.0
        } catch (exception: NumberFormatException) {
            exception.message?.let { Logger.log(it) }
            // The failed value is skipped so the reader moves past it and parsing of the enclosing
            // object continues.
            reader?.skipValue()
            0.0
        }
    }

    override fun write(writer: JsonWriter?, value: Double?) {
        // Writing is not symmetric with reading: a null is written as JSON null, not 0.0.
        if (value == null) {
            writer?.nullValue()
        } else {
            writer?.value(value)
        }
    }
}
