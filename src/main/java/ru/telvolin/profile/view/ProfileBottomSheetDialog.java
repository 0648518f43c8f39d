package ru.telvolin.profile.view;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ru.telvolin.profile.ui.common.WebBackNavigable;

public final class ProfileBottomSheetDialog extends BottomSheetDialog {

    public final BottomSheetContainer container;

    public ProfileBottomSheetDialog(BottomSheetContainer container,
                                    Context context,
                                    int theme) {
        super(context, theme);
        this.container = container;
    }

    @Override
    public void onBackPressed() {
        // A null fragment fails the instanceof check, so back then dismisses.
        Fragment fragment = container.findFragment();
        // Back walks the fragment's web history first; dismiss runs only when the fragment is not
        // web-navigable or has no history left.
        if (fragment instanceof WebBackNavigable) {
            WebBackNavigable view = (WebBackNavigable) fragment;
            if (view.canGoBack()) {
                view.goBack();
                return;
            }
        }
        dismiss();
    }
}
