/*
 * Builds one object; out T lets the container hold every factory as DependencyFactory<Any>.
 */
package app.di3

abstract class DependencyFactory<out T : Any> {
    abstract fun create(di: DependencyContainer): T
}
