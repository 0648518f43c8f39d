package ru.telvolin.sso.webfromapp.data

import ea.x_2
import ea.z_2
import ru.telvolin.sso.account.ServiceLocator

/**
 * The host is read once, when this instance is constructed.
 */
internal class WebChallengeApi(private val client: z_2) : ChallengeApi {

    private val endpoint = "https://" + ServiceLocator.ssoHost + "/oauth2/idt/web/challenge"

    private companion object {
        val JSON_MEDIA_TYPE: x_2 = x_2.e.a("application/json")
    }
}
