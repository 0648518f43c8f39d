/*
 * Koin module that answers AccessTokenSource requests with a new AccessTokenSourceImpl each time.
 */
package profile

import org.koin.dsl.bind
import org.koin.dsl.module
import ru.telvolin.profile.data.AccessTokenSource

/**
 * Модуль зависимостей профиля.
 */
val profileModule = module {
    factory { AccessTokenSourceImpl(get(), get()) } bind AccessTokenSource::class
}
