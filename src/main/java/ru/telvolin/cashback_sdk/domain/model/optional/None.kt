/*
 * Singleton absent value of Optional; component1 and toNullable both return null.
 */
package ru.telvolin.cashback_sdk.domain.model.optional

/**
 * Тип, что данные отсутствуют
 */
object None : Optional<Nothing>() {
    override fun component1() = null
    override fun toNullable(): Nothing? = null

    override fun toString(): String {
        return "None"
    }
}
