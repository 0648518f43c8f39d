/*
 * Turns the account:services array of a JSON object into a Service2 list, keeping only entries
 * whose g field equals the cashback program group, each parsed by ServiceParser; a null element or
 * missing key gives an empty list.
 */
package ru.telvolin.profile.data.api.gson

import android.util.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.telvolin.profile.data.CashbackConstants
import ru.telvolin.profile.data.Service as Service2
import ru.telvolin.profile.data.ServiceParser

internal class ServicesDeserializer : JsonDeserializer<Any> {

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Any {
        if (json == null || json.asJsonObject == null) {
            return emptyList<Service2>()
        }
        val jsonObject = json.asJsonObject
        if (!jsonObject.has("account:services")) {
            return emptyList<Service2>()
        }
        val serviceArray = jsonObject.getAsJsonArray("account:services")
        val list = arrayListOf<Service2>()
        // A failing entry ends the loop: the error is logged and entries added before it are kept,
        // so if entry 2 has no g field, the matches among entries 0 and 1 are still returned.
        try {
            for (i in 0 until serviceArray.size()) {
                val nextObject = serviceArray.get(i).asJsonObject
                // Only services of the cashback program group are kept
                if (nextObject.get("g").asString == CashbackConstants.cashbackProgram.group) {
                    list.add(ServiceParser.parse(nextObject))
                }
            }
        } catch (e: Exception) {
            Log.e("ServicesDeserializer", "error on parse account:services", e)
        }
        return list
    }
}
