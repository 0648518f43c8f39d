package ru.telvolin.profile.view.premium

/**
 * The premium widget's state: an active subscription, an inactive or disabled one, or unknown
 * (no premium data), which hides the description.
 */
enum class WidgetState {
    ACTIVE,
    IN_ACTIVE,
    DISABLE,
    UNKNOWN
}
