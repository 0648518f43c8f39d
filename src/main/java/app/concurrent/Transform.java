package app.concurrent;

import kotlin.jvm.functions.Function1;

/**
 * Преобразует передаваемое значение в другое.
 * @param <P> - исходное.
 * @param <R> - результат.
 */
public interface Transform<P, R> extends Function1<P, R> {

}
