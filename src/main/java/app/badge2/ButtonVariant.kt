package app.badge2

/**
 * Visual style variants of a button.
 */
enum class ButtonVariant {
    WHITE,
    GREY,
    INVERTED
}
