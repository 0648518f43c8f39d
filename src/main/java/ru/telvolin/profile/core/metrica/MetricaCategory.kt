package ru.telvolin.profile.core.metrica

/**
 * Категория события. value is what the analytics event carries.
 */
enum class MetricaCategory(val value: String) {
    WIDGET("vidzhet")
}
