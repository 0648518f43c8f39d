/*
 * Builds a Module with the given start flag, then applies the declaration block to it.
 */
package app.module.dsl

import core.di.Module

fun createModule(createdAtStart: Boolean = false, moduleDeclaration: Module.() -> Unit): Module =
    Module(createdAtStart).apply(moduleDeclaration)
