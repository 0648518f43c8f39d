/*
 * Holds a product help page's URL and the page's visibility as state flows for a web view screen.
 * loadUrl picks a dark or light theme and launches fetchUrl in viewModelScope. fetchUrl emits
 * either the resolver's URL for the product or faqUrl with tracking and theme query parameters.
 */
package app.chat

import analytics5.SupportScreen
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import support.ProductNameResolver

class ProductFaqViewModel(
    private val productId: String,
    private val urlResolver: ProductNameResolver?,
    private val faqUrl: String,
    private val supportAppMetrica: CallbackInvoker,
): ViewModel() {

    internal val metrics: CallbackInvoker get() = supportAppMetrica

    internal val urlState = MutableStateFlow("")
    val url: StateFlow<String> get() = urlState

    @JvmField internal val visibilityState = MutableStateFlow(true)
    val visibility: StateFlow<Boolean> get() = visibilityState

    @JvmField internal var loading = false

    suspend fun fetchUrl(theme: String) {
        // A null resolver, or a null result from it, falls back to faqUrl, so the theme reaches
        // the page only through that fallback.
        val url = urlResolver?.resolve(productId) ?: "$faqUrl${getQueryParams(theme)}"
        urlState.emit(url)
    }

    /** Resolves the page for the current theme; [url] then gives it to the WebView. */
    fun loadUrl(isNightMode: Boolean) {
        viewModelScope.launch { fetchUrl(if (isNightMode) "dark" else "light") }
    }

    /** The help page is closed: reported as the back tap of the help screen. */
    fun stopChat() {
        supportAppMetrica.reportEvent(SupportScreen.TapBackThird)
    }

    private fun getQueryParams(theme: String): String {
        // The separator is '&' when faqUrl already has a query and '?' otherwise. For example,
        // productId "ABC" with theme dark appends utm_source=abc&theme=dark.
        return "${if ('?' in faqUrl) '&' else '?'}utm_medium=app2&utm_source=${productId.lowercase()}&theme=$theme"
    }

}
