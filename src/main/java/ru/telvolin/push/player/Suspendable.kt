package ru.telvolin.push.player

/**
 * A playback state that the player keeps across a pause of its screen and restores on return.
 */
interface Suspendable
