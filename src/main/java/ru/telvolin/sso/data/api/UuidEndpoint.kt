package ru.telvolin.sso.data.api

import okhttp3.OkHttpClient
import ru.telvolin.sso.account.ServiceLocator

class UuidEndpoint(client: OkHttpClient) {
    /**
     * The host is read from ServiceLocator once, when this object is constructed.
     */
    val url = "https://${ServiceLocator.authHost}/amserver/rest/uuid"
    val client = client
}
