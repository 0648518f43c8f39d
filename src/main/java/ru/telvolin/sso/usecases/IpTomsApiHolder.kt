/*
 * Holds a ClientHolder as api and adds no behaviour of its own.
 */
package ru.telvolin.sso.usecases

import ru.telvolin.sso.data.api.ClientHolder

class IpTomsApiHolder(
    val api: ClientHolder
)
