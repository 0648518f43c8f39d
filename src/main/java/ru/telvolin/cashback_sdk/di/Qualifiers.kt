package ru.telvolin.cashback_sdk.di

import javax.inject.Qualifier
import javax.inject.Scope

/**
 * One instance per data component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DataScope

/**
 * The API host of the selected stand.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainHost
