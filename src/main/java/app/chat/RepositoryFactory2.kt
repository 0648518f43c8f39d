/*
 * Builds a FaqViewModelFactory from the shared service locator; product id, FAQ URL and callback
 * invoker are required, and the product name resolver is optional.
 */
package app.chat

import app.model3.FaqUrl
import support.ProductNameResolver

object RepositoryFactory2 : Function0<FaqViewModelFactory> {
    override fun invoke(): FaqViewModelFactory {
        val locator = ChatDefaults.serviceLocator
        return FaqViewModelFactory(
            locator.resolve(ProductId::class).value,
            locator.resolveOrNull(ProductNameResolver::class),
            locator.resolve(FaqUrl::class).value,
            locator.resolve(CallbackInvoker::class)
        )
    }
}
