/*
 * Hooks a plugin receives from a WebView client: a URL override given as a Uri or as a String,
 * page start and finish, and each change in loading state.
 */
package ru.telvolin.profile.ui.common.plugins;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

public interface WebViewClientPlugin {

    void shouldOverrideUri(WebView view, Uri uri);

    void shouldOverrideString(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onLoadingChanged(WebView view, String url, boolean isLoading);

    void onPageFinished(WebView view, String url);
}
