package app.chat

import android.app.Activity

/** The help page's view model factory, from the values the SDK's builder registered. */
internal val Activity.productFaqViewModelFactory: FaqViewModelFactory
    get() = ChatDefaults.serviceLocator.resolve(FaqViewModelFactory::class)
