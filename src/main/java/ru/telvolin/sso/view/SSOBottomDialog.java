package ru.telvolin.sso.view;

import androidx.fragment.app.H_2;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.sso.view.bottomdialog.AccountDialogListener;

public interface SSOBottomDialog {
    /**
     * Same show and hide pair as BottomDialog, plus a listener setter.
     */
    void setListener(AccountDialogListener accountDialogListener);

    void show(@NotNull H_2 manager);

    void hide();
}
