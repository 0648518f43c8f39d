package ru.telvolin.sso.data.api

import ea.z_2

/**
 * Exposes the client passed at construction as a read-only property.
 */
class ClientHolder(val client: z_2)
