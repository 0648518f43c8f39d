package app.chat

data class ServiceEntity(
    @JvmField val id: Int,
    @JvmField val serviceName: ServiceName,
    @JvmField val groupWithFeatures: GroupWithFeatures?
)
