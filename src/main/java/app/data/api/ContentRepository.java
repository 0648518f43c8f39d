package app.data.api;

import java.util.List;

import app.abtest.AbTest;
import app.result.Result2;

import org.jetbrains.annotations.NotNull;

public interface ContentRepository {
    /**
     * The return is an untyped Object; the typed result appears only in the continuation's
     * parameter.
     */
    Object searchItems(@NotNull String query, @NotNull k8.b_2<? super Result2<? extends List<? extends AbTest>>> continuation);

    boolean isEnabled();

    int getCount();
}
