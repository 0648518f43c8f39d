package app.chat

import android.content.Context

internal object FileReaderFactory : () -> HybridPushKey {
  public override operator fun invoke(): HybridPushKey {
    // Builds a new HybridPushKey on each call from the locator's Context and listener.
    val serviceProvider = ChatDefaults.serviceLocator;
    return HybridPushKey(serviceProvider.resolve<Context>(),
        serviceProvider.resolve<ChatEventListener>());
  }
}
