package ru.telvolin.profile.core.metrica

/**
 * Keeps the analytics client id of this installation.
 */
interface ClientIdProvider
