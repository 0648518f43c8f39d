package app.module.dsl

import core.definition.KeyBuilder
import core.di.Module
import core.factory.BeanDefinition
import kotlin.reflect.KClass

// Adds clazz to the definition's types and registers the factory under that type's key too.
fun <S : Any> Pair<Module, BeanDefinition<out S>>.withClass(clazz: KClass<S>): Pair<Module, BeanDefinition<out S>> {
    // The type is added before the key is built, so the definition's types list includes clazz
    // even if the registration under that key is later overwritten.
    this.second.definition.types += clazz
    val key = KeyBuilder.build(clazz, this.second.definition.qualifier, this.second.definition.scope)

    // override = true, so this key replaces any factory already registered under it, built from
    // the same qualifier and scope.
    this.first.putFactory(key, this.second, override = true)
    return this
}

// Adds all classes to the definition's types and registers the factory under each of their keys.
fun Pair<Module, BeanDefinition<*>>.withClasses(classes: Array<KClass<*>>): Pair<Module, BeanDefinition<*>> {
    this.second.definition.types += classes
    // Each class gets its own key; a class listed twice yields the same key, registered twice.
    classes.forEach { clazz ->
        val key = KeyBuilder.build(clazz, this.second.definition.qualifier, this.second.definition.scope)
        this.first.putFactory(key, this.second, override = true)
    }
    return this
}
