/*
 * Wraps the stand version given to the constructor in a function that returns it on every call.
 */
package ru.telvolin.cashback_sdk.di

import app.cashback.core.EcoModuleConfig

internal class StandVersionModule(
    private val standVersion: EcoModuleConfig.StandVersion,
) {

    fun provideProd(): () -> EcoModuleConfig.StandVersion {
        return { standVersion }
    }
}
