/*
 * Declares showing a dialog through a non-null FragmentManager and hiding it again.
 */
package ru.telvolin.sso.view.bottomdialog;

import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;

public interface BottomDialog {
    void show(@NotNull FragmentManager manager);

    void hide();
}
