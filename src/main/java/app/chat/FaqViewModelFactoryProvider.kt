package app.chat

import android.app.Activity
import app.model3.FaqUrl
import support.ProductNameResolver

/** The help page's view model factory, from the values the SDK's builder registered. */
internal val Activity.productFaqViewModelFactory: FaqViewModelFactory
    get() {
        val locator = ChatDefaults.serviceLocator
        return FaqViewModelFactory(
            locator.resolve(ProductId::class).value,
            locator.resolveOrNull(ProductNameResolver::class),
            locator.resolve(FaqUrl::class).value,
            locator.resolve(CallbackInvoker::class),
        )
    }
