/*
 * Exposes LogoutHandler and WebEventBus through Koin as singles resolved by type.
 */
package app.di4

import app.cashback.core.LogoutHandler
import app.cashback.core.WebEventBus
import org.koin.core.module.Module
import org.koin.dsl.module

val cashbackModule: Module = module {
    single {
        LogoutHandler
    }
    single {
        WebEventBus
    }
}
