/*
 * A back-press callback, enabled from the start, that steps the given fragment back while it can
 * go back, and otherwise disables itself and closes the fragment.
 */
package ru.telvolin.profile.ui.common;

import androidx.activity.OnBackPressedCallback;

public final class WebViewBackCallback extends OnBackPressedCallback {

    public final WebViewFragment fragment;

    public WebViewBackCallback(WebViewFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        if (fragment.canGoBack()) {
            fragment.goBack();
        } else {
            // Disabled before onClose so that later back presses skip this callback and reach the
            // next enabled one or the default handling.
            setEnabled(false);
            fragment.onClose();
        }
    }
}
