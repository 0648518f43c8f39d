/*
 * Switches between the progress container and the web view, so that exactly one of them is visible
 * and the other is gone.
 */
package app.chat

import android.view.View

fun WebPageFragment.setLoadingState(needShow: Boolean) {
    (requireBinding() as FragmentWebPageBinding).progressContainer.visibility = if (needShow) View.VISIBLE else View.GONE
    (requireBinding() as FragmentWebPageBinding).webView.visibility = if (!needShow) View.VISIBLE else View.GONE
}
