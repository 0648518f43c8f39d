/*
 * Maps a type computed for a class id to an adjusted type; IdentityTypeEnhancer returns the input
 * unchanged.
 */
package app.descriptors

import names.ClassId
import types.KotlinType

interface TypeEnhancer {
    object IdentityTypeEnhancer : TypeEnhancer {
        override fun enhance(classId: ClassId, computedType: KotlinType): KotlinType {
            return computedType
        }
    }
    fun enhance(classId: ClassId, computedType: KotlinType): KotlinType
}
