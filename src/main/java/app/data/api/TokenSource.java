package app.data.api;

import org.jetbrains.annotations.NotNull;

public interface TokenSource {
    /**
     * The return is an untyped Object; the typed String appears only in the continuation's
     * parameter.
     */
    Object fetchToken(@NotNull k8.b_2<? super String> continuation);
}
