/*
 * Gson adapter that yields null PersonalData unless the object has both source and status keys;
 * otherwise a fresh Gson, lacking this adapter, parses it without recursing back here.
 */
package ru.telvolin.profile.data.api.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.telvolin.profile.data.api.model.userinfo.PersonalData

internal class PersonalDataDeserializer : JsonDeserializer<PersonalData> {

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): PersonalData? {
        if (json == null) {
            return null
        }
        // asJsonObject throws for a non-object element such as an array.
        val jsonObject = json.asJsonObject
        if (!jsonObject.has("source") || !jsonObject.has("status")) {
            return null
        }
        return Gson().fromJson(json, PersonalData::class.java)
    }
}
