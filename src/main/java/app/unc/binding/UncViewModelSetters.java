/*
 * Static helpers that write the given values straight into UncPresenter's lifecycleOwner and
 * viewModel fields; a null presenter throws NullPointerException.
 */
package app.unc.binding;

import androidx.lifecycle.LifecycleOwner;

import ru.telvolin.push.unc.presentation.UncViewModel;

public final class UncViewModelSetters {
    public static void setLifecycleOwner(UncPresenter presenter, LifecycleOwner value) {
        presenter.lifecycleOwner = value;
    }

    public static void setViewModel(UncPresenter presenter, UncViewModel value) {
        presenter.viewModel = value;
    }
}
