/*
 * Builds a new ServiceInfo on each call around the locator's DateFormatter.
 */
package app.chat

public object MetaFactory : () -> ServiceInfo {
  public override operator fun invoke(): ServiceInfo {
    val serviceProvider = ChatDefaults.serviceLocator.resolve<DateFormatter>();
    return ServiceInfo(serviceProvider);
  }
}
