/*
 * Extensions give any object a display string of its cached class name, "@" and its hashCode, and
 * a TypeQualifier built from its runtime class.
 */
package app.scope2

import app.qualifier.TypeQualifier
import cache.ClassNameCache

fun <T : Any> T.toDisplayString() : String {
    return ClassNameCache.getClassName(this::class) + "@${this.hashCode()}"
}

fun <T : Any> T.toTypeKey() : TypeQualifier {
    return TypeQualifier(this::class)
}
