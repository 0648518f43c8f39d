package app.chat

import app.model3.PushConfig

/** Maps the host's support config to the SDK's. */
class ServiceConfigMapper {
    fun mapServiceConfig(config: PushConfig): SupportConfig2 = SupportConfig2(config.services)
}
