package app.model3

import app.chat.SupportService

/**
 * A support config that the host app hands in instead of the server's: the services it offers.
 * With one set, config sync stores it and the support host opens on its home screen.
 */
class PushConfig(val services: List<SupportService>)
