package app.chat

import android.content.Context

internal object FileReaderFactory : () -> FileStore {
  public override operator fun invoke(): FileStore {
    // Builds a new FileStore on each call from the locator's Context and listener.
    val serviceProvider = ChatDefaults.serviceLocator;
    return FileStore(serviceProvider.resolve<Context>(),
        serviceProvider.resolve<ChatEventListener>());
  }
}
