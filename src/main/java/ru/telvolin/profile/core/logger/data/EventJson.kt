package ru.telvolin.profile.core.logger.data

import com.google.gson.Gson
import java.lang.reflect.Type
import com.google.gson.reflect.TypeToken
import ru.telvolin.profile.core.logger.LogMessage

/**
 * The JSON form of log records, in the local table and on the wire.
 */
internal object EventJson {
    val gson = Gson()
    val type: Type = object : TypeToken<LogMessage>() {}.type
}
