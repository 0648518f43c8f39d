package ru.telvolin.design

/**
 * Represents a background effect.
 */
enum class BackgroundEffect {

    /**
     * Dims the background.
     */
    DIM,

    /**
     * Blurs the background.
     */
    BLUR

}
