/*
 * WebView client for a WebFragment. Both shouldOverrideUrlLoading overloads reduce the request to
 * a URL string and pass it to handleUrl. handleUrl opens tel: links in the dialer, leaves URLs
 * whose host contains support.example in the WebView, and sends every other URL to an ACTION_VIEW
 * intent. Page finishes and load errors update the host's ProductFaqViewModel through its loading
 * flag: an error sets the flag, and the next finished page clears it.
 */
package app.chat;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChatWebViewClient
        extends WebViewClient {

    public final WebFragment host;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webRequest) {
        Uri uri;
        String string2;
        // A null request or a null URL becomes a null string before handleUrl is called.
        if (webRequest != null && (uri = webRequest.getUrl()) != null) {
            string2 = uri.toString();
        } else {
            string2 = null;
        }
        return handleUrl(string2);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String string) {
        return handleUrl(string);
    }

    public ChatWebViewClient(WebFragment webFragment) {
        super();
        this.host = webFragment;
    }

    public final boolean handleUrl(String string) {
        Intent intent;
        // Returning true tells the WebView that the URL was handled outside it; returning false
        // lets the WebView load the page itself.
        if (string != null && string.startsWith("tel:")) {
            intent = new Intent("android.intent.action.DIAL", Uri.parse(string));
        } else {
            String urlHost = string != null ? Uri.parse(string).getHost() : null;
            // The host check is a substring match, so a host such as help.support.example.org also
            // stays in the WebView.
            if (urlHost != null && urlHost.contains("support.example")) {
                return false;
            }
            intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
        }
        host.startActivity(intent);
        return true;
    }

    @Override
    public final void onPageFinished(WebView webView, String string) {
        final ProductFaqViewModel productFaqViewModel = this.host.getViewModel();
        // After an error, loading is true, so the first page that finishes leaves the visibility
        // state shown; only a later finish without an error sets it to false.
        if (!productFaqViewModel.loading) {
            productFaqViewModel.visibilityState.setValue(Boolean.FALSE);
        }
        productFaqViewModel.loading = false;
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        final ProductFaqViewModel productFaqViewModel = this.host.getViewModel();
        productFaqViewModel.visibilityState.setValue(Boolean.TRUE);
        productFaqViewModel.loading = true;
        // The coroutine is launched in the view model's scope, so it is cancelled when the view
        // model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(productFaqViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubtitleRefreshCoroutine(productFaqViewModel));
    }
}
