package app.platform;

import androidx.fragment.app.o_2;

import org.jetbrains.annotations.NotNull;

public final class FragmentDelegatesKt {
    /**
     * Each call returns a new delegate, so no state is shared between properties.
     */
    @NotNull
    public static final <T> w8.e_2<o_2, T> viewBindingLazy() {
        return new OptionalArgumentDelegate<>();
    }

    @NotNull
    public static final <T> w8.e_2<o_2, T> viewBindingAutoCleared() {
        return new RequiredArgumentDelegate<>();
    }
}
