package ru.telvolin.sso.data.api

import ea.z_2
import ru.telvolin.sso.account.SsoModule

class UuidEndpoint(client: z_2) {
    /**
     * The host is read from SsoModule once, when this object is constructed.
     */
    val endpoint = "https://${SsoModule.authHost}/amserver/rest/uuid"
    val client = client
}
