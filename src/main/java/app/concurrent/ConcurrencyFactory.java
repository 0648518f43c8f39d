/*
 * Declares a factory for this package's concurrency helpers: keyed caches, suppliers that report
 * readiness, lazy suppliers, filters and transforms built from caller functions. The interface
 * fixes only the shapes; the implementing class decides the behaviour, including any threading.
 */
package app.concurrent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface ConcurrencyFactory {

    @NotNull
    <K, V> Memoizer<K, V> createCache();

    @NotNull
    <T> CheckedSupplier<T> withDefault(@NotNull Function0<? extends T> supplier, @NotNull T defaultValue);

    @NotNull
    <T> CheckedSupplier<T> withCheck(@NotNull Function0<? extends T> supplier);

    <T> T evaluate(@NotNull Function0<? extends T> supplier);

    @NotNull
    <T> Supplier<T> lazy(@NotNull Function0<? extends T> supplier);

    /**
     * The fallback receives a Boolean and carries no NotNull annotation, unlike the other
     * parameters; onResult receives the produced value.
     */
    @NotNull
    <T> CheckedSupplier<T> createWithFallback(@NotNull Function0<? extends T> supplier, Function1<? super Boolean, ? extends T> fallback,
                                                     @NotNull Function1<? super T, Unit> onResult);

    @NotNull
    <K, V> Predicate<K, V> createFilter(@NotNull Function1<? super K, ? extends V> params);

    @NotNull
    <K, V> ValueHolder<K, V> createMapCache();

    @NotNull
    <K, V> Transform<K, V> createTransform(@NotNull Function1<? super K, ? extends V> providedFun);
}
