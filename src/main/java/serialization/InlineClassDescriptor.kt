/*
 * Describes a value class for serialization as a one-element descriptor with isInline set.
 * Equality accepts only another InlineClassDescriptor with the same serial name, type parameter
 * descriptors and element count. Its elements must also match pairwise by serial name and kind.
 */
package serialization

import kotlinx.serialization.descriptors.SerialDescriptor

internal class InlineClassDescriptor(
  name: String,
  generatedSerializer: DlcInfoView<*>
) : Renderer(name, generatedSerializer, elementsCount = 1) {
  override val isInline: Boolean = true

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SerialDescriptor) return false
    if (serialName != other.serialName) return false
    // Any other SerialDescriptor with the same serial name still ends at false.
    if (other is InlineClassDescriptor) {
      if (
        !other.isInline ||
        !typeParameterDescriptors.contentEquals(other.typeParameterDescriptors) ||
        elementsCount != other.elementsCount
      ) {
        return false
      }
      for (i in 0 until elementsCount) {
        if (getElementDescriptor(i).serialName != other.getElementDescriptor(i).serialName) return false
        if (getElementDescriptor(i).kind != other.getElementDescriptor(i).kind) return false
      }
      return true
    }
    return false
  }

  /**
   * Multiplying by 31 keeps this hash distinct from the parent's for the same descriptor.
   */
  override fun hashCode() = super.hashCode() * 31
}
