/*
 * Decides, for each class and function, whether a function descriptor is kept.
 * AcceptAllFunctionFilter keeps everything, while NotAnnotatedFunctionFilter rejects any function
 * whose annotations include the name from ExcludedAnnotation.fqName().
 */
package app.descriptors

import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor

interface FunctionFilter {
    object AcceptAllFunctionFilter: FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean {
            return true
        }
    }
    object NotAnnotatedFunctionFilter: FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean {
            return !functionDescriptor.annotations.hasAnnotation(ExcludedAnnotation.fqName())
        }
    }
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean
}
