/*
 * Lets callers add extra functions, nested class names, supertypes and constructors to a class
 * descriptor, with functions looked up by name. EmptyExtraMembersProvider answers every query with
 * an empty list, so it acts as a default that adds nothing.
 */
package app.descriptors

import descriptors.ClassConstructorDescriptor
import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor
import names.Name
import types.SupertypeDescriptor

interface ExtraMembersProvider {
    /**
     * Returns empty lists rather than null, so callers can iterate or merge the results without
     * null checks.
     */
    object EmptyExtraMembersProvider: ExtraMembersProvider {
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<FunctionDescriptor> {
            return emptyList()
        }
        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList()
        }
        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<SupertypeDescriptor> {
            return emptyList()
        }
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> {
            return emptyList()
        }
    }
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<FunctionDescriptor>
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>
    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<SupertypeDescriptor>
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>
}
