package orders

import analytics.DebugLogger
import android.content.SharedPreferences
import app.core.common.DispatcherType
import auth.AuthService
import com.apollographql.apollo3.ApolloClient
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import platform.NetworkService

/**
 * The orders' data and store, apart from the tab's screen: the bottom bar's updates badge, sign-out,
 * the account picker and the changed-events check at start ask for them too.
 */
val ordersDataModule: Module = module {
    factory { CheckOrderStatesInteractor(get<OrdersRepository2>(), get<DebugLogger>(), get<CoroutineDispatcher>(qualifier = named(DispatcherType.IO))) }
    factory { AuthChecker(get<AuthService>()) }
    factory { GetOrdersInteractor(get<OrdersRepository2>(), get<DebugLogger>(), get<NetworkService>()) }

    // Also bound to OrdersRepository2, which is the type both interactors ask for.
    factory { OrdersRepository(get<ApolloClient>(), get<SharedPreferences>()) }.bind<OrdersRepository2>()

    factory {
        OrdersFeature(
            checkAuthInteractor = get<AuthChecker>(),
            getOrders = get<GetOrdersInteractor>(),
        )
    }
}
