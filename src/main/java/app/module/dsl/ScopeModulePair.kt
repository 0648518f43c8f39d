/*
 * Holds a scope qualifier together with a module, with no behaviour of its own.
 */
package app.module.dsl

import core.di.Module
import core.qualifier.Qualifier

class ScopeModulePair(
    val scopeQualifier: Qualifier,
    val module: Module
)
