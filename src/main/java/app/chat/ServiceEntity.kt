package app.chat

data class ServiceEntity(
    val id: Int,
    val serviceName: ServiceName,
    val groupWithFeatures: GroupWithFeatures?
)
