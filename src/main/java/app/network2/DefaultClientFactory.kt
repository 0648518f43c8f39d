/*
 * Concrete ClientFactory that keeps all of the base client configuration unchanged.
 */
package app.network2

import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository

class DefaultClientFactory(
    innerTokenRepository: InnerTokenRepository
) : ClientFactory(innerTokenRepository)
