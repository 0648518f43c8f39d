/*
 * Builds a new SupportConfigSync on each call from the service locator; PushConfig goes through
 * resolveOrNull, the other two through resolve.
 */
package app.chat

import app.model3.PushConfig

public object ChatServiceFactory : () -> SupportConfigSync {
  public override operator fun invoke(): SupportConfigSync {
    val serviceProvider = ChatDefaults.serviceLocator;
    return SupportConfigSync(serviceProvider.resolve<UserSession>(),
        serviceProvider.resolveOrNull<PushConfig>(),
        serviceProvider.resolve<ServiceConfigMapper>());
  }
}
