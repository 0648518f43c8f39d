/*
 * Lets the userinfo response tolerate a junior field that is absent, null, or a non-object value
 * such as a string or false.
 */
package ru.telvolin.profile.data.api.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.telvolin.profile.data.api.model.userinfo.JuniorResponse

/**
 * Reads the userinfo's "junior" block; anything but an object gives null.
 */
internal class JuniorResponseDeserializer : JsonDeserializer<JuniorResponse> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): JuniorResponse? {
        if (json == null || !json.isJsonObject) {
            return null
        }
        // A fresh Gson without this adapter maps the object, so the call does not come back here.
        // Adapters registered on the outer Gson are not applied to the nested fields.
        return Gson().fromJson(json, JuniorResponse::class.java)
    }
}
