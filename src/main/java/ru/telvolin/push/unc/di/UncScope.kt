package ru.telvolin.push.unc.di

import javax.inject.Scope

/**
 * One instance per notification-centre subcomponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class UncScope
