/*
 * Declares a bottom dialog that takes an AccountDialogListener, is shown through a FragmentManager
 * and can be hidden.
 */
package ru.telvolin.sso.view;

import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.sso.view.bottomdialog.AccountDialogListener;

public interface SSOBottomDialog {
    void setListener(AccountDialogListener accountDialogListener);

    void show(@NotNull FragmentManager manager);

    void hide();
}
