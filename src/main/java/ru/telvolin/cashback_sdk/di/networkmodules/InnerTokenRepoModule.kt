/*
 * Creates a token repository backed by shared preferences from a context; each call returns a new
 * InnerTokenRepositoryImpl.
 */
package ru.telvolin.cashback_sdk.di.networkmodules

import android.content.Context
import ru.telvolin.cashback_sdk.data.repositories.user.InnerTokenRepositoryImpl
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository

class InnerTokenRepoModule {

    fun innerTokenRepository(context: Context): InnerTokenRepository = InnerTokenRepositoryImpl(context)
}
