package ru.telvolin.profile.core.metrica

/**
 * Тип взаимодействия. value is what the analytics event carries.
 */
enum class InteractionType(val value: String) {
    INTERACTIONS("interactions"),
    NON_INTERACTIONS("non_interactions")
}
