package app.chat

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import support.ProductNameResolver

class ProductFaqViewModel(
    private val productId: String,
    private val urlResolver: ProductNameResolver?,
    private val faqUrl: String,
    private val supportAppMetrica: CallbackInvoker,
): ViewModel() {

    private val urlState = MutableStateFlow("")
    val url: StateFlow<String> get() = urlState

    private val visibilityState = MutableStateFlow(true)
    val visibility: StateFlow<Boolean> get() = visibilityState

    private var loading = false

    private suspend fun fetchUrl(theme: String) {
        val url = urlResolver?.resolve(productId) ?: "$faqUrl${getQueryParams(theme)}"
        urlState.emit(url)
    }

    private fun getQueryParams(theme: String): String {
        return "?utm_medium=app2&utm_source=${productId.lowercase()}&theme=$theme"
    }

}
