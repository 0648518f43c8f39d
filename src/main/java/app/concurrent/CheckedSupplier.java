package app.concurrent;

import kotlin.jvm.functions.Function0;

/**
 * CheckedSupplier с возможностью проверки значений на готовность вычисления.
 */
public interface CheckedSupplier<T> extends Function0<T> {

    /**
     * Проверяет может ли значение быть получено
     * @return true если значение готово для получения
     */
    boolean isReady();

}
