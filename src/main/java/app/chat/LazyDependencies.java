/*
 * Holds thirty-two Kotlin Lazy values, each built with LazyKt.lazy from a shared initializer
 * object, so creating LazyDependencies runs none of the initializers. Each initializer runs the
 * first time its Lazy's value is read, and the result is kept for later reads of that field.
 * LazyKt.lazy uses the synchronized mode, so when several threads read the same field at once, the
 * initializer runs once and all readers get the same result.
 */
package app.chat;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyDependencies {
    /**
     * If an initializer throws, the exception reaches the reader and the value stays
     * uninitialized, so the next read runs the initializer again. The Lazy objects belong to each
     * LazyDependencies instance, so two instances compute their own values even though they share
     * initializer objects.
     */
    public final Lazy lazyDependency1 = LazyKt.lazy(JdServiceProvider.INSTANCE);
    public final Lazy lazyDependency2 = LazyKt.lazy(SupportDatabaseFactory.instance);
    public final Lazy lazyDependency3 = LazyKt.lazy(ChatServiceFactory.instance);
    public final Lazy lazyDependency4 = LazyKt.lazy(LazyDependency4Initializer.INSTANCE);
    public final Lazy lazyDependency5 = LazyKt.lazy(CacheStoreFactory.instance);
    public final Lazy lazyDependency6 = LazyKt.lazy(NotificationHelperProvider.instance);
    public final Lazy lazyDependency7 = LazyKt.lazy(FileReaderFactory.INSTANCE);
    public final Lazy lazyDependency8 = LazyKt.lazy(ChatViewModelFactory4.instance);
    public final Lazy lazyDependency9 = LazyKt.lazy(MainViewModelFactory.instance);
    public final Lazy lazyDependency10 = LazyKt.lazy(ChatViewModelFactory11.instance);
    public final Lazy lazyDependency11 = LazyKt.lazy(ViewModelFactoryProvider.INSTANCE);
    public final Lazy lazyDependency12 = LazyKt.lazy(TestAwareFactory.INSTANCE);
    public final Lazy lazyDependency13 = LazyKt.lazy(ServiceFactory2.INSTANCE);
    public final Lazy lazyDependency14 = LazyKt.lazy(ChatPresenterFactory6.INSTANCE);
    public final Lazy lazyDependency15 = LazyKt.lazy(ChatScreenProvider.instance);
    public final Lazy lazyDependency16 = LazyKt.lazy(ChatControllerFactory2.instance);
    public final Lazy lazyDependency17 = LazyKt.lazy(ChatViewModelFactory15.instance);
    public final Lazy lazyDependency18 = LazyKt.lazy(SupportViewModelProvider.instance);
    public final Lazy lazyDependency19 = LazyKt.lazy(ChatViewModelFactoryProvider.instance);
    public final Lazy lazyDependency20 = LazyKt.lazy(FeedHandlerFactory.instance);
    public final Lazy lazyDependency21 = LazyKt.lazy(LazyDependency21Initializer.INSTANCE);
    public final Lazy lazyDependency22 = LazyKt.lazy(LocalStorageProvider.instance);
    public final Lazy lazyDependency23 = LazyKt.lazy(SupportServiceFactory2.INSTANCE);
    public final Lazy lazyDependency24 = LazyKt.lazy(ChatSessionFactory4.instance);
    public final Lazy lazyDependency25 = LazyKt.lazy(SurveyFactory.instance);
    public final Lazy lazyDependency26 = LazyKt.lazy(ChatServiceFactory2.instance);
    public final Lazy lazyDependency27 = LazyKt.lazy(ChatSettingsProvider.instance);
    public final Lazy lazyDependency28 = LazyKt.lazy(UserModelFactory.INSTANCE);
    public final Lazy lazyDependency29 = LazyKt.lazy(ServiceFactoryProvider.INSTANCE);
    public final Lazy lazyDependency30 = LazyKt.lazy(SupportChatViewModelProvider.instance);
    public final Lazy lazyDependency31 = LazyKt.lazy(InteractorFactory.INSTANCE);
    /**
     * Reading one field runs no other field's initializer through this class.
     */
    public final Lazy lazyDependency32 = LazyKt.lazy(SupportServiceFactory.instance);
}
