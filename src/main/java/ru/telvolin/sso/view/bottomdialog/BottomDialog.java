package ru.telvolin.sso.view.bottomdialog;

import androidx.fragment.app.H_2;

import org.jetbrains.annotations.NotNull;

public interface BottomDialog {
    /**
     * Shown through the given fragment manager; hide takes no arguments.
     */
    void show(@NotNull H_2 manager);

    void hide();
}
