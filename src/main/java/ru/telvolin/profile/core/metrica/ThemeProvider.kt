package ru.telvolin.profile.core.metrica

/**
 * Names the interface theme that analytics events report.
 */
interface ThemeProvider
