/*
 * Handles the back press for a WebFragment. While canGoBack returns true, each press runs onBack.
 * Otherwise it runs onFinish, disables this callback and calls m on
 * FragmentNavigation.from(navigator).
 */
package app.chat;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function0;

public final class BackPressCallback3 extends OnBackPressedCallback {

    public final Function0 canGoBack;
    public final Function0 onFinish;

    public final WebFragment navigator;
    public final Function0 onBack;

    public BackPressCallback3(CanGoBackProvider canGoBackProvider, NavigateBackAction navigateBackAction, ViewModelAction viewModelAction, WebFragment webActivity) {

        // Passing true registers the callback enabled, so it intercepts back presses from the
        // start.
        super(true);
        this.canGoBack = canGoBackProvider;
        this.onBack = navigateBackAction;
        this.onFinish = viewModelAction;
        this.navigator = webActivity;

    }

    @Override
    public final void handleOnBackPressed() {
        // The function's result is unboxed as Boolean, so a null result throws
        // NullPointerException and a non-Boolean result throws ClassCastException.
        if ((Boolean) canGoBack.invoke()) {
            onBack.invoke();
        } else {
            onFinish.invoke();

            // Stop intercepting, then hand the back press on
            setEnabled(false);

            FragmentNavigation.from(navigator).m();
        }
    }
}
