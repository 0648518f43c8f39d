/*
 * Handles the Back press for a fragment that hosts the login WebView, stepping back one page while
 * the WebView history allows it, and otherwise disabling itself and calling onExit to close the
 * window. The WebView is looked up from the fragment on every press rather than kept.
 */
package ru.telvolin.sso.view;

import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import java.util.Optional;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// * Вспомогательный класс для обработки нажатия кнопки Back
public final class BackPressCallback extends OnBackPressedCallback {

    public final Fragment fragment;
    public final Function0<Unit> onExit;

    // * @param onExit - callback, вызываемый при закрытии окна
    public BackPressCallback(Fragment fragment, Function0<Unit> onExit) {
        super(true);
        this.fragment = fragment;
        this.onExit = onExit;
    }

    @Override
    public void handleOnBackPressed() {
        WebView webView = SSOAuthFormKt.getLoginWebView(fragment);

        // A missing WebView or history counts as index 0. Index 1, the second page, still exits;
        // only an index of 2 or more goes back a page.
        int currentIndex = webView != null
                ? Optional.ofNullable(webView.copyBackForwardList())
                .map(WebBackForwardList::getCurrentIndex)
                .orElse(0)
                : 0;

        // * Возвращаемся на предыдущую страницу в WebView
        if (currentIndex > 1) {
            WebView lastWebView = SSOAuthFormKt.getLoginWebView(fragment);
            if (lastWebView != null) {
                lastWebView.goBack();
            }
        }
        // * Отключаем обработчик и закрываем окно
        else {
            // Disabling before onExit lets later Back presses pass to other callbacks or the
            // default behavior instead of reaching this handler again.
            setEnabled(false);
            onExit.invoke();
        }
    }
}
