/*
 * Keeps an authorized HTTP client, exposed as plain HttpClient, and one Gson shared by all
 * instances through the companion object. That Gson is built on first use of the class, with
 * custom deserializers for service lists, personal data and junior responses.
 */
package ru.telvolin.profile.data.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import ru.telvolin.profile.core.http.AuthorizedHttpClient
import ru.telvolin.profile.core.http.HttpClient
import ru.telvolin.profile.data.Service as Service2
import ru.telvolin.profile.data.api.gson.JuniorResponseDeserializer
import ru.telvolin.profile.data.api.gson.PersonalDataDeserializer
import ru.telvolin.profile.data.api.gson.ServicesDeserializer
import ru.telvolin.profile.data.api.model.userinfo.JuniorResponse
import ru.telvolin.profile.data.api.model.userinfo.PersonalData

internal class ProfileApiImpl(httpClient: AuthorizedHttpClient) : ProfileApi {

    val httpClient: HttpClient = httpClient

    companion object {

        val gson: Gson
        /**
         * TypeToken keeps the generic List<Service2> type at runtime, so the services adapter
         * binds to that exact type only.
         */
        private val servicesType = object : TypeToken<List<Service2>>() {}.type

        init {
            gson = GsonBuilder()
                .registerTypeAdapter(servicesType, ServicesDeserializer())
                .registerTypeAdapter(PersonalData::class.java, PersonalDataDeserializer())
                .registerTypeAdapter(JuniorResponse::class.java, JuniorResponseDeserializer())
                .create()
        }
    }
}
