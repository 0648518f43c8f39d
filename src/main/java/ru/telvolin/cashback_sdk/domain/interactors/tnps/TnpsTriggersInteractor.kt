/*
 * Forwards every repository call unchanged to the given repository through Kotlin interface
 * delegation.
 */
package ru.telvolin.cashback_sdk.domain.interactors.tnps

import ru.telvolin.cashback_sdk.domain.repositories.tnps.TnpsTriggersRepository

class TnpsTriggersInteractor(private val repository: TnpsTriggersRepository) : TnpsTriggersRepository by repository
