/*
 * Defines a fixed POST to the migrate endpoint that sends a bearer token and a JSON body listing
 * two scopes; the host is read from ServiceLocator when the object is built.
 */
package ru.telvolin.sso.network.requests

import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.network.http.HttpRequest

class MigrateRequest(accessToken: String) : HttpRequest(
    method = "POST",
    url = "https://${ServiceLocator.authHost}/amserver/rest/migrate",
    headers = mapOf(
        "Authorization" to "Bearer $accessToken",
        "Content-Type" to "application/json",
    ),
    body = """{"scope": ["sso","ssom"]}""",
)
