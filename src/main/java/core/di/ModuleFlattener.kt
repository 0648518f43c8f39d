/*
 * Turns a module tree into one set by walking depth first through includedModules, and supplies
 * the shared error for duplicate definitions.
 */
package core.di

import instance.BeanDefinition
import errors.DuplicateDefinitionException

/**
 * Starts from newModules and adds each module it visits, so duplicate instances collapse because
 * Module equality is by id.
 */
fun flatten(
    modules: List<Module>,
    newModules: Set<Module> = emptySet()
): Set<Module> {
    var one: Module
    var rest: List<Module> = modules
    var result: Set<Module> = newModules
    while (rest.isNotEmpty()) {
        one = rest.firstOrNull() ?: throw IllegalStateException("Flatten - No head element in list")
        rest = rest.subList(1, rest.size)
        when {
            one.includedModules.isEmpty() -> {
                result = result + one
            }

            else -> {
                // Included modules are put in front of the remaining list, so a module's children
                // are visited before its later siblings.
                rest = one.includedModules + rest
                result = result + one
            }
        }
    }
    return result
}

/**
 * Declared as returning Nothing, so callers such as putFactory need no code after the call.
 */
fun throwAlreadyDefined(factory: BeanDefinition<*>, mapping: String): Nothing {
    throw DuplicateDefinitionException("Already existing definition for ${factory.definition} at $mapping")
}
