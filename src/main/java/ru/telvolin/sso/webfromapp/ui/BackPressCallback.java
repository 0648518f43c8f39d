/*
 * Handles one back press on the web auth form. It disables itself, then, if the host fragment's
 * activity is a WebViaAppHost, shows a new MainAuthFragment carrying a back-pressed flag.
 */
package ru.telvolin.sso.webfromapp.ui;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class BackPressCallback extends OnBackPressedCallback {

    public final WebAuthFormFragment host;

    public BackPressCallback(WebAuthFormFragment host) {
        // Starts enabled, so the first back press reaches this callback.
        super(true);
        this.host = host;
    }

    @Override
    public final void handleOnBackPressed() {
        // Disabled first, so later back presses go to other callbacks or the default action until
        // something enables this again.
        this.setEnabled(false);

        FragmentActivity activity = this.host.getActivity();
        WebViaAppHost fragmentHost = null;
        // A null activity fails instanceof as well. A detached fragment or a non-WebViaAppHost
        // activity therefore shows nothing for this press.
        if (activity instanceof WebViaAppHost) {
            fragmentHost = (WebViaAppHost) activity;
        }

        if (fragmentHost != null) {
            Fragment fragment = new MainAuthFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("arg_is_back_pressed", true);
            fragment.setArguments(bundle);
            ((SSOWebViaAppActivity)fragmentHost).showFragment(fragment);
        }
    }
}
