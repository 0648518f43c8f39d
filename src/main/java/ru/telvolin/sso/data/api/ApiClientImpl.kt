package ru.telvolin.sso.data.api

import ea.z_2

/**
 * Keeps the given client as a public property and has no other members.
 */
internal class ApiClientImpl(client: z_2) : ApiClient {
    val client = client
}
