/*
 * Binds a layout with a root FrameLayout and two required children, a ProgressBar and an
 * SdkWebView. bind looks them up by id and throws naming the first one that is missing. The
 * inflate overloads create the view from LayoutRes.webView and then bind it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import app.res.IdRes;
import app.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.push.presentation.browser.SdkWebView;

public final class WebViewBinding
implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SdkWebView webView;

    private WebViewBinding(@NonNull FrameLayout frameLayout, @NonNull ProgressBar progressBar, @NonNull SdkWebView sdkWebView) {
        this.rootLayout = frameLayout;
        this.progressBar = progressBar;
        this.webView = sdkWebView;
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View view) {
        // id tracks the current lookup, so the error message names progressBar if that is missing
        // and webView otherwise.
        int id = IdRes.progressBar;
        ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = IdRes.webView;
            SdkWebView sdkWebView = (SdkWebView)ViewBindings.findChildViewById(view, id);
            if (sdkWebView != null) {
                return new WebViewBinding((FrameLayout)view, progressBar, sdkWebView);
            }
        }
        // The failure surfaces as a NullPointerException with the full resource name of the
        // missing id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent and does not attach the view.
        return WebViewBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // Inflated detached so the view itself is returned; addView attaches it only when bl is
        // true.
        View view = layoutInflater.inflate(LayoutRes.webView, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return WebViewBinding.bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
