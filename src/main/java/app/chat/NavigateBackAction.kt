/*
 * Steps the host fragment's web view back one page in history.
 */
package app.chat

class NavigateBackAction(private val host: WebFragment) : () -> Unit {override fun invoke() = (host.bindingHolder as FragmentWebBinding).webView.goBack()}
