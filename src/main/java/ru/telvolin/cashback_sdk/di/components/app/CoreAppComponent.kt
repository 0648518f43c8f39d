/*
 * Declares a builder that takes the application context and a stand-version module; build then
 * returns the core app component.
 */
package ru.telvolin.cashback_sdk.di.components.app

import android.content.Context
import ru.telvolin.cashback_sdk.di.StandVersionModule

internal interface CoreAppComponent : AppComponent {

    interface Builder {
        fun application(context: Context): Builder

        fun standVersionModule(standVersionModule: StandVersionModule): Builder

        fun build(): CoreAppComponent
    }
}
