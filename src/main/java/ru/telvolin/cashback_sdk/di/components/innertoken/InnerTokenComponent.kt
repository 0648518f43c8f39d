/*
 * Exposes the inner token repository; InnerComponent adds nothing beyond this single provider.
 */
package ru.telvolin.cashback_sdk.di.components.innertoken

import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository

interface InnerTokenComponent {
    fun provideInnerTokenRepository(): InnerTokenRepository
}

interface InnerComponent : InnerTokenComponent
