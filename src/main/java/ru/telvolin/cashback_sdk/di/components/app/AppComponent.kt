/*
 * Exposes the Android Context and a function that supplies the stand version.
 */
package ru.telvolin.cashback_sdk.di.components.app

import android.content.Context
import app.cashback.core.EcoModuleConfig

internal interface AppComponent {

    fun context(): Context

    fun standVersion(): () -> EcoModuleConfig.StandVersion
}
