/*
 * Builds a ProductFaqViewModel from the product id, optional name resolver, FAQ URL and callback
 * invoker given at construction.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import support.ProductNameResolver

class FaqViewModelFactory(
    private val productId: String,
    private val supportAppConfig: ProductNameResolver?,
    private val faqUrl: String,
    private val supportAppMetrica: CallbackInvoker,
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass: every request returns a ProductFaqViewModel under an unchecked cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        ProductFaqViewModel(productId, supportAppConfig, faqUrl, supportAppMetrica) as T
}
