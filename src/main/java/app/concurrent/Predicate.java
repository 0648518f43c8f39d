package app.concurrent;

import kotlin.jvm.functions.Function1;

/**
 * Функция для проверки значений на соответствие условию.
 * @param <P> - передаваемое значение.
 * @param <R> - результат.
 */
public interface Predicate<P, R> extends  Function1<P, R>{

    /**
     * Проверяет переданное значение
     */
    boolean test(P value);
}
