/*
 * Wraps an optional WebViewPlugIn and forwards each page and client certificate callback to it
 * only when it is present, so a null delegate is allowed. On top of forwarding, it makes the
 * WebView visible as soon as a page commits to be drawn.
 */
package ru.telvolin.sso.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.WebView;

import ru.telvolin.sso.network.WebViewPlugIn;

public final class WebViewPlugInDelegate implements WebViewPlugIn {
    /**
     * May be null; every forwarding method checks it before calling.
     */
    public final WebViewPlugIn delegate;

    public WebViewPlugInDelegate(WebViewPlugIn delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (delegate != null) {
            delegate.onPageCommitVisible(view, url);
        }
        // * Делаем webview видимым.
        if (view != null) {
            // Runs after the delegate call, so the WebView ends up visible whatever the delegate
            // did to its visibility.
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (delegate != null) {
            delegate.onReceivedClientCertRequest(view, request);
        }
    }
}
