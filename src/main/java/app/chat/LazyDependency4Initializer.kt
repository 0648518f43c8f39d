package app.chat

import android.content.Context

/**
 * The TEST product's broadcast registrar, registered with the app so that the demo broadcasts reach
 * the fake chat source.
 */
internal object LazyDependency4Initializer : () -> MessageEventReceiverRegistrar {
    override fun invoke(): MessageEventReceiverRegistrar =
        (MessageEventReceiverRegistrarFactory() as MessageEventReceiverRegistrar).apply {
            register(ChatDefaults.serviceLocator.resolve(Context::class))
        }
}
