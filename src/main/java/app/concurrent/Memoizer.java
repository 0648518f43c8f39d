package app.concurrent;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Кэш значений по ключам.
 * @param <K> ключ.
 * @param <V> значение.
 */
public interface Memoizer<K, V> {

    /**
     * Result is never null; resolveFun supplies the value for a key.
     */
    @NotNull
    V getOrPut(K key, @NotNull Function0<? extends V> resolveFun);
}
