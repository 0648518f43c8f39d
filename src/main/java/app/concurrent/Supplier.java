package app.concurrent;

import kotlin.jvm.functions.Function0;

/**
 * Возвращает значение.
 * @param <T> возвращаемый тип.
 */
public interface Supplier<T> extends Function0<T> {

}
