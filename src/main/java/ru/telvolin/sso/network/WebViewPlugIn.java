/*
 * Optional WebView page callbacks; every method has a default, so implementers override only what
 * they need.
 */
package ru.telvolin.sso.network;

import android.graphics.Bitmap;
import android.webkit.ClientCertRequest;
import android.webkit.WebView;

public interface WebViewPlugIn {
    default void onPageCommitVisible(WebView webView, String str) {
    }

    default void onPageFinished(WebView webView, String str) {
    }

    default void onPageStarted(WebView webView, String str, Bitmap bitmap) {
    }

    default void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        // The default declines to supply a client certificate; the null check prevents a crash on
        // a missing request.
        if (clientCertRequest != null) {
            clientCertRequest.cancel();
        }
    }
}
