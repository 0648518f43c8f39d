package ru.telvolin.cashback_sdk.domain.model.optional

/**
 * Тип, что данные присутствуют
 *
 * @param value данные
 */
data class Some<T : Any>(val value: T) : Optional<T>() {
    override fun toNullable(): T = value

    override fun toString(): String = "Some($value)"
}
