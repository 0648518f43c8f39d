/*
 * Collects dependency definitions into a map keyed by a string that KeyBuilder builds from a type,
 * a qualifier and a scope qualifier. A definition is registered under its primary type with
 * registerFactory, and under each secondary type with registerFactoriesForAllTypes. Both go
 * through putFactory, which rejects a second entry for the same key. Modules can list other
 * modules in includedModules, which flatten walks to gather them into one set.
 */
package core.di

import instance.BeanDefinition
import instance.EagerFactory
import definition.KeyBuilder
import qualifier.Qualifier
import platform.IdGenerator

class Module(val createdAtStart: Boolean = false) {

    /**
     * Equality and hashing use only this id, so two modules with identical contents are still
     * distinct, and the same instance is never counted twice in a set.
     */
    val id: String = IdGenerator.generateId()

    val eagerFactories = HashSet<EagerFactory<*>>()

    /**
     * Keys are KeyBuilder strings, so one definition may appear under several keys, once per type
     * it is registered for.
     */
    val factories = HashMap<String, BeanDefinition<*>>()

    val scopes = HashSet<Qualifier>()

    val includedModules: MutableList<Module> = ArrayList()

    fun registerFactory(instanceFactory: BeanDefinition<*>) {
        val definition = instanceFactory.definition
        putFactory(KeyBuilder.buildKey(definition.primaryType, definition.qualifier, definition.scopeQualifier), instanceFactory)
    }

    /**
     * Only the secondary types are registered here; the primary type needs a separate
     * registerFactory call.
     */
    fun registerFactoriesForAllTypes(instanceFactory: BeanDefinition<*>) {
        val definition = instanceFactory.definition
        for (kClass in definition.secondaryTypes) {
            putFactory(KeyBuilder.buildKey(kClass, definition.qualifier, definition.scopeQualifier), instanceFactory)
        }
    }

    fun addEagerFactory(instanceFactory: EagerFactory<*>) {
        eagerFactories.add(instanceFactory)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (this::class != other::class) return false

        other as Module

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    fun putFactory(
        mapping: String,
        factory: BeanDefinition<*>,
        allowOverride: Boolean = false
    ) {
        // With the default allowOverride of false, a repeated key throws
        // DuplicateDefinitionException through throwAlreadyDefined, and the existing entry is
        // kept.
        if (!allowOverride && factories.containsKey(mapping)) {
            throwAlreadyDefined(factory, mapping)
        }
        factories[mapping] = factory
    }
}
