/*
 * Declares with abstract methods that ConfigImpl serves as Config and ConfigStorageImpl as
 * ConfigStorage, with no bodies here.
 */
package ru.telvolin.cashback_sdk.di

import ru.telvolin.cashback_sdk.config.Config
import ru.telvolin.cashback_sdk.config.ConfigStorage
import ru.telvolin.cashback_sdk.config.impl.ConfigImpl
import ru.telvolin.cashback_sdk.config.impl.ConfigStorageImpl

internal abstract class ConfigModule {

    abstract fun config(impl: ConfigImpl): Config

    abstract fun configStorage(impl: ConfigStorageImpl): ConfigStorage
}
