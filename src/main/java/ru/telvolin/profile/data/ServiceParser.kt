/*
 * Builds a Service from a Gson JsonObject by reading keys c, s, t, g and n as primitives and
 * passing them to the constructor.
 */
package ru.telvolin.profile.data

import com.google.gson.JsonObject

abstract class ServiceParser {
    companion object {

        fun parse(json: JsonObject): Service {
            val code = json.get("c").asString
            val serial = json.get("s").asLong
            val type = json.get("t").asString
            val group = json.get("g").asString
            val name = json.get("n").asString

            return Service(
                c = code,
                s = serial,
                t = type,
                g = group,
                n = name
            )
        }
    }
}
