package app.chat

/**
 * A factory for creating [ServiceConfigMapper] instances.
 *
 * This factory is used to lazily create a [ServiceConfigMapper] when it is needed.
 */
object ServiceConfigMapperFactory : Function0<ServiceConfigMapper> {
    /**
     * Creates a new [ServiceConfigMapper] instance.
     *
     * @return A new [ServiceConfigMapper] instance.
     */
    override fun invoke(): ServiceConfigMapper {
        // Every call builds a new mapper. This object caches no instance.
        return ServiceConfigMapper()
    }
}
