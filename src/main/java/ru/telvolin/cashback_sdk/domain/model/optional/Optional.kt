package ru.telvolin.cashback_sdk.domain.model.optional

/**
 * Опциональные данные: либо None, либо Some
 */
sealed class Optional<out T> {
    abstract fun component1(): Any?
    abstract fun toNullable(): T?

    companion object {
        /**
         * Преобразование опциональных данных к Optional
         *
         * @param value данные
         * @return Some/None
         */
        @JvmStatic
        fun <T : Any> toOptional(value: T?) = if (value == null) None else Some(value)
    }
}
