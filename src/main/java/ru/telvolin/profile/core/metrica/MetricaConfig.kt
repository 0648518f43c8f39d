package ru.telvolin.profile.core.metrica

/**
 * Fills the common fields of an event before MetricaEventSender sends it.
 */
interface MetricaConfig
